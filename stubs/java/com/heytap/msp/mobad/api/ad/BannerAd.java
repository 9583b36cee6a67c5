/*
 * Stand-in for the heytap mobile ad SDK's banner ad (the real SDK is not served here): no network.
 * Its view is a plain labelled strip; loadAd reports the ad ready on the main looper, unless
 * destroyAd comes first.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
        adView.setText("Banner ad");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void destroyAd() {
        listener = null;
    }

    public void loadAd() {
        Log.d("BannerAd", "loadAd " + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }
}
