/*
 * Manages the shared rewarded-video ad instance from Google Mobile Ads for one ad unit. Init runs
 * on the UI thread: it gets the instance, attaches a listener that forwards load success or
 * failure to the AdsListener and reloads after each close, then requests the first ad. showAndLoad
 * displays a loaded video and queues another load after it. isLoaded and destroy guard against
 * Init not having run.
 */
package com.game.unity.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardVideo {

    private Activity activity;
    private AdsListener listener;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Fixed at construction and reused by every load request.
     */
    private final String adUnitId;

    public AdmobRewardVideo(Activity activity, final AdsListener listener, String adUnitId) {
        this.activity = activity;
        this.listener = listener;
        this.adUnitId = adUnitId;

    }

    public void Init() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded(mRewardedVideoAd);
                        }
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Starts loading the next video once the user closes the current one.
                        loadAd();
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {

                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        if (listener != null) {
                            listener.onAdFailedToLoad(errorCode);
                        }
                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });

                // The listener is registered before this first load so that its loaded or failed
                // result reaches the AdsListener.
                loadAd();
            }
        });


    }

    /**
     * Does not switch threads itself; Init and showAndLoad call it from runnables on the UI
     * thread.
     */
    private void loadAd() {
        if (mRewardedVideoAd == null) {
            Trace.e("mRewardedVideoAd is null");
        } else {
            mRewardedVideoAd.loadAd(adUnitId,
                    new AdRequest.Builder().build());
        }
    }

    public boolean isLoaded() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isLoaded();
    }

    private void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If nothing is loaded, the call only logs. Because this method is private,
                // outside code reaches it only through showAndLoad.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    Trace.d("mRewardedVideoAd show.");
                } else {
                    Trace.d("mRewardedVideoAd was not ready to be shown.");
                }
            }
        });
    }

    public void showAndLoad() {
        show();
        // Queued after show's runnable, so the load request is made after the show attempt on the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }

    public void destroy() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(activity);
        }
    }
}
