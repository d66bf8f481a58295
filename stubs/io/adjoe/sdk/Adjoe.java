/*
 * Stand-in for the Adjoe offerwall SDK (io.adjoe.sdk): init, the offerwall and user events. Init
 * finishes when the device has an active network; its result is posted to the main looper.
 */
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * canShowOfferwall, getOfferwallIntent and sendUserEvent all read the static initialised flag,
 * which init sets only inside the callback it posts to the main looper, so they see false until
 * that callback has run; a failed init leaves the flag unchanged.
 */
public final class Adjoe {
    static final String TAG = "AdjoeSDK";
    static AdjoeOfferwallListener offerwallListener;
    private static boolean initialised;

    public static final class Options {
        private String userId;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    public static void init(Context context, String sdkHash, Options options, AdjoeInitialisationListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (online(context)) {
            main.post(() -> {
                initialised = true;
                Log.d(TAG, "initialised for user " + options.userId);
                listener.onInitialisationFinished();
            });
        } else {
            main.post(() -> listener.onInitialisationError(new AdjoeException("network error: no active network")));
        }
    }

    public static void setOfferwallListener(AdjoeOfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean canShowOfferwall(Context context) {
        return initialised;
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        if (!initialised) {
            throw new AdjoeNotInitializedException("the SDK is not initialised");
        }
        if (!online(context)) {
            throw new AdjoeException("network error: no active network");
        }
        return new Intent(context, AdjoeOfferwallActivity.class);
    }

    public static void sendUserEvent(Context context, int event, Object extra) throws AdjoeNotInitializedException {
        if (!initialised) {
            throw new AdjoeNotInitializedException("the SDK is not initialised");
        }
        Log.d(TAG, "user event " + event);
    }

    private static boolean online(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
