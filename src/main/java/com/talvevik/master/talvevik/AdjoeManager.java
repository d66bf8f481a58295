/*
 * Bridges Unity game code to the Adjoe offerwall SDK through static methods. SetUserIdAndInit
 * stores a user id and then initialises the SDK against UnityPlayerActivity.Instance.
 * Initialisation also registers a listener that forwards offerwall open and close events to the
 * Unity object "Global". ShowAdjoe checks IsLoadAdjoe before it launches the offerwall intent, and
 * sends any launch failure back to Unity as an AdjoeShowFailed message. Every method depends on
 * UnityPlayerActivity.Instance, and the show and event calls expect InitAdjoe to have run first.
 */
package com.talvevik.master.talvevik;

import android.content.Intent;
import android.util.Log;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeInitialisationListener;
import io.adjoe.sdk.AdjoeNotInitializedException;
import io.adjoe.sdk.AdjoeOfferwallListener;

public class AdjoeManager {
    public static final String TAG = "Adjoe";

    /**
     * Shared with InitAdjoe. The empty default means no user has been set yet, and in that case
     * InitAdjoe does nothing.
     */
    public static String userId = "";
    public static void  SetUserIdAndInit (String userId) {
        AdjoeManager.userId = userId;
        InitAdjoe();
    }

    public static void InitAdjoe() {
        // With an empty id, both the SDK init and the offerwall listener are skipped, so calling
        // InitAdjoe before SetUserIdAndInit leaves the SDK uninitialised.
        if (userId.length() > 0) {
            Log.d(TAG, "积分墙开始初始化");
            Adjoe.Options options = new Adjoe.Options().setUserId(userId);
           Adjoe.init(UnityPlayerActivity.Instance, "YOUR_ADJOE_SDK_HASH", options,
                    new AdjoeInitialisationListener() {
                        @Override
                        public void onInitialisationFinished() {
                            Log.d(TAG, "积分墙初始化成功");
                        }
                        @Override
                        public void onInitialisationError(Exception e) {
                            Log.d(TAG, "积分墙初始化失败:" + e.getMessage());
                        }
                    });

           // The offerwall type string reported by the SDK is passed to Unity unchanged as the
           // message argument.
           Adjoe.setOfferwallListener(new AdjoeOfferwallListener() {
                @Override
                public void onOfferwallOpened(String type) {
                    UnityPlayer.UnitySendMessage("Global", "AdjoeOpened", type);
                }

                @Override
                public void onOfferwallClosed(String type) {
                    UnityPlayer.UnitySendMessage("Global", "AdjoeClosed", type);
                }
            });
        }
    }

    public static boolean IsLoadAdjoe() {
        return Adjoe.canShowOfferwall(UnityPlayerActivity.Instance);
    }

    public static void ShowAdjoe() {
        // When the offerwall can't be shown, this returns silently and sends no AdjoeShowFailed
        // message to Unity.
        if (IsLoadAdjoe()) {
            try {
                Intent intent = Adjoe.getOfferwallIntent(UnityPlayerActivity.Instance);
                // Goes through the helper below, which returns without starting anything when the
                // SDK hands back a null intent.
                safedk_UnityPlayerActivity_startActivity_fccf0b81d9e5d8c39571ddd9e2f0a4d3(UnityPlayerActivity.Instance, intent);
            } catch (AdjoeNotInitializedException e) {
                UnityPlayer.UnitySendMessage("Global", "AdjoeShowFailed", "you have not initialized the adjoe SDK");
            } catch (AdjoeException e) {
               UnityPlayer.UnitySendMessage("Global", "AdjoeShowFailed", e.getMessage());
            }
        }
    }

    public static void SendTeaserShown() {
        try {
            // A failure here is only logged and is not reported to Unity.
            Adjoe.sendUserEvent(UnityPlayerActivity.Instance, 14, null);
        } catch (AdjoeNotInitializedException e) {
            Log.d(TAG, "积分墙发送TeaserShown事件失败:" + e.getMessage());
        }
    }

    // Logs the call and starts the activity, skipping a null intent
    public static void safedk_UnityPlayerActivity_startActivity_fccf0b81d9e5d8c39571ddd9e2f0a4d3(UnityPlayerActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/talvevik/master/talvevik/UnityPlayerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
