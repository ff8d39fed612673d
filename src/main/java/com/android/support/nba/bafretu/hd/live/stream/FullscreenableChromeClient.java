package com.android.support.nba.bafretu.hd.live.stream;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Shows a page's fullscreen video over the activity, with the dialog hidden, and restores the
 * dialog when the video leaves fullscreen.
 */
public class FullscreenableChromeClient extends WebChromeClient {
	private final Activity activity;
	private final Dialog dialog;
	private View customView;
	private CustomViewCallback customViewCallback;

	public FullscreenableChromeClient(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second fullscreen request while one is showing is refused at once, so only one video
		// view is attached at a time.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		customView = view;
		customViewCallback = callback;
		// The dialog is hidden rather than dismissed, so onHideCustomView can show it again.
		dialog.hide();
		((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onHideCustomView() {
		if (customView == null) {
			return;
		}
		((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
		// Cleared before the callback runs, so a new request made from within it is accepted.
		customView = null;
		customViewCallback.onCustomViewHidden();
		dialog.show();
	}
}
