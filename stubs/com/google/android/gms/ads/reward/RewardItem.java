package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads (not served here): the reward a video gives. */
public interface RewardItem {
}
