/*
 * Shows one Facebook native ad in a full-screen overlay above the Unity view, sized and placed
 * from screen proportions. SetupFB adds the overlay on the UI thread, stores the ad id and
 * proportions, and starts SDK init; the init callback then calls LoadNativeAd. Static flags shared
 * by every method track init success, load state, whether the ad is on screen, whether an
 * impression calls for a reload, and whether an error retry is pending. IsNativeReady, HideNative
 * and the error handler can each start a new load, so an expired, seen or failed ad gets replaced.
 */
package com.talvevik.master.talvevik;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class FBAdsManager {
    private static FrameLayout overlayLayout;
    /**
     * Media height as a fraction of media width.
     */
    private static float prop_w_h;
    /**
     * Fraction of the screen width used for both the ad layout width and the media view width.
     */
    private static float prop_w;
    private static NativeAd nativeAd;
    private static boolean initSuccess;
    private static String adUnitId = "";
    private static boolean isShowAd = false;
    /**
     * Set once an impression is logged; HideNative then fetches a fresh ad.
     */
    private static boolean isNeedReloadAd;
    private static boolean isLoadAdSuccess = false;
    /**
     * True while the 12000 ms retry after a load error is pending. This stops a second retry from
     * being queued and stops IsNativeReady from reloading in the meantime.
     */
    private static boolean isWaited = false;

    public static void SetupFB(String adId, float propHeight, float propWidth) {
        Log.d("FBAudienceNetwork", "原生广告开始初始化");
        // When SetupFB is called off the UI thread, the overlay is created later, so overlayLayout
        // may still be null right after SetupFB returns.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                overlayLayout = new FrameLayout(UnityPlayer.currentActivity);
                UnityPlayer.currentActivity.addContentView(overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });

        prop_w = propWidth;
        prop_w_h = propHeight;
        adUnitId = adId;
        AudienceNetworkInitializeHelper.initialize(UnityPlayer.currentActivity);
    }

    public static boolean IsNativeReady(){
        if (initSuccess == false) {
            return false;
        }

        if (!isLoadAdSuccess) {
            return false;
        }

        if (nativeAd != null) {
            // An invalidated ad is reloaded here unless an error retry is already waiting. The
            // caller gets false and must ask again later.
            if (nativeAd.isAdInvalidated() && !isWaited) {
                Log.d("FBAudienceNetwork", "原生广告失效了，准备重新拉取");
                LoadNativeAd(initSuccess);
                return false;
            }
        }

        // isLoadAdSuccess can be set by either onAdLoaded or onMediaDownloaded, so this final
        // check also asks the ad itself whether it is loaded.
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    public static void ShowNative(float propHeight) {
        if (IsNativeReady() && !isShowAd) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("FBAudienceNetwork", "原生广告开始展示");

                    // bindNativeAd inflates a new layout on every call, and the overlay is cleared
                    // before the new layout is added so only one ad view is ever on screen.
                    NativeAdLayout adView = bindNativeAd(nativeAd);
                    if (adView != null) {
                        isShowAd = true;
                        overlayLayout.removeAllViews();
                        overlayLayout.addView(adView);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)adView.getLayoutParams();

                        // Example: on a screen 1920 px tall with propHeight 0.6, the top margin is
                        // (int)(1920 × 0.6) = 1152 px.
                        int topMargin = (int)(UnityPlayer.currentActivity.getResources().getDisplayMetrics().heightPixels * propHeight);

                        // The layout width matches the media width, which is screen width times
                        // prop_w; for example 1080 × 0.9 gives 972 px.
                        params.width = getMediaViewWidth();
                        params.setMargins(0, topMargin, 0, 0);
                        adView.setLayoutParams(params);
                    }
                }
            });
        }
    }

    public static void HideNative() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShowAd = false;
                overlayLayout.removeAllViews();
                // A reload happens only if an impression was logged for the ad just hidden, so an
                // ad that was never seen stays loaded for the next show.
                if (isNeedReloadAd == true) {
                    Log.d("FBAudienceNetwork", "原生广告关闭，准备重新拉取广告");
                    LoadNativeAd(initSuccess);
                }
            }
        });
    }

    public static void LoadNativeAd(boolean success) {
        // Stored first so that later reloads from IsNativeReady, HideNative and the error retry
        // reuse the same init outcome.
        initSuccess = success;
        if (initSuccess == false) {
            return;
        }

        isNeedReloadAd = false;
        // The previous ad is destroyed before a new request is made, so at most one NativeAd is
        // held at a time.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        Log.d("FBAudienceNetwork", "原生广告开始加载");

        nativeAd = new NativeAd(UnityPlayer.currentActivity, adUnitId);

        // Create a listener
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FBAudienceNetwork", "原生广告出现错误: "+ adError.getErrorMessage() + ": "+ adUnitId);

                isLoadAdSuccess = false;

                // Only one delayed retry is queued at a time; further errors during the wait are
                // only logged. new Handler() binds to the looper of the thread that runs this
                // callback.
                if (!isWaited) {
                    isWaited = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isWaited = false;
                            Log.d("FBAudienceNetwork", "原生广告出现错误12s后，准备重新拉取广告");
                            LoadNativeAd(initSuccess);
                        }
                    }, 12000);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "原生广告加载成功");
                isLoadAdSuccess = true;
                // Inflate Native Ad into Container
                nativeAd.downloadMedia();
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBAudienceNetwork", "原生广告被点击了");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBAudienceNetwork", "原生广告被记录了");
                // Native ad impression
                UnityPlayer.UnitySendMessage("Global", "FBNativeDidImpression", ad.getPlacementId());
                // Marks the shown ad as used, so the next HideNative requests a replacement.
                isNeedReloadAd = true;
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("FBAudienceNetwork", "原生广告下载完成");
                isLoadAdSuccess = true;
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Inflates R.layout.layout_facebook_native_ad without attaching it to overlayLayout, then
     * fills in the headline, body and call-to-action text. It also sizes the media view and
     * registers both the whole layout and the action button as clickable. Returns null only when
     * the ad is null.
     */
    private static NativeAdLayout bindNativeAd(NativeAd ad) {
        if (ad == null) return null;

        Log.d("FBAudienceNetwork", "原生广告开始渲染");
        // Unregister last ad

        ad.unregisterView();

        NativeAdLayout adView = (NativeAdLayout) UnityPlayer.currentActivity.getLayoutInflater().inflate(R.layout.layout_facebook_native_ad, overlayLayout, false);
        // Create native UI using the ad metadata.
        AdOptionsView adOptionsView = new AdOptionsView(UnityPlayer.currentActivity, ad, adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        TextView nativeAdBody = adView.findViewById(R.id.tv_body);
        nativeAdBody.setText(ad.getAdBodyText());
        TextView nativeAdTitle = adView.findViewById(R.id.tv_headline);
        nativeAdTitle.setText(ad.getAdHeadline());

        ImageView nativeAdIcon = adView.findViewById(R.id.img_icon);

        MediaView nativeAdImage = adView.findViewById(R.id.media_view);

        ViewGroup.LayoutParams params = nativeAdImage.getLayoutParams();
        // The media view becomes width × prop_w_h tall; for example, 972 px wide with prop_w_h 0.5
        // gives 486 px.
        if (params != null) {
            params.width = getMediaViewWidth();
            params.height = getMediaViewHeight();
            nativeAdImage.setLayoutParams(params);
        }

        TextView nativeAdCallToAction = adView.findViewById(R.id.tv_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView);
        clickableViews.add(nativeAdCallToAction);

        ad.registerViewForInteraction(adView, nativeAdImage, nativeAdIcon, clickableViews);

        return adView;
    }

    private static int getMediaViewHeight() {
        // The cast truncates toward zero, so fractional pixels are dropped.
        return (int) (getMediaViewWidth() * prop_w_h);
    }

    private static int getMediaViewWidth() {
        return (int) (UnityPlayer.currentActivity.getResources().getDisplayMetrics().widthPixels * prop_w);
    }

}
