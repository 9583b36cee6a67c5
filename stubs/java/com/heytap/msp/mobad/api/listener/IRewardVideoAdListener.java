/* Stand-in for the heytap mobile ad SDK's reward video listener (the real SDK is not served here). */
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdClick(long currentPosition);

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdSuccess();

    void onLandingPageClose();

    void onLandingPageOpen();

    void onReward(Object... objects);

    void onVideoPlayClose(long currentPosition);

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayStart();
}
