package com.android.support.nba.bafretu.hd.live.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.support.nba.bafretu.hd.live.brs.js.Chrome;
import com.android.support.nba.bafretu.hd.live.utils.Picker;
import com.android.support.nba.bafretu.hd.live.utils.SPUtils;
import com.android.support.nba.bafretu.hd.live.utils.Trace;
import com.game.unity.ads.AdsExecute;
import com.game.unity.ads.AdsListener;
import com.game.unity.ads.FacebookHelper;
import com.game.unity.ads.StringUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.midavel.bafretu.hd.live.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The launcher: shows the app's home page in webView1 once the config is fetched, and lets that
 * page reach the app through the JavaScript interface "Android".
 */
public class WebViewActivity extends MainActivity {

	/**
	 * Set each time the controller starts, so it holds the latest instance. It is null until one
	 * has started.
	 */
	private static WebViewActivity instance;
	private WebView webView;
	private AdsExecute adsExecute;

	public static WebViewActivity getInstance() {
		return instance;
	}

	/**
	 * A stored URL_HOME wins. Otherwise the page is index.html over http on the host that
	 * AdsExecute.getDM gives.
	 */
	private String getHomeUrl() {
		return getShared().getString("URL_HOME", "http://" + AdsExecute.getDM(getShared()) + "/index.html");
	}

	private void loadHome() {
		// Called from the config callback and from JavaScript-interface threads, so the load is
		// posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(SPUtils.getUrl(WebViewActivity.this, getHomeUrl()));
			}
		});
	}

	@Override
	protected void intitActivityController() {
		instance = this;
		setContentView(R.layout.webview);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// The page calls PageInterface's methods as window.Android, so this name must match the
		// page's script.
		webView.addJavascriptInterface(new PageInterface(), "Android");

		adsExecute = new AdsExecute(this, new AdsListener() {
			@Override
			public void loadDone() {
				// The home page loads only once the config is fetched, because its URL can come
				// from that config.
				loadHome();
				final String facebookAppId = getShared().getString("facebookAppId", "disable");
				// The Facebook install report is sent only when getPlayed() is 1 and an id is
				// configured. It runs off the UI thread, and a failure is only logged.
				if (getPlayed() == 1 && !"disable".equals(facebookAppId)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								FacebookHelper.appInstall(getApplicationContext(), getPackageName(), facebookAppId);
							} catch (Exception e) {
								Trace.e("appInstall", e);
							}
						}
					}).start();
				}
			}

			@Override
			public void onAdLoaded(AdView adView) {
			}

			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
			}

			@Override
			public void onAdLoaded(RewardedVideoAd rewardedVideoAd) {
			}

			@Override
			public void onAdFailedToLoad(int code) {
				Trace.e("onAdFailedToLoad " + code);
			}
		});
	}

	public void actionUtils(String location) {
		adsExecute.actionUtils(location);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first. Only on the first page does it reach the exit
		// prompt in AdsExecute.quit.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			adsExecute.quit(null);
		}
	}

	/**
	 * What the home page calls, as window.Android.
	 */
	public class PageInterface {
		@JavascriptInterface
		public void openLive(String url) {
			LiveActivity.Call(url);
		}

		@JavascriptInterface
		public void openBrowser(String url, String userAgent, String elementType, String element) {
			Chrome.create(WebViewActivity.this, url, null, userAgent,
					StringUtils.isBlank(elementType) ? null : new Chrome.ElementCheckHide(elementType, element));
		}

		@JavascriptInterface
		public void openWallpaper(String imageUrl, String imageUrls) {
			// The list is emptied before parsing. If the JSON cannot be parsed, the viewer still
			// opens, with no earlier images left in it.
			FullScreenViewActivity.imageUrlList.clear();
			try {
				JSONArray list = new JSONArray(imageUrls);
				for (int i = 0; i < list.length(); i++) {
					FullScreenViewActivity.imageUrlList.add(list.getString(i));
				}
			} catch (JSONException e) {
				Trace.e("openWallpaper ", e);
			}
			startActivity(new Intent(WebViewActivity.this, FullScreenViewActivity.class).putExtra("imageUrl", imageUrl));
		}

		@JavascriptInterface
		public void pickDate(final String defDate, final String dateFormat, final String style) {
			// JavaScript-interface calls arrive off the UI thread, and the dialog must be shown on
			// it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Picker.showDatePickerDialog(WebViewActivity.this, defDate, dateFormat, new Picker.PickerCallback() {
						@Override
						public void done(String date) {
							webView.loadUrl("javascript:onDatePicked('" + date + "')");
						}
					}, style);
				}
			});
		}

		@JavascriptInterface
		public void setting(String key, String value) {
			// Reloads the home page so that it reflects the new setting.
			SPUtils.setting(WebViewActivity.this, key, value);
			loadHome();
		}
	}
}
