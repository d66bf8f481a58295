/*
 * Checks FBAdsManager's native ad. SetupFB adds an overlay to the activity's content view,
 * initialises the Audience Network once and starts a load, and each load is counted by how often
 * LOAD is logged under TAG. Readiness, expiry and the retry delay are driven by the main looper's
 * clock through idle and idleFor.
 */
package com.talvevik.master.talvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import org.junit.Test;

import java.time.Duration;

public class FBAdsManagerTest extends HostTest {
    private static final String TAG = "FBAudienceNetwork";
    /**
     * The exact message counted as one load start.
     */
    private static final String LOAD = "原生广告开始加载";

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void setupAddsTheOverlayInitialisesOnceAndLoads() {
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        // The content view holds the Unity player at index 0 and the overlay at index 1.
        assertEquals(2, content().getChildCount());
        idle();
        // A second SetupFB with the same placement logs no second init result and starts no second
        // load.
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        idle();
        assertEquals(1, log(TAG).stream().filter(line -> line.startsWith("原生广告初始化结果")).count());
        assertEquals(1, count(TAG, LOAD));
    }

    @Test
    public void failedInitStopsAllLoads() {
        // Init fails with no network, and no load is started after it.
        network(false);
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        idle();
        assertFalse(FBAdsManager.IsNativeReady());
        assertEquals(0, count(TAG, LOAD));
    }

    @Test
    public void readyOnceLoadedAndReloadedWhenInvalidated() {
        assertFalse(FBAdsManager.IsNativeReady());
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        idle();
        assertTrue(FBAdsManager.IsNativeReady());
        // An hour after loading, the ad is invalidated: IsNativeReady answers false, and a second
        // load follows on the next idle.
        idleFor(Duration.ofHours(1));
        assertFalse(FBAdsManager.IsNativeReady());
        idle();
        assertEquals(2, count(TAG, LOAD));
        assertTrue(FBAdsManager.IsNativeReady());
    }

    @Test
    public void showPlacesTheAdAndReportsItsImpression() {
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        idle();
        FBAdsManager.ShowNative(0.5f);
        FrameLayout overlay = (FrameLayout) content().getChildAt(1);
        NativeAdLayout adView = (NativeAdLayout) overlay.getChildAt(0);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        // Expected sizes come from the SetupFB ratio 0.9 and the ShowNative ratio 0.5; on a 320 by
        // 480 pixel screen the ad is (int)(320 * 0.9) = 288 wide with a top margin of 240, and its
        // media is 288 by 144.
        int width = (int) (screen.widthPixels * 0.9f);
        assertEquals(width, params.width);
        assertEquals((int) (screen.heightPixels * 0.5f), params.topMargin);
        View media = adView.findViewById(R.id.media_view);
        assertEquals(width, media.getLayoutParams().width);
        assertEquals((int) (width * 0.5f), media.getLayoutParams().height);
        assertEquals("Test ad: placement-1", ((TextView) adView.findViewById(R.id.tv_headline)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.tv_action)).getText().toString());
        // The impression is posted once the ad view is attached and sends FBNativeDidImpression
        // with the placement id.
        idle();
        assertTrue(sent("FBNativeDidImpression", "placement-1"));

        // Showing again reuses the same ad view instead of adding a second one.
        FBAdsManager.ShowNative(0.5f);
        assertEquals(1, overlay.getChildCount());
        assertSame(adView, overlay.getChildAt(0));
    }

    @Test
    public void hideEmptiesTheOverlayAndReloadsOnlyAfterAnImpression() {
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        idle();
        // Hiding before any impression starts no new load, and the ad stays ready.
        FBAdsManager.HideNative();
        idle();
        assertEquals(1, count(TAG, LOAD));
        assertTrue(FBAdsManager.IsNativeReady());

        FBAdsManager.ShowNative(0.5f);
        idle();
        // After an impression, hiding empties the overlay and starts the second load at once, with
        // no idle needed.
        FBAdsManager.HideNative();
        assertEquals(0, ((ViewGroup) content().getChildAt(1)).getChildCount());
        assertEquals(2, count(TAG, LOAD));
    }

    @Test
    public void loadErrorsMakeOneReloadTwelveSecondsLater() {
        FBAdsManager.SetupFB("placement-1", 0.5f, 0.9f);
        // Init already ran with the network on, so only the first load and the forced
        // LoadNativeAd(true) fail offline.
        network(false);
        idle();
        FBAdsManager.LoadNativeAd(true);
        idle();
        assertFalse(FBAdsManager.IsNativeReady());
        network(true);
        // The two failures schedule only one reload, exactly 12000 ms later: none is started at
        // 11999 ms, one is started at 12000 ms, and no more follow in the next 30 seconds once it
        // succeeds.
        idleFor(Duration.ofMillis(11999));
        assertEquals(2, count(TAG, LOAD));
        idleFor(Duration.ofMillis(1));
        assertEquals(3, count(TAG, LOAD));
        idleFor(Duration.ofSeconds(30));
        assertEquals(3, count(TAG, LOAD));
        assertTrue(FBAdsManager.IsNativeReady());
    }
}
