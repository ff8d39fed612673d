package com.android.support.nba.bafretu.hd.live.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The player's web view, whose fullscreen video VideoEnabledWebChromeClient shows.
 */
public class VideoEnabledWebView extends WebView {
	/**
	 * Both constructors only call WebView's, so the view can be created in code or inflated from a
	 * layout.
	 */
	public VideoEnabledWebView(Context context) {
		super(context);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
