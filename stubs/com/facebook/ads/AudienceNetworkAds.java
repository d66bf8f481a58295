/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): SDK start-up. Init succeeds when
 * the device has an active network and fails with a message when it has none; the result is
 * posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * The static initialized flag is set synchronously inside initialize, before the listener's
 * callback is posted, so isInitialized already gives the last attempt's result while that callback
 * is still queued; without a listener the result is kept only in that flag.
 */
public final class AudienceNetworkAds {
    static final String TAG = "AudienceNetwork";
    private static boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        private final boolean success;
        private final String message;

        InitResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class InitSettingsBuilder {
        private final Context context;
        private InitListener listener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            final InitResult result = online(context)
                    ? new InitResult(true, "initialized")
                    : new InitResult(false, "network error: no active network");
            initialized = result.isSuccess();
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(result));
            }
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
