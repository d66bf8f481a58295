/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): the ad-choices view, a plain view here.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    /**
     * The ad and layout are ignored and nothing is drawn; the SDK's view shows the AdChoices icon
     * for the ad.
     */
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
