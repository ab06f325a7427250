package com.example.vido_image_status.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad for the activity that creates it and shows it once it has loaded.
 */
public class AppOpenManager {
    private final Activity activity;
    private AppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
        AppOpenAd.load(activity, Constant.app_open_ad_id, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                showAd();
            }
        });
    }

    private void showAd() {
        if (appOpenAd != null && !activity.isFinishing()) {
            appOpenAd.show(activity);
        }
    }
}
