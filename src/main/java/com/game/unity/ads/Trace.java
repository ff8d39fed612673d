/*
 * Static logger gated by an on/off flag and a numeric level, prefixing each line with the
 * milliseconds since the class loaded. enable sets the state: DEBUG turns everything on with level
 * 50, otherwise only the flag comes from preferences and the level stays 0, so i, f and a stay
 * silent.
 */
package com.game.unity.ads;

import android.content.SharedPreferences;
import android.util.Log;

public class Trace {


	//STATIC ATTRIBUTES
	static final long started = System.currentTimeMillis();

	public static boolean DEBUG = false;
	public static String TAG = "[Google Dez]";
	private static boolean ENABLED = false;
	private static int LEVEL = 0;


	

	
	public static void enable(SharedPreferences shared){
		try
		{		
		if(DEBUG) {
			ENABLED = true;
			LEVEL = 50;
		}else{
			// A missing key gives "false"; parseBoolean ignores case, so " TRUE " after trim
			// enables logging and any other text disables it.
			String value = shared.getString("debugIngame", "false").trim();
			ENABLED= Boolean.parseBoolean(value);
			Log.e(TAG, "Logger " +ENABLED);
		}
		}catch(Exception e){
			// logging keeps its current state
		}
		
		
	}

	private static String in() {
		long took = System.currentTimeMillis() - started;
		// The figure is milliseconds despite the "s" label.
		return "in: " + took + "s ";
	}

	public static void i(String message) {
		// With level 0 this never prints; under DEBUG the level of 50 passes this check and those
		// of f and a.
		if (ENABLED && LEVEL >= 3) {
			Log.d(TAG, in() + ' ' + message);
		}
	}

	public static void f(String message) {
		if (ENABLED && LEVEL >= 5) {
			Log.d(TAG, in() + ' ' + message);
		}
	}

	public static void a(String message) {
		if (ENABLED && LEVEL >= 6) {
			Log.d(TAG, in() + ' ' + message);
		}
	}
	
	public static void e(String message, Throwable e) {
		if (ENABLED) {
			Log.e(TAG, in() + ' ' + message, e);
		}
	}
	
	public static void e(String message) {
		if (ENABLED) {
			Log.e(TAG, in() + " ERROR:" + message);
		}
	}

	public static void d(String message) {
		if (ENABLED) {
			Log.d(TAG, in() + ' ' + message);
		}
	}
	
	


}
