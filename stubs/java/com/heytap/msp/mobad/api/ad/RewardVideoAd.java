/*
 * Stand-in for the heytap mobile ad SDK's reward video ad (the real SDK is not served here): no
 * network. loadAd makes the ad ready and reports it on the main looper; showAd plays the video
 * through to its reward.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready = false;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        Log.d("RewardVideoAd", "loadAd " + posId + ", fetch timeout " + params.fetchTimeout + " ms");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
    }
}
