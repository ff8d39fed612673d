/*
 * Callbacks through which the ad wrappers report each ad type's successful load, load failures by
 * error code, and completed setup.
 */
package com.game.unity.ads;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public interface AdsListener {

    void loadDone();

    void onAdLoaded(AdView adView);

    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdLoaded(RewardedVideoAd rewardedVideoAd);

    void onAdFailedToLoad(int code);
}
