/*
 * Stand-in for the Wudi ad SDK (com.wudi.ads): rewarded videos. One loaded video is ready at a
 * time; a show plays it through and uses it up.
 */
package com.wudi.ads;

import java.util.ArrayList;
import java.util.List;

public final class WudiRewardedVideos {
    private static final List<WudiRewardedVideoListener> listeners = new ArrayList<>();
    private static boolean ready;

    public static void addRewardedVideoListener(WudiRewardedVideoListener listener) {
        listeners.add(listener);
    }

    public static void loadRewardedVideo() {
        WudiAd.load(() -> {
            ready = true;
            listeners.forEach(WudiRewardedVideoListener::onRewardedVideoLoadSuccess);
        });
    }

    public static boolean hasRewardedVideo() {
        return ready;
    }

    public static void showRewardedVideo() {
        if (!ready) {
            return;
        }
        ready = false;
        WudiAd.post(() -> {
            listeners.forEach(WudiRewardedVideoListener::onRewardedVideoStarted);
            listeners.forEach(WudiRewardedVideoListener::onRewardedVideoCompleted);
            listeners.forEach(WudiRewardedVideoListener::onRewardedVideoClosed);
        });
    }
}
