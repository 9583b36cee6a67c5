/* Stand-in for the heytap mobile ad SDK's banner listener (the real SDK is not served here). */
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdReady();
}
