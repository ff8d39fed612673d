/*
 * Loads and shows Google Mobile Ads interstitials for one ad unit and reports load results to an
 * AdsListener. create builds the InterstitialAd on the UI thread and sets a listener that reloads
 * a fresh ad each time one is closed, so later show calls can find one ready. loadAd and show also
 * run on the UI thread, and show displays an ad only when one has finished loading.
 */
package com.game.unity.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial {
    private Activity activity;
    private InterstitialAd interstitial;
    private AdsListener listener;

    public AdmobInterstitial(Activity activity, final AdsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void createAndLoad(String adUnitId) {
        create(adUnitId);
        // create and loadAd go through runOnUiThread in that order, so the ad object exists before
        // the first load request runs.
        loadAd(new AdRequest.Builder().build());
    }


    public void create(final String adUnitId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(adUnitId);

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded(interstitial);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        if (listener != null) {
                            listener.onAdFailedToLoad(errorCode);
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        Trace.e("onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Trace.e("load new inter ads");
                        // Requests the next ad as soon as the current one is dismissed, so the
                        // next show can find it loaded.
                        interstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });

    }

    public void loadAd(final AdRequest adRequest) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitial.loadAd(adRequest);
            }
        });
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is loaded yet, the call only logs and nothing is queued for later; the
                // caller must call show again.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    Trace.d("Interstitial show.");
                } else {
                    Trace.e("Interstitial was not ready to be shown.");
                }
            }
        });
    }

    public void destroy() {

    }
}
