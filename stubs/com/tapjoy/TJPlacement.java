/*
 * Stand-in for the Tapjoy offerwall SDK (com.tapjoy): a placement. A request gets content when the device
 * has an active network; showing it plays one rewarded video and uses the content up. Callbacks
 * are posted to the main looper.
 */
package com.tapjoy;

public class TJPlacement {
    /** What one completed video earns. */
    static final int VIDEO_REWARD = 10;

    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        if (Tapjoy.online()) {
            Tapjoy.post(() -> {
                contentReady = true;
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            });
        } else {
            Tapjoy.post(() -> listener.onRequestFailure(this, new TJError(-1, "network error: no active network")));
        }
    }

    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    /**
     * Nothing is displayed here: the show, video and dismiss callbacks all run in one main-looper
     * task, while the Tapjoy SDK opens full-screen content that the user closes.
     */
    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        Tapjoy.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
            }
            Tapjoy.earn(VIDEO_REWARD);
            if (videoListener != null) {
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
