/*
 * Shows a long toast from any thread by posting it to the given activity's UI thread.
 */
package com.android.support.nba.bafretu.hd.live.wallpaper;

import android.app.Activity;
import android.widget.Toast;

public class BGUtils {
	public static void toast(final Activity activity, final String mess) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, mess, Toast.LENGTH_LONG).show();
			}
		});
	}
}
