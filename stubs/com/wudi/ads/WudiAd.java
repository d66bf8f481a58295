/*
 * Stand-in for the Wudi ad SDK (com.wudi.ads): init, and the network step of every load. A load
 * makes an ad ready when the device has an active network. Callbacks are posted to the main looper.
 */
package com.wudi.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class WudiAd {
    static final String TAG = "WudiSDK";
    private static Context context;

    public static void init(Context context, String appKey, String appSecret, SdkInitializedListener listener) {
        WudiAd.context = context;
        post(listener::onInitialized);
    }

    public static void setDebug(boolean debug) {
        Log.d(TAG, "debug " + debug);
    }

    /** Runs onReady on the main looper once an ad has loaded; offline nothing loads. */
    static void load(Runnable onReady) {
        NetworkInfo network = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            post(onReady);
        } else {
            Log.d(TAG, "load failed: no active network");
        }
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
