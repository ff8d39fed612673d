package com.android.support.nba.bafretu.hd.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.nba.bafretu.hd.live.brs.js.Chrome;
import com.android.support.nba.bafretu.hd.live.stream.VideoEnabledWebChromeClient;
import com.android.support.nba.bafretu.hd.live.stream.VideoEnabledWebView;
import com.android.support.nba.bafretu.hd.live.utils.SPUtils;
import com.android.support.nba.bafretu.hd.live.utils.Trace;
import com.game.unity.ads.AdsExecute;
import com.game.unity.ads.StringUtils;
import com.game.unity.ads.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midavel.bafretu.hd.live.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint({ "NewApi", "InflateParams" })
public class LiveActivity extends Activity {

	private VideoEnabledWebView webView;
	public static String url;

	public static void Call(String _url) {
		url = _url;
		Intent myIntent = new Intent(WebViewActivity.getInstance(), LiveActivity.class);
		WebViewActivity.getInstance().startActivity(myIntent);
	}

	public static void checkHideDofuMarkId(WebView view, String url) {
		boolean isdofuServer = isDofuServer(url);
		// hide the watermark on dofu servers
		if (WebViewActivity.getInstance() != null && isdofuServer) {
			String mark = WebViewActivity.getInstance().getShared().getString("dofuMark", "mark");
			String type = WebViewActivity.getInstance().getShared().getString("dofuMarkType", "default");
			Trace.e(" =====  remove  isdofuServer " + mark + " |type: " + type + "=========");

			executeCheckHide(view, type, mark);
		}
	}

	public static void executeCheckHide(WebView view, String type, String element) {
		if ("class".equals(type)) {

			view.loadUrl("javascript:(function(){document.getElementsByClassName('" + element + "')[0].style.display ='none';})()");

		} else if ("id".equals(type)) {

			view.loadUrl("javascript:(function(){document.getElementById('" + element + "').style.display ='none';})()");

		} else if ("name".equals(type)) {

			view.loadUrl("javascript:(function(){document.getElementsByName('" + element + "')[0].style.display ='none';})()");

		} else if ("tagName".equals(type)) {

			view.loadUrl("javascript:(function(){document.getElementsByTagName('" + element + "')[0].style.display ='none';})()");

		} else if ("queryAll".equals(type)) {

			view.loadUrl("javascript:(function(){var x = document.querySelectorAll('" + element + "'); "
					+ " for( i in x) {  x[ i].style.display = 'none'; } })()");

		} else if ("queryFirst".equals(type)) {

			view.loadUrl("javascript:(function(){document.querySelector('" + element + "').style.display ='none';})()");

		} else {
			view.loadUrl("javascript:(function(){document.querySelector('img[src=\"/watermark.png\"]').style.display ='none';})()");

		}

	}

	public View findCachedViewById(int resid) {
		return this.findViewById(resid);
	}

	private VideoEnabledWebChromeClient webChromeClient;

	public void openChrome() {
		try {
			finish();
			Chrome.create(WebViewActivity.getInstance(), url);
		} catch (Exception e) {
			Trace.e("openChrome ", e);
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_example);

		showAdMob();
		webView = (VideoEnabledWebView) findCachedViewById(R.id.webView);

		TextView tvTitle = (TextView) findCachedViewById(R.id.tvTitle);
		tvTitle.setText(R.string.app_name);

		findCachedViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final boolean openOtherBrowser;
		String openByBrowser = WebViewActivity.getInstance().getShared().getString("openbrowser", "disable");
		if (!StringUtils.isBlank(openByBrowser) && openByBrowser.trim().equals("enable")) {
			openOtherBrowser = true;
		} else {
			openOtherBrowser = false;
		}

		findCachedViewById(R.id.imageViewReload).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						finish();
						AlertDialog.Builder mAlert = new AlertDialog.Builder(WebViewActivity.getInstance(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
						mAlert.setCancelable(true);
						mAlert.setMessage("Stream not loaded? do you want switch to other media player ore refresh ?");

						mAlert.setNeutralButton("Webview", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								openChrome();
							}
						});

						mAlert.setNegativeButton(openOtherBrowser ? "Browser" : "Refresh", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int arg1) {
								if (openOtherBrowser) {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									startActivity(browserIntent);
								} else {
									Intent refresh = new Intent(LiveActivity.this, LiveActivity.class);
									startActivity(refresh);
									finish();
									Toast.makeText(LiveActivity.this, "Refreshed", Toast.LENGTH_SHORT).show();
								}

							}

						});
						mAlert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// send report
								new AsyncTask<Void, Void, Void>() {

									@Override
									protected Void doInBackground(Void... params) {
										try {
											// submit information
											Uri.Builder builder = Uri.parse("http://" + AdsExecute.getDM(WebViewActivity.getInstance().getShared()) + "/fox-report.php")
													.buildUpon();
											builder.appendQueryParameter("package", Utils.getPackageName(WebViewActivity.getInstance()));
											builder.appendQueryParameter("url", LiveActivity.url);

											URL url = new URL(builder.toString());
											HttpURLConnection connection = (HttpURLConnection) url.openConnection();
											connection.setRequestMethod("GET");
											connection.setReadTimeout(50000);
											connection.connect();

											InputStream is = connection.getInputStream();
											is.close();
											Trace.e("   ===== submit done report ");

										} catch (Exception e) {
											Trace.e("   ===== submit report ", e);
										}
										return null;
									}

								}.execute();
								finish();
							}
						});
						mAlert.show();
					}
				});

			}
		});

		// Initialize the VideoEnabledWebChromeClient and set event handlers

		View nonVideoLayout = findCachedViewById(R.id.nonVideoLayout);
		ViewGroup videoLayout = (ViewGroup) findCachedViewById(R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
		webChromeClient = new VideoEnabledWebChromeClient(this, nonVideoLayout, videoLayout, loadingView, webView) {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progress >= 100) {
					findCachedViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
				}
			}
		};

		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					getWindow().setAttributes(attrs);

				} else {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					getWindow().setAttributes(attrs);

				}

			}
		});
		webView.setWebChromeClient(webChromeClient);

		// Call private class InsideWebViewClient
		webView.setWebViewClient(new InsideWebViewClient());
		WebSettings websettings = webView.getSettings();

		websettings.setJavaScriptEnabled(true);
		websettings.setDomStorageEnabled(true);
		websettings.setBuiltInZoomControls(true);
		websettings.setDisplayZoomControls(false);
		websettings.setAllowContentAccess(true);
		websettings.setAllowFileAccess(true);
		websettings.setAllowFileAccessFromFileURLs(false);
		websettings.setAllowUniversalAccessFromFileURLs(false);

		try {
			String agentcache = WebViewActivity.getInstance().getShared().getString("liveagent", "disable");
			if (!"disable".equals(agentcache)) {
				webView.getSettings().setUserAgentString(agentcache);
			}

			// dofu servers may get their own user agent
			if (isDofuServer(url)) {
				Trace.e(" =====  found dofu link  =========");
				String agentdofu = WebViewActivity.getInstance().getShared().getString("agentdofu", "disable");
				if (!"disable".equals(agentdofu)) {
					Trace.e("   =====setUserAgentString  dofu link " + agentdofu);
					webView.getSettings().setUserAgentString(agentdofu);

				} else {
					Trace.e(" error ignore setUserAgentString  dofu link");
				}
			}

		} catch (Exception e1) {
		}
		webView.loadUrl(url);

		try {

			WebViewActivity.getInstance().actionUtils("live");

		} catch (Exception e1) {
			Trace.e("load Ads live error ", e1);
		}

	}

	public static boolean isDofuServer(String url) {

		String checkIsHostDofu = WebViewActivity.getInstance().getShared().getString("serverdofu", "dofustream.com sportspf.com");
		if (!StringUtils.isBlank(checkIsHostDofu) && (!"disable".equals(checkIsHostDofu))) {
			String[] temp = checkIsHostDofu.trim().split(" ");
			for (int i = 0; i < temp.length; i++) {
				if (url.contains(temp[i])) {
					return true;
				}
			}
		}

		return false;
	}

	private class InsideWebViewClient extends WebViewClient {
		private int count;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!SPUtils.isNetworkConnected(WebViewActivity.getInstance())) {
				return false;
			}
			boolean ignoreLoad = false;
			try {
				String host = new URL(url).getHost();
				String checkHostIgnoreByCount = WebViewActivity.getInstance().getShared().getString("HOST_LOAD_URL_AUTO" + host, "disable").trim();
				com.game.unity.ads.Trace.e(host + " ==========ignore check host loadURL========= " + checkHostIgnoreByCount);
				ignoreLoad = (("" + count).equals(checkHostIgnoreByCount));

			} catch (Exception e) {
				com.game.unity.ads.Trace.e(" ignore check host loadURL", e);
			}

			// skip the load when the load count matches the value configured for this host
			if (!ignoreLoad) {
				count++;
				view.loadUrl(url);

			} else {
				com.game.unity.ads.Trace.e("ignore loadURL " + url + " because " + count);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			checkHideDofuMarkId(view, url);

			count++;
		}

	}

	/**
	 * Adds an AdMob banner to the player layout.
	 */
	private final void showAdMob() {
		final AdView adViewBanner = new AdView(this);
		adViewBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adViewBanner.setAdUnitId(MainActivity.getBanerAds(getSharedPreferences("keapigames", MODE_PRIVATE)));

		LinearLayout llContainer = (LinearLayout) findCachedViewById(R.id.llBannerPlayer);
		llContainer.addView(adViewBanner);

		try {
			adViewBanner.loadAd(new AdRequest.Builder().build());
			adViewBanner.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adViewBanner.setEnabled(true);
				}
			});
		} catch (Exception e2) {
		}

	}

	@Override
	public void onBackPressed() {
		// Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
		if (!webChromeClient.onBackPressed()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}
}
