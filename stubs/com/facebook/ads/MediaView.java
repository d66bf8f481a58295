/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): the view that shows an ad's media; the ad paints it one solid colour.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws no content of its own; the SDK's MediaView renders the ad's image or video.
 */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
