/*
 * Stand-in for the Tapjoy offerwall SDK (com.tapjoy): connection, placements, user id and the currency
 * balance that completed videos earned. A network step succeeds when the device has an active
 * network. Callbacks are posted to the main looper.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

public final class Tapjoy {
    static final String TAG = "TapjoySDK";
    static final String CURRENCY = "coins";

    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static Context context;
    private static boolean connected;
    private static int balance;

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * sdkKey is ignored here, so success means only that the device has an active network; the
     * Tapjoy SDK authenticates the key with its servers when it connects.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, TJConnectListener listener) {
        Log.d(TAG, "connect " + connectFlags);
        Tapjoy.context = context.getApplicationContext();
        connected = online();
        post(connected ? listener::onConnectSuccess : listener::onConnectFailure);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
        Log.d(TAG, "activity " + activity);
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    /**
     * This balance is a local counter that only completed stub videos raise, not the server-held
     * currency balance the Tapjoy SDK fetches.
     */
    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        if (online()) {
            final int current = balance;
            post(() -> listener.onGetCurrencyBalanceResponse(CURRENCY, current));
        } else {
            post(() -> listener.onGetCurrencyBalanceResponseFailure("network error: no active network"));
        }
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        if (userId != null && !userId.isEmpty()) {
            post(listener::onSetUserIDSuccess);
        } else {
            post(() -> listener.onSetUserIDFailure("empty user id"));
        }
    }

    static void earn(int amount) {
        balance += amount;
    }

    static boolean online() {
        if (context == null) {
            return false;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
