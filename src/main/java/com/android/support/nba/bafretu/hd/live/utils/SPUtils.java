/*
 * Builds the URL that the web view loads and keeps a small JSON map of settings in the activity's
 * shared preferences. getUrl appends app, device and preference values as query parameters, then
 * every pair saved by setting, so setting must run before getUrl for a value to reach the URL. The
 * class also decodes Base64 text and checks network state, which a preference can override. It
 * also reports when the app was installed or last updated.
 */
package com.android.support.nba.bafretu.hd.live.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.android.support.nba.bafretu.hd.live.activity.ErrorActivity;
import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.game.unity.ads.BaseAndroidActivity;
import com.game.unity.ads.Utils;

import java.io.File;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONObject;

public class SPUtils {

	private static String DATA_SETTINGS_KEY = "settingskey";
	
	/**
	 * Decodes Base64 into UTF-8 text; on malformed input the exception is logged and an empty
	 * string is returned, so callers cannot tell a failure from empty content.
	 */
	public static String decode(String s) {
		String ret = "";
		try {
			Trace.e("decode " + s);
			byte[] data = Base64.decode(s, Base64.DEFAULT);
			ret = new String(data, "UTF-8");

		} catch (Exception e) {

			Trace.e("", e);
		}
		return ret;
	}
	
	public static String getUrl(WebViewActivity context, String url) {
		// These defaults let the URL still carry every key if the package or secure-settings
		// lookups throw.
		int versionCode = 0;
		String packageName = "unknow";
		String deviceId = "unknow";
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
			packageName = context.getPackageName();
			deviceId = android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);

		} catch (Throwable t) {
			Trace.e(t.getMessage());
		}
		// Parameters are appended, not replaced, so a key already in url, or also saved through
		// setting, appears more than once.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		// A failure anywhere in this block skips the remaining parameters in it, but the device
		// parameters below are still added.
		try {
			builder.appendQueryParameter("xbrowser", "1");
			builder.appendQueryParameter("panel", "false");
			builder.appendQueryParameter("version", versionCode + "");
			builder.appendQueryParameter("package", packageName);
			builder.appendQueryParameter("timezone", TimeZone.getDefault()
					.getID());
			builder.appendQueryParameter("theme",
					context.getShared().getString("THEME", "1"));
			builder.appendQueryParameter("activecode", context
					.getShared().getString("ACTIVE_CODE", "basic"));
			builder.appendQueryParameter("fullVersion", context
					.getShared().getString("FULL_VERSION", "false"));
			builder.appendQueryParameter("played", context.getPlayed()
					+ "");
		} catch (Exception e) {
			Trace.e("Get timezone error: ", e);
		}

		// instime is the later of install and update time in milliseconds, or 0 when it cannot be
		// read.
		builder.appendQueryParameter("deviceName", Utils.getDeviceName())
				.appendQueryParameter("osversion", Build.VERSION.SDK_INT + "")
				.appendQueryParameter("brand", Build.BRAND)
				.appendQueryParameter("osdevice", Build.DEVICE)
				.appendQueryParameter("model", Build.MODEL)
				.appendQueryParameter("product", Build.PRODUCT)
				.appendQueryParameter("verRelease", Build.VERSION.RELEASE)
				.appendQueryParameter("manufact", Build.MANUFACTURER)
				.appendQueryParameter("device", deviceId)
				.appendQueryParameter("instime",
						getAppUpdatedInstallTime(context) + "");

		try {
			// Each stored setting becomes its own query parameter in the JSON object's key order;
			// an empty store adds nothing, and unparsable JSON is logged and skipped.
			String oldSettings = context.getShared().getString(DATA_SETTINGS_KEY, "");
			if (oldSettings == null || oldSettings.equals("")) {

			} else {
				JSONObject settings = new JSONObject(oldSettings);
				Iterator<String> iter = settings.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = settings.getString(key);
					builder.appendQueryParameter(key, value);
				}
			}

		} catch (Exception e1) {
			Trace.e("Get Setting error: ", e1);
		}

		return builder.toString();
	}
	
	/**
	 * Reads the whole stored JSON object, sets one key (replacing any earlier value) and writes
	 * the object back with a synchronous commit, so the next getUrl sees it; values are stored as
	 * strings.
	 */
	public static void setting(WebViewActivity context, String key, String value) {
		try {
			JSONObject object = null;
			String oldSettings = context.getShared().getString(DATA_SETTINGS_KEY, "");
			if (oldSettings == null || oldSettings.equals("")) {
				object = new JSONObject();
			} else {
				object = new JSONObject(oldSettings);
			}
			object.put(key, value);
			SharedPreferences.Editor editor = context.getShared().edit();
			editor.putString(DATA_SETTINGS_KEY, object.toString());
			
			editor.commit();
			Trace.e("Saved " + key + " -- " + value);
		} catch (Exception e) {
			Trace.e("Setting error: ", e);
		}
	}
	
	/**
	 * Returns false only when the check is not overridden and there is no connection, and in that
	 * case it first opens the error screen over the current web view instance; the override value
	 * "enable" (surrounding spaces ignored) or any exception gives true.
	 */
	public static boolean isNetworkConnected(BaseAndroidActivity context) {
		try {

      String ignore_net_check = context.getShared().getString("IGNORE_CHECK_NETWORK", "disable");
      if ("enable".equals(ignore_net_check.trim())) {
        Trace.e(" -----------IGNORE_CHECK_NETWORK - return true ------------");

      } else {
        boolean isConnected = Utils.isNetworkConnected(context);
        if (!isConnected) {
          Trace.e(" -----------net work not connected ------------");

          ErrorActivity.run(WebViewActivity.getInstance());
          return false;
        }
      }
			
		} catch (Exception e) {
			Trace.e("InsideWebViewClient-Live isNetworkConnected: ", e);
		}

		return true;
	}
	
	/**
	 * Above Froyo, uses the later of first-install and last-update time; older versions fall back
	 * to the APK file's modification time, and any failure returns 0.
	 */
	@SuppressLint("NewApi")
	public static long getAppUpdatedInstallTime(Context context) {
		long ret = 0;
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				ret = packageInfo.firstInstallTime > packageInfo.lastUpdateTime ? packageInfo.firstInstallTime
						: packageInfo.lastUpdateTime;
			} else {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 0);
				String sAppFile = appInfo.sourceDir;
				File f = new File(sAppFile);
				ret = f.lastModified();
			}
		} catch (Throwable t) {

		}
		return ret;
	}

}
