/*
 * Stand-in for the Wudi ad SDK (com.wudi.ads): interstitials. One loaded interstitial is ready at
 * a time; a show plays it through and uses it up.
 */
package com.wudi.ads;

import java.util.ArrayList;
import java.util.List;

public final class WudiInterstitially {
    private static final List<WudiInterstitialListener> listeners = new ArrayList<>();
    private static boolean ready;

    public static void addInterstitialListener(WudiInterstitialListener listener) {
        listeners.add(listener);
    }

    public static void loadInterstitial() {
        WudiAd.load(() -> {
            ready = true;
            listeners.forEach(WudiInterstitialListener::onInterstitialLoadSuccess);
        });
    }

    public static boolean hasInterstitial() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            return;
        }
        ready = false;
        WudiAd.post(() -> {
            listeners.forEach(WudiInterstitialListener::onInterstitialStarted);
            listeners.forEach(WudiInterstitialListener::onInterstitialCompleted);
            listeners.forEach(WudiInterstitialListener::onInterstitialClosed);
        });
    }
}
