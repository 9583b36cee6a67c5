/* Stand-in for the heytap mobile ad SDK's interstitial video listener (the real SDK is not served here). */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick();
}
