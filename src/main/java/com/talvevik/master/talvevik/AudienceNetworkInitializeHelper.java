/*
 * Starts Facebook Audience Network only when it reports that it isn't initialised yet. The init
 * result is handed to FBAdsManager.LoadNativeAd, which loads a native ad only if initialisation
 * succeeded.
 */
package com.talvevik.master.talvevik;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

  private final Context mContext;

  private AudienceNetworkInitializeHelper(Context context) {
    mContext = context;
  }

  static void initialize(Context context) {
    if (!AudienceNetworkAds.isInitialized(context)) {
      // The SDK debugger is switched on only when the SDK's own BuildConfig.DEBUG flag is true.
      if (com.facebook.ads.BuildConfig.DEBUG) {
        AdSettings.turnOnSDKDebugger(context);
      }

      AudienceNetworkAds
          .buildInitSettings(context)
          .withInitListener(new AudienceNetworkInitializeHelper(context))
          .initialize();
    }
  }

  @Override
  public void onInitialized(AudienceNetworkAds.InitResult result) {
    Log.d("FBAudienceNetwork", "原生广告初始化结果" + result.getMessage());
    // Passing the success flag lets LoadNativeAd store initSuccess before it creates any ad
    // request.
    FBAdsManager.LoadNativeAd(result.isSuccess());
  }
}
