/*
 * Base for the host tests. Before each test it launches UnityPlayerActivity through Robolectric's
 * full setup and keeps the controller and activity for subclasses, and after each test it restores
 * the static fields of the listed classes. Helpers run the main looper, take the active network
 * away or give it back, and read ShadowLog to check what was logged or sent to Unity.
 */
package com.talvevik.master.talvevik;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.ads.AudienceNetworkAds;
import com.safedk.android.internal.partials.NetworkBridge;
import com.talvevik.master.wudi.WudiAdsUtils;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;
import com.wudi.ads.WudiAd;
import com.wudi.ads.WudiInterstitially;
import com.wudi.ads.WudiRewardedVideos;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.adjoe.sdk.Adjoe;

/**
 * Launches UnityPlayerActivity as Android does. The bridges and the stand-ins keep static state,
 * which Robolectric carries from test to test in one class: it is put back as it was after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Every static field of these classes is captured once and reset after each test; a class that
     * holds static state and is missing here would leak that state into later tests.
     */
    private static final Class<?>[] STATEFUL = {
            UnityPlayer.class, UnityPlayerActivity.class, AdjoeManager.class, FBAdsManager.class,
            TapjoyManager.class, WudiAdsUtils.class, AudienceNetworkAds.class, Tapjoy.class, Adjoe.class,
            WudiAd.class, WudiRewardedVideos.class, WudiInterstitially.class, NetworkBridge.class};
    /**
     * Static, and filled only while it is still empty, so the values restored are the ones
     * captured at the first launch.
     */
    private static final Map<Field, Object> initial = new HashMap<>();

    protected ActivityController<UnityPlayerActivity> host;
    protected UnityPlayerActivity activity;
    private NetworkInfo network;

    @Before
    public void launch() throws Exception {
        if (initial.isEmpty()) {
            for (Class<?> type : STATEFUL) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // get(null) is valid only for static fields, hence the check above.
                        // Capturing happens before the first activity is built, so the values
                        // recorded are from before any test code ran.
                        initial.put(field, field.get(null));
                    }
                }
            }
        }
        host = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = host.get();
    }

    @After
    public void restoreStatics() throws Exception {
        for (Map.Entry<Field, Object> entry : initial.entrySet()) {
            Object value = entry.getKey().get(null);
            // Collections and maps are emptied in place rather than replaced, so they work for
            // final fields too. Other non-final fields get their captured value back, and final
            // fields that are neither are left as they are.
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (!Modifier.isFinal(entry.getKey().getModifiers())) {
                entry.getKey().set(null, entry.getValue());
            }
        }
    }

    /** Takes the device's active network away, or gives it back. */
    protected void network(boolean on) {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // The first call saves the device's active network so that network(true) can put the same
        // object back after network(false) removed it.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    protected static List<String> log(String tag) {
        // Only the message text of each entry for the tag, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static long count(String tag, String message) {
        return log(tag).stream().filter(message::equals).count();
    }

    /** Whether the game's "Global" object was sent this message. */
    protected static boolean sent(String method, String arg) {
        // Looks for the exact line under UnityPlayer.TAG; for example, sent("AdjoeOpened",
        // "offerwall") matches "Global.AdjoeOpened(offerwall)", and an empty arg matches
        // "Global.X()".
        return log(UnityPlayer.TAG).contains("Global." + method + "(" + arg + ")");
    }
}
