/*
 * Connects the Tapjoy SDK for one user and manages a single offerwall placement for Unity code.
 * SetDebug has to run before SetUserIdAndInit, because its value is copied into the connect flags
 * only when connecting. The GDPR and consent setters act directly on the SDK privacy policy. A
 * successful connect creates the placement, requests its content and sends the user id. The
 * placement listener re-requests content after each failure and after each dismissal, and notifies
 * the Unity object Global when content is ready and when loading starts again.
 */
package com.talvevik.master.talvevik;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;

import java.util.Hashtable;

public class TapjoyManager {
    private static final String TAG = "Tapjoy";

    private static String userId = "";

    private static TJPlacement offerwallPlacement;
    /**
     * Held as the string "true" or "false" because it is passed as a connect flag value.
     */
    private static String debug = "false";

    public static void  SetUserIdAndInit (String userId) {
        TapjoyManager.userId = userId;
        InitTapjoy();
    }

    public static void SetDebug(String isDebugString) {
        // Only the exact string "1" turns logging on; any other value, including "true", turns it
        // off, and a null argument throws.
        debug = isDebugString.equals("1")? "true" : "false";
    }

    public static void SetGDPR(String isGdpr) {
        // As with SetDebug, only "1" marks the user as subject to GDPR.
        Tapjoy.getPrivacyPolicy().setSubjectToGDPR(isGdpr.equals("1"));
    }

    public static void SetUserConsent( String userConsent) {
        Tapjoy.getPrivacyPolicy().setUserConsent(userConsent);
    }

    /**
     * Returns false until a successful connect has created the placement, and also while its
     * content is not both available and ready.
     */
    public static boolean IsOfferwallReady() {
        if (offerwallPlacement == null) {
            return false;
        }

        if (!offerwallPlacement.isContentAvailable()) {
            Log.d(TAG, "placement not Available");
            return false;
        }

        if (!offerwallPlacement.isContentReady()) {
            Log.d(TAG, "placement not Ready");
            return false;
        }

        return true;
    }

    public static void ShowOfferwall() {
        if (IsOfferwallReady()) {
            offerwallPlacement.showContent();
        } else {
            // A not-ready offerwall is only logged, and nothing is sent to Unity.
            Log.d(TAG, "积分墙没有加载完成");
        }
    }

    private static void InitTapjoy() {
        // Skips when no user id is set or when the SDK already reports a connection, so repeated
        // calls don't reconnect.
        if (userId.length() > 0 && !Tapjoy.isConnected()) {
            Log.d(TAG, "start init tapjoy");
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", debug);

            connectFlags.put("TJC_OPTION_DISABLE_ADVERTISING_ID_CHECK", "true");

            Tapjoy.connect(UnityPlayerActivity.Instance, "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    // The placement is set up before the user id is sent, and both happen on every
                    // successful connect.
                    OnConnectSuccess();
                    SetUserId();
                }

                @Override
                public void onConnectFailure() {
                    OnConnectFailure();
                }
            });
        }
    }

    private static void OnConnectSuccess() {
        Log.d(TAG, "OnConnectSuccess");
        // The activity is given to the SDK before the placement is created and its content
        // requested.
        Tapjoy.setActivity(UnityPlayerActivity.Instance);
        offerwallPlacement = Tapjoy.getPlacement("offerwall",new TJPlacementListener(){

            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.i(TAG, "onRequestSuccess for placement: " + placement.getName());
            }

            @Override
            public void onRequestFailure(final TJPlacement placement, TJError error) {
                Log.i(TAG, "onRequestFailure for placement: " + placement.getName() + " error: " + error.message + " code: " + error.code);
                // Retries after 18000 ms on the main looper. Every failure schedules another
                // retry, with no limit on their number.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        offerwallPlacement.requestContent();
                    }
                }, 18000);
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                Log.i(TAG, "onContentReady for placement: " + placement.getName());
                UnityPlayer.UnitySendMessage("Global", "TapjoyDidReadyShow", "");
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                Log.i(TAG, "onContentShow for placement: " + placement.getName());
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                Log.i(TAG, "onContentDismiss for placement: " + placement.getName());
                // Each dismissal is followed by a new request so the next show has content, and
                // Unity is told that loading has restarted.
                placement.requestContent();
                UnityPlayer.UnitySendMessage("Global", "TapjoyStartLoading", "");
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                Log.i(TAG, "onPurchaseRequest for placement: " + placement.getName());
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                Log.i(TAG, "onRewardRequest for placement: " + placement.getName() + " quantity: " + quantity);
            }

            @Override
            public void onClick(TJPlacement placement) {
                Log.i(TAG, "onClick for placement: " + placement.getName());
            }
        });

        offerwallPlacement.setVideoListener(new TJPlacementVideoListener() {

            @Override
            public void onVideoStart(TJPlacement placement) {
                Log.i(TAG, "Video has started has started for: " + placement.getName());
            }

            @Override
            public void onVideoError(TJPlacement placement, String errorMessage) {
                Log.i(TAG, "Video error: " + errorMessage +" for "+placement.getName());
            }

            @Override
            public void onVideoComplete(TJPlacement placement) {
                Log.i(TAG, "Video has completed for: " + placement.getName());
                // The balance is fetched after each completed video, but the result is only
                // logged.
                SetCurrencyBalance();
            }
        });
        offerwallPlacement.requestContent();
    }

    private static void SetCurrencyBalance() {
        Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
                Log.d(TAG, "onGetCurrencyBalanceResponse: " + currencyName + " i:" + balance);
            }

            @Override
            public void onGetCurrencyBalanceResponseFailure(String error) {
                Log.d(TAG, "onGetCurrencyBalanceResponse: " + error);
            }
        });
    }

    /**
     * Failure is only logged. No retry is scheduled and Unity is not told, so a new
     * SetUserIdAndInit call is the only way to try connecting again.
     */
    private static void OnConnectFailure() {
        // If the connection to the Tapjoy server fails this callback will be invoked.
        Log.d(TAG, "OnConnectFailure");
    }

    /**
     * Sends the userId stored by SetUserIdAndInit. Success and failure are both only logged.
     */
    private static void SetUserId() {
        Tapjoy.setUserID(userId, new TJSetUserIDListener() {

            @Override
            public void onSetUserIDSuccess() {
                Log.d(TAG, "onSetUserIDSuccess");
            }

            @Override
            public void onSetUserIDFailure(String error) {
                Log.d(TAG, "onSetUserIDFailure: " + error);
            }
        });
    }
}
