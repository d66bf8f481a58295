/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): a native ad. A load succeeds when
 * the device has an active network and the placement id is not empty; the ad is the stand-in's
 * own test ad, its texts naming the placement, its icon and media one solid colour each. It is
 * invalidated an hour after it loaded, or once destroyed. Callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private static final long VALID_MILLIS = 60 * 60 * 1000L;

    private final Context context;
    private final String placementId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private long loadedAt = -1;
    private boolean destroyed;
    private boolean impressionLogged;
    private View registeredAdView;
    private final List<View> registeredClickViews = new ArrayList<>();

    /** Logs the one impression once the registered ad view is on screen. */
    private final View.OnAttachStateChangeListener impressionOnAttach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            if (!impressionLogged) {
                impressionLogged = true;
                // Fires on the first attach to a window, whether or not the view can be seen; the
                // SDK logs an impression only once the ad is actually visible on screen.
                deliver(() -> listener.onLoggingImpression(NativeAd.this));
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public static final class NativeLoadAdConfig {
        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        if (!AudienceNetworkAds.online(context)) {
            deliver(() -> listener.onError(this, new AdError("network error: no active network")));
        } else if (placementId == null || placementId.isEmpty()) {
            deliver(() -> listener.onError(this, new AdError("no fill: empty placement id")));
        } else {
            deliver(() -> {
                loadedAt = SystemClock.uptimeMillis();
                listener.onAdLoaded(this);
            });
        }
    }

    /** Runs a callback on the main looper, unless the ad was destroyed meanwhile. */
    private void deliver(Runnable callback) {
        main.post(() -> {
            if (!destroyed && listener != null) {
                callback.run();
            }
        });
    }

    /**
     * Only posts onMediaDownloaded, and nothing is fetched; the SDK downloads the ad's media
     * first.
     */
    public void downloadMedia() {
        deliver(() -> listener.onMediaDownloaded(this));
    }

    public boolean isAdLoaded() {
        return loadedAt >= 0 && !destroyed;
    }

    public boolean isAdInvalidated() {
        return destroyed || (loadedAt >= 0 && SystemClock.uptimeMillis() - loadedAt >= VALID_MILLIS);
    }

    public void destroy() {
        unregisterView();
        destroyed = true;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdHeadline() {
        return "Test ad: " + placementId;
    }

    public String getAdBodyText() {
        return "The stand-in's test ad for placement " + placementId + ".";
    }

    public String getAdCallToAction() {
        // Always "Install" here; the SDK returns the advertiser's own call-to-action text.
        return "Install";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, ImageView iconView, List<View> clickViews) {
        unregisterView();
        mediaView.setBackgroundColor(Color.rgb(0x42, 0xA5, 0xF5));
        iconView.setImageDrawable(new ColorDrawable(Color.rgb(0xFF, 0xA0, 0x00)));
        for (View view : clickViews) {
            // A click only reports onAdClicked; in the SDK a click also opens the ad's
            // destination.
            view.setOnClickListener(clicked -> deliver(() -> listener.onAdClicked(this)));
        }
        registeredClickViews.addAll(clickViews);
        registeredAdView = adView;
        adView.addOnAttachStateChangeListener(impressionOnAttach);
    }

    public void unregisterView() {
        for (View view : registeredClickViews) {
            view.setOnClickListener(null);
        }
        registeredClickViews.clear();
        if (registeredAdView != null) {
            registeredAdView.removeOnAttachStateChangeListener(impressionOnAttach);
            registeredAdView = null;
        }
    }
}
