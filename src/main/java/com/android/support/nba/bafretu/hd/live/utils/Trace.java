/*
 * Forwards debug and error logging to the ads library's Trace class.
 */
package com.android.support.nba.bafretu.hd.live.utils;

public class Trace extends com.game.unity.ads.Trace {
	public static void d(String s) {
		com.game.unity.ads.Trace.d(s);
	}

	public static void e(String s) {
		com.game.unity.ads.Trace.e(s);
	}
}
