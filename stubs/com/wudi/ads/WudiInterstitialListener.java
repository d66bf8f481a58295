/*
 * Stand-in for the Wudi ad SDK (com.wudi.ads): interstitial events.
 */
package com.wudi.ads;

public interface WudiInterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialStarted();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialCompleted();
}
