package com.startapp;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the StartApp ads SDK (not served here): shows no ad; it keeps the ids it was given,
 * whether the splash was asked for, and how many interstitials were shown, of which type last.
 */
public class StartAppAd {
    public static String devId;
    public static String appId;
    public static boolean splashShown;
    public static int shows;
    public static int lastType;

    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String applicationId, boolean returnAds) {
        devId = developerId;
        appId = applicationId;
    }

    public static void showSplash(Activity activity) {
        splashShown = true;
    }

    public void loadAd() {
        loaded = true;
    }

    public void showAd(int type) {
        if (loaded) {
            loaded = false;
            shows++;
            lastType = type;
        }
    }
}
