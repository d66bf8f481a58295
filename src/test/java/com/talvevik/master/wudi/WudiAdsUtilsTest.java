/*
 * Checks WudiAdsUtils: Setup loads a rewarded video and an interstitial, and showing either one
 * plays it through, sending its callbacks to Unity, then loads another; offline, nothing loads.
 */
package com.talvevik.master.wudi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvevik.master.talvevik.HostTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.List;

public class WudiAdsUtilsTest extends HostTest {
    @Test
    public void setupLoadsARewardedVideoAndAnInterstitial() {
        // Before Setup nothing is ready, and both Show calls return false.
        assertFalse(WudiAdsUtils.IsRewardReady());
        assertFalse(WudiAdsUtils.ShowRewardAds());
        assertFalse(WudiAdsUtils.ShowIntersAds());
        WudiAdsUtils.Setup("key-1", "secret-1");
        idle();
        assertTrue(WudiAdsUtils.IsRewardReady());
        assertTrue(log("WudiAdsUtils").contains("Wudi插屏广告加载成功"));
    }

    @Test
    public void rewardedVideoPlaysThroughAndTheNextOneLoads() {
        WudiAdsUtils.Setup("key-1", "secret-1");
        idle();
        assertTrue(WudiAdsUtils.ShowRewardAds());
        idle();
        assertEquals(List.of("Global.OnRewardedVideoStarted()", "Global.OnRewardedVideoCompleted()",
                "Global.OnRewardedVideoClosed()"), log(UnityPlayer.TAG).subList(2, 5));
        // True again, so a new ad loaded after the first one closed.
        assertTrue(WudiAdsUtils.ShowRewardAds());
    }

    @Test
    public void nothingLoadsOffline() {
        network(false);
        WudiAdsUtils.Setup("key-1", "secret-1");
        idle();
        // Offline, both loads fail, so both Show calls return false.
        assertFalse(WudiAdsUtils.ShowRewardAds());
        assertFalse(WudiAdsUtils.ShowIntersAds());
    }

    @Test
    public void interstitialPlaysThroughAndTheNextOneLoads() {
        WudiAdsUtils.Setup("key-1", "secret-1");
        idle();
        assertTrue(WudiAdsUtils.ShowIntersAds());
        idle();
        assertEquals(List.of("Global.OnIntersVideoStarted()", "Global.OnIntersVideoCompleted()",
                "Global.OnIntersVideoClosed()"), log(UnityPlayer.TAG).subList(2, 5));
        assertTrue(WudiAdsUtils.ShowIntersAds());
    }
}
