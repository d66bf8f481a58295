/*
 * Stand-in for the Wudi ad SDK (com.wudi.ads): rewarded video events.
 */
package com.wudi.ads;

public interface WudiRewardedVideoListener {
    void onRewardedVideoLoadSuccess();

    void onRewardedVideoStarted();

    void onRewardedVideoClosed();

    void onRewardedVideoClicked();

    void onRewardedVideoCompleted();
}
