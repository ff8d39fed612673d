package com.game.unity.ads;

import android.view.View;

import com.startapp.Banner;
import com.startapp.StartAppAd;

/**
 * Drives the StartApp ads: its splash, a banner placed as AdmobBanner places its positions, and
 * an interstitial that is loaded again after each show.
 */
public class InAppWrapper {
    private final BaseAndroidActivity activity;
    private StartAppAd startAppAd;
    private Banner banner;

    public InAppWrapper(BaseAndroidActivity activity) {
        this.activity = activity;
    }

    public void init(String devId, String appId, boolean returnAds) {
        StartAppAd.init(activity, devId, appId, returnAds);
        // init must run before loadAd or showAndLoad, because both use this object.
        startAppAd = new StartAppAd(activity);
    }

    public void showSplash() {
        StartAppAd.showSplash(activity);
    }

    public void addBanner(int type, final int position) {
        // Posted to the UI thread, so isShowingBanner stays false until this has run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner = new Banner(activity);
                activity.addContentView(banner, AdmobBanner.layoutParams(position));
            }
        });
    }

    public boolean isShowingBanner() {
        // False before the banner is added and while it is hidden.
        return banner != null && banner.isShown();
    }

    public void showBanner() {
        setBannerVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        setBannerVisibility(View.GONE);
    }

    private void setBannerVisibility(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call made before addBanner has run does nothing.
                if (banner != null) {
                    banner.setVisibility(visibility);
                }
            }
        });
    }

    public void loadAd() {
        startAppAd.loadAd();
    }

    public void showAndLoad(int type) {
        startAppAd.showAd(type);
        // The next interstitial is requested right after this one is shown, so a later call has
        // one ready.
        startAppAd.loadAd();
    }
}
