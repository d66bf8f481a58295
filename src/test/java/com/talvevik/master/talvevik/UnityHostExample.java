/*
 * Runs a scripted session against the real host activity, printing each call with its result and
 * every log line to standard output.
 */
package com.talvevik.master.talvevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The start. Plays the hosts' part: Android launches UnityPlayerActivity, then the game's scripts
 * call the bridges by name, as AndroidJavaClass.CallStatic does. The calls come from the system
 * property unity.calls, separated by ';': each "fully.qualified.Class.Method(arg,...)", its
 * arguments converted to the parameter types, or "wait(N)", N seconds of the main looper.
 * Run: mvn -B test -Dtest=UnityHostExample -Dunity.calls='...'
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Sends all Log output to standard output so the trace shows the bridges' and the SDKs'
        // lines between the calls.
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> host = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        for (String call : System.getProperty("unity.calls", "").split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // Splits "a.b.C.M(x, y)" into the name "a.b.C.M" and the text "x, y"; every entry
            // needs '(' and ')', and an argument cannot contain a comma.
            String name = call.substring(0, call.indexOf('('));
            String inside = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).trim();
            // Empty parentheses give zero arguments rather than one empty string, which
            // "".split(",") would give.
            String[] args = inside.isEmpty() ? new String[0] : inside.split(",");
            if (name.equals("wait")) {
                // wait(N) advances the main looper's clock by N seconds and runs the posted and
                // delayed tasks that fall due in that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(args[0].trim())));
                continue;
            }
            // For example, "com.talvevik.master.wudi.WudiAdsUtils.Setup(key-1, secret-1)" gives
            // the class com.talvevik.master.wudi.WudiAdsUtils, the method Setup and an arity of 2.
            Method method = find(Class.forName(name.substring(0, name.lastIndexOf('.'))),
                    name.substring(name.lastIndexOf('.') + 1), args.length);
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                String arg = args[i].trim();
                // Only float parameters are converted; every other argument is passed as the
                // trimmed String, so invoke fails for a method that takes int or boolean.
                values[i] = method.getParameterTypes()[i] == float.class ? (Object) Float.parseFloat(arg) : arg;
            }
            // A null receiver means only static methods can be called.
            Object result = method.invoke(null, values);
            System.out.println(call + (method.getReturnType() == void.class ? "" : " = " + result));
            // Runs the tasks the call posted before checking for a started activity, so a screen
            // opened from a callback is found too.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(host.get()).getNextStartedActivity();
            if (started != null) {
                // The player taps into the started screen, then goes back.
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                Robolectric.buildActivity(screen, started).setup().pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        host.pause().stop().destroy();
    }

    /**
     * Returns the first public method, inherited ones included, with this name and argument count;
     * overloads with the same count are not told apart, and getMethods gives them in no set order.
     */
    private static Method find(Class<?> type, String name, int arity) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + arity + " arguments");
    }
}
