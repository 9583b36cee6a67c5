/*
 * The game's activity, the start that Android launches. It keeps itself in the static activity
 * field, which the ad calls use, and sets the plugin going.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;

import ad.sdk.manage.Ads;
import ad.sdk.manage.AdsManager;

public class UnityPlayerActivity extends Activity {
    public static UnityPlayerActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AdsManager.adsInit();
        Ads.init(this);
    }
}
