/*
 * Bridges a Unity game to the Wudi ad SDK for rewarded videos and interstitials through one static
 * instance. Setup creates that instance and starts SDK initialization with the current Unity
 * activity's application context. Until Setup runs, the static Show and IsRewardReady methods
 * return false. The Show methods check availability, post the show call to the UI thread and
 * return true at once. Listener callbacks forward start, close and complete events to the Unity
 * object named Global, and each close starts loading the next ad.
 */
package com.talvevik.master.wudi;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.wudi.ads.SdkInitializedListener;
import com.wudi.ads.WudiAd;
import com.wudi.ads.WudiInterstitialListener;
import com.wudi.ads.WudiInterstitially;
import com.wudi.ads.WudiRewardedVideoListener;
import com.wudi.ads.WudiRewardedVideos;

public class WudiAdsUtils implements WudiRewardedVideoListener, WudiInterstitialListener {
    private static final String TAG = "WudiAdsUtils";

    /**
     * Calling this again builds a fresh instance and runs onCreate again with the new keys.
     */
    public static void Setup(final String appKey,final String appSecret){
        instance = new WudiAdsUtils();
        instance.onCreate(appKey,appSecret);
    }

    /**
     * Stays null until Setup, which is the state every static entry point checks.
     */
    private static WudiAdsUtils instance = null;

    public static boolean ShowRewardAds()
    {
        if(instance==null)
        {
            return false;
        }
        // True means the show was scheduled on the UI thread, not that the ad has already
        // appeared.
        if(instance.hasRewardedAds())
        {
            instance.playRewardedAds();
            return  true;
        }
        else
            return  false;
    }
    public static boolean IsRewardReady()
    {
        if(instance==null)
        {
            return false;
        }
        else
        return instance.hasRewardedAds();
    }
    public static boolean ShowIntersAds()
    {
        if(instance==null)
        {
            return false;
        }
        if(instance.hasIntersAds())
        {
            instance.playIntersAds();
            return  true;
        }
        else
            return  false;
    }
    /**
     * UnityPlayer.currentActivity is dereferenced here, so Setup needs a live Unity activity. The
     * listeners are added after WudiAd.init returns.
     */
    public void onCreate(final String appKey, final String appSecret) {
        Log.i(TAG, "开始初始化Wudi广告，AppKey:" + appKey);
        WudiAd.init(UnityPlayer.currentActivity.getApplicationContext(), appKey, appSecret, new SdkInitializedListener() {
            @Override
            public void onInitialized() {
                Log.i(TAG, "完成初始化Wudi广告，AppKey:" + appKey);

                // Loading starts only after the SDK reports initialization. Each close loads the
                // next ad.
                WudiRewardedVideos.loadRewardedVideo();
                WudiInterstitially.loadInterstitial();
            }
        });
        WudiAd.setDebug(false);
        WudiRewardedVideos.addRewardedVideoListener(this);
        WudiInterstitially.addInterstitialListener(this);
    }

    public boolean hasRewardedAds() {
        return WudiRewardedVideos.hasRewardedVideo();
    }
    public boolean hasIntersAds() {
        return WudiInterstitially.hasInterstitial();
    }

    public void playRewardedAds() {
        // Showing is posted to the UI thread; availability is not rechecked when the Runnable
        // runs.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "准备播放Wudi激励广告");
                WudiRewardedVideos.showRewardedVideo();
            }
        });
    }
    public void playIntersAds() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "准备播放Wudi插屏广告");
                WudiInterstitially.showInterstitial();
            }
        });
    }


    /**
     * Load success only logs; callers learn readiness by polling hasRewardedAds through
     * IsRewardReady.
     */
    @Override
    public void onRewardedVideoLoadSuccess() {
        Log.i(TAG, "Wudi激励广告加载成功");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.i(TAG, "Wudi激励广告开始播放");
        // UnitySendMessage calls the method of this name on the Unity GameObject "Global", with an
        // empty string argument.
        UnityPlayer.UnitySendMessage("Global", "OnRewardedVideoStarted", "");
    }


    @Override
    public void onRewardedVideoClosed() {
        Log.i(TAG, "Wudi激励广告已经关闭");
        UnityPlayer.UnitySendMessage("Global", "OnRewardedVideoClosed", "");
        // Reloading on close is the only code here that fetches a rewarded video after the first
        // load at initialization.
        WudiRewardedVideos.loadRewardedVideo();
    }

    @Override
    public void onRewardedVideoClicked() {
        Log.i(TAG, "Wudi激励广告被点击了");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.i(TAG, "Wudi激励广告获得奖励");
        // Sent as a message separate from OnRewardedVideoClosed, so the Unity side receives
        // completion and closing as two calls.
        UnityPlayer.UnitySendMessage("Global", "OnRewardedVideoCompleted", "");
    }
    @Override
    public void onInterstitialLoadSuccess() {
        Log.i(TAG, "Wudi插屏广告加载成功");
    }

    @Override
    public void onInterstitialStarted() {
        Log.i(TAG, "Wudi插屏广告开始播放");
        UnityPlayer.UnitySendMessage("Global", "OnIntersVideoStarted", "");
    }


    @Override
    public void onInterstitialClosed() {
        Log.i(TAG, "Wudi插屏广告已经关闭");
        UnityPlayer.UnitySendMessage("Global", "OnIntersVideoClosed", "");
        // The interstitial is reloaded here the same way, so a later ShowIntersAds has an ad only
        // once this load finishes.
        WudiInterstitially.loadInterstitial();
    }

    @Override
    public void onInterstitialClicked() {
        Log.i(TAG, "Wudi插屏广告被点击了");
    }

    @Override
    public void onInterstitialCompleted() {
        Log.i(TAG, "Wudi插屏广告播放完成");
        UnityPlayer.UnitySendMessage("Global", "OnIntersVideoCompleted", "");
    }
}
