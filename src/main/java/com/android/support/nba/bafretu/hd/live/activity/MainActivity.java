package com.android.support.nba.bafretu.hd.live.activity;

import android.content.SharedPreferences;
import android.net.Uri;

import com.game.unity.ads.AdmobBanner;
import com.game.unity.ads.BaseAndroidActivity;

import java.util.TimeZone;

/**
 * Reads the ad and push settings from the stored config (the key=value lines that AdsExecute
 * keeps); an absent key gives "disable".
 */
public abstract class MainActivity extends BaseAndroidActivity {

	/**
	 * Static so that code holding only the preferences reads the banner id with the same "disable"
	 * default.
	 */
	public static String getBanerAds(SharedPreferences shared) {
		return shared.getString("banerAds", "disable");
	}

	private String config(String key) {
		return getShared().getString(key, "disable");
	}

	@Override
	public String getOneSignalAppId() {
		return config("oneSignalAppId");
	}

	@Override
	public String getAppAdsId() {
		return config("appAdsId");
	}

	@Override
	public String getBanerAds() {
		return getBanerAds(getShared());
	}

	@Override
	public String getInterAds() {
		return config("interAds");
	}

	@Override
	public String getGoogleAnalytics() {
		return config("googleAnalytics");
	}

	@Override
	public String getRewardAds() {
		return config("rewardAds");
	}

	@Override
	public String getRewardVideoAdsLocation() {
		return config("rewardVideoAdsLocation");
	}

	@Override
	public String getAdsLocation() {
		return config("adsLocation");
	}

	@Override
	public int getAdsPosition() {
		// Any value that is not a number gives the bottom position. This includes "disable", which
		// is what an absent key returns.
		try {
			return Integer.parseInt(config("adsPosition"));
		} catch (NumberFormatException e) {
			return AdmobBanner.POSITION_BOTTOM;
		}
	}

	@Override
	public void buildParams(Uri.Builder uriBuilder) {
		// Adds the device's time zone id, such as "Europe/Paris", as the timezone parameter.
		uriBuilder.appendQueryParameter("timezone", TimeZone.getDefault().getID());
	}
}
