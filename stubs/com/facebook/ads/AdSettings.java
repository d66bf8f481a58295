/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): debug settings.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AdSettings {
    public static void turnOnSDKDebugger(Context context) {
        Log.d(AudienceNetworkAds.TAG, "SDK debugger on");
    }
}
