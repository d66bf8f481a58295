/*
 * Checks that UnityPlayerActivity hosts a single UnityPlayer view, passes lifecycle, memory,
 * configuration and focus changes to it, and routes input events to the engine, all as seen in
 * UnityPlayer's log.
 */
package com.talvevik.master.talvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class UnityPlayerActivityTest extends HostTest {
    @Test
    public void launchHostsOnePlayer() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The player is the first child of the content view and has focus, and both static
        // references point to this activity.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertSame(activity, UnityPlayerActivity.Instance);
        assertSame(activity, UnityPlayer.currentActivity);

        // A second launch while the first is alive finishes at once without a player; Instance
        // moves to it, but currentActivity stays with the first.
        UnityPlayerActivity second = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertNull(second.mUnityPlayer);
        assertSame(second, UnityPlayerActivity.Instance);
        assertSame(activity, UnityPlayer.currentActivity);

        host.pause().stop().destroy();
        // Once the first activity is destroyed, a new launch gets a player again and becomes
        // currentActivity.
        UnityPlayerActivity third = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertNotNull(third.mUnityPlayer);
        assertSame(third, UnityPlayer.currentActivity);
    }

    @Test
    public void lifecycleReachesThePlayer() {
        // These three calls log only two lowMemory lines, so one of them is not passed on to the
        // player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // ORIENTATION_LANDSCAPE has the value 2, the number in "configurationChanged 2".
        host.configurationChange(landscape);
        host.windowFocusChanged(false);
        Intent again = new Intent(Intent.ACTION_VIEW);
        host.newIntent(again);
        // onNewIntent replaces the activity's intent and logs nothing to the player.
        assertSame(again, activity.getIntent());
        host.pause().stop().destroy();

        assertEquals(List.of("start", "resume", "lowMemory", "lowMemory", "configurationChanged 2",
                "windowFocusChanged false", "pause", "stop", "destroy"), log(UnityPlayer.TAG));
    }

    @Test
    public void inputGoesToTheEngine() {
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        // This constructor makes an ACTION_MULTIPLE event that carries the characters "ab".
        KeyEvent multiple = new KeyEvent(now, "ab", KeyCharacterMap.VIRTUAL_KEYBOARD, 0);
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent hover = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0);
        // A hover from a mouse source goes through dispatchGenericMotionEvent rather than the
        // touch path.
        hover.setSource(InputDevice.SOURCE_MOUSE);

        // Each dispatch returns true, meaning the event was consumed.
        assertTrue(activity.dispatchKeyEvent(down));
        assertTrue(activity.dispatchKeyEvent(up));
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(activity.dispatchGenericMotionEvent(hover));

        List<String> engine = log(UnityPlayer.TAG);
        for (Object event : new Object[] {down, up, multiple, touch, hover}) {
            // Matches each event by its toString, as injectEvent logs it.
            assertTrue(engine.contains("injectEvent " + event));
        }
    }
}
