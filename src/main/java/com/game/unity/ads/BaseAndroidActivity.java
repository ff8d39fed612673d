/*
 * Abstract activity base that, when created, opens the "keapigames" private preferences, writes
 * fixed flag values, raises a launch counter by one, switches Trace on or off from those
 * preferences and then hands over to the subclass setup. Subclasses supply every id and ad setting
 * through the abstract getters.
 */
package com.game.unity.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public abstract class BaseAndroidActivity extends Activity  {
	private static String SUB_TAG="PlayerActivity. - ";

	protected SharedPreferences shared;

	public abstract String getOneSignalAppId();
	public abstract String getAppAdsId();
	public abstract String getBanerAds();
	public abstract String getInterAds();
	public abstract String getGoogleAnalytics();

	public abstract String getRewardAds();
	public abstract String getRewardVideoAdsLocation();
	public abstract void buildParams(Uri.Builder uriBuilder);
	public abstract int getAdsPosition();
	public abstract String getAdsLocation();
	protected abstract void intitActivityController();

	/**
	 * Returns 0 when no count is stored yet; shared is set in onCreate, so calling this earlier
	 * fails on a null field.
	 */
	public int getPlayed() {
		return getShared().getInt("played",0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shared= getSharedPreferences("keapigames", Context.MODE_PRIVATE);

		SharedPreferences.Editor prefsEditor = shared.edit();
		prefsEditor.putString("uthea", "gold");
		prefsEditor.putBoolean("enableGS",false);
		// The editor's edits are not yet committed, so Trace and getPlayed both read the values
		// already stored: a stored count of 3 becomes 4, and a first launch goes from 0 to 1.
		Trace.enable(shared);
		int play= getPlayed()+1;
		prefsEditor.putInt("played",play);
		prefsEditor.putString("utheb", "uck");
		prefsEditor.commit();

		// Runs after commit, so the subclass setup sees the new count.
		intitActivityController();
		Trace.d(SUB_TAG+" - ===================================onCreated==============================  --" );
		
	}
	public SharedPreferences getShared() {
		return shared;
	}


}
