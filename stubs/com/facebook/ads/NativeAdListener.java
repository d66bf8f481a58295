/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): a native ad's callbacks, delivered on the main looper.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
