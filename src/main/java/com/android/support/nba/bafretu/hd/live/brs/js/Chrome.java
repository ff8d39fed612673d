package com.android.support.nba.bafretu.hd.live.brs.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.support.nba.bafretu.hd.live.activity.LiveActivity;
import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.android.support.nba.bafretu.hd.live.brs.TransparentProgressDialog;
import com.android.support.nba.bafretu.hd.live.stream.FullscreenableChromeClient;
import com.android.support.nba.bafretu.hd.live.utils.SPUtils;
import com.android.support.nba.bafretu.hd.live.utils.Trace;
import com.game.unity.ads.StringUtils;

import java.io.File;
import java.net.URL;

@SuppressLint({"RtlHardcoded", "NewApi"})
public class Chrome extends Dialog {
	public static final int DEFAULT_THEME = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
	private String url;
	private OnCompleteListener onCompleteListener;
	private TransparentProgressDialog spinner;
	private ImageView crossImageView, backImageView;
	private FrameLayout contentFrameLayout;
	private WebView webView;
	private boolean isDetached = false;
	private String agentWebviewInit;
	private ElementCheckHide elementInit;

	public Chrome(Context context, String url, int theme, OnCompleteListener listener,String agentSetup, ElementCheckHide elementInit) {
		super(context, theme);
		this.url = url;
		this.agentWebviewInit = agentSetup;
		this.elementInit = elementInit;
		this.onCompleteListener = listener;
		setCancelable(true);
		setCanceledOnTouchOutside(false);

	}

	public static void create(final Activity ativity, final String url) {
		create(ativity, url, null, null, null);
	}

	// Building and showing happen on the UI thread because Dialog and WebView must be created
	// there; any failure is logged and no dialog appears.
	public static void create(final Activity ativity, final String url, final OnCompleteListener listener, final String _agentSetup, final ElementCheckHide elementInit) {
		ativity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Trace.d("WebDialog run() - link: " + url);
				try {
					Builder builder = new Builder(ativity, url, listener);
					Trace.d("WebDialog building...- link: " + url);
					Chrome webDialog = builder.build(_agentSetup, elementInit);
					webDialog.show();
				} catch (Exception ex) {
					Trace.e("", ex);
				}
				Trace.d("WebDialog done");
			}
		});
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.onCompleteListener = listener;
	}

	public OnCompleteListener getOnCompleteListener() {
		return this.onCompleteListener;
	}

	@Override
	public void dismiss() {
		Trace.e("Chrome dismiss..");
		try {
			if (webView != null) {
				webView.stopLoading();
			}
		} catch (Exception ex) {
			Log.e("Google", "dismiss", ex);
		}
		// Cleared before the window goes away so a late onPageFinished cannot report success after
		// dismissal.
		onCompleteListener = null;
		// Once the window has been detached, calling super.dismiss() or touching the spinner can
		// throw, so both are skipped; the listener is still cleared so no completion fires later.
		if (!isDetached) {
			if (spinner != null && spinner.isShowing()) {
				spinner.dismiss();
			}

			super.dismiss();
		}
	}

	public void stopLoading() {
		Trace.e("Chrome stopLoading..");
		if (webView != null) {
			webView.stopLoading();
		}
		dismiss();
	}

	public void onDetachedFromWindow() {
		this.isDetached = true;
		super.onDetachedFromWindow();
	}

	public void onAttachedToWindow() {
		this.isDetached = false;
		super.onAttachedToWindow();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setOnCancelListener(new Dialog.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
			}
		});

		spinner = new TransparentProgressDialog(getContext());
		spinner.setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				stopLoading();
			}
		});

		contentFrameLayout = new FrameLayout(getContext());

		createCrossImage();
		createBackImage();
		// The close icon's half-width becomes the web view padding, so the icon sits over the
		// margin instead of covering page content.
		int crossWidth = crossImageView.getDrawable().getIntrinsicWidth();

		// Must run after createCrossImage, which supplies the width, and before the icons are
		// added, so the icons stack above the web view in the frame.
		setUpWebView(crossWidth / 2);

		contentFrameLayout.addView(crossImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// Overrides the RIGHT | CENTER_VERTICAL passed above, so the back icon ends up at the top
		// right.
		layoutParams.gravity = Gravity.RIGHT;
		backImageView.setLayoutParams(layoutParams);
		contentFrameLayout.addView(backImageView);

		addContentView(contentFrameLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void sendSuccessToListener(WebView view, String url) {
		if (this.onCompleteListener != null) {
			this.onCompleteListener.onComplete(view, url, null);
		}
	}

	private void createCrossImage() {
		crossImageView = new ImageView(getContext());
		crossImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		Drawable crossDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		crossImageView.setImageDrawable(crossDrawable);
		crossImageView.setVisibility(View.INVISIBLE);
	}

	private void createBackImage() {
		backImageView = new ImageView(getContext());
		backImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
		Drawable drawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_revert);
		backImageView.setImageDrawable(drawable);
		backImageView.setVisibility(View.INVISIBLE);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView(int margin) {
		LinearLayout webViewContainer = new LinearLayout(getContext());
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setWebViewClient(new DialogWebViewClient());

		WebViewActivity act = WebViewActivity.getInstance();

		if (act != null) {
			webView.setWebChromeClient(new FullscreenableChromeClient(act, this));
		}

		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webView.getSettings().setLoadWithOverviewMode(true);
		}
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheMaxSize(8L * 1024 * 1024);
		String appCachePath = getContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setSupportZoom(true);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);

		// These later calls override earlier ones: zoom support ends up false here despite the
		// setSupportZoom(true) above.
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setSupportZoom(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// An explicit agent from the caller wins; otherwise the stored "chromeagent" value,
		// falling back to the fixed Firefox string, is used, and the stored value "disable" keeps
		// the WebView's default agent.
		if(StringUtils.isBlank(agentWebviewInit)) {
			String ua ="Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0";
			if(act != null) {
				ua = act.getShared().getString("chromeagent", ua);
			}
			if(!ua.equals("disable")) {
				webView.getSettings().setUserAgentString(ua);
				 Trace.e(" Setup agentWebview ua: " + ua);
			}
		} else {
			webView.getSettings().setUserAgentString(agentWebviewInit);
			 Trace.e(" Setup agentWebviewInit: " + agentWebviewInit);
		}
		// Loading starts here, before the container is attached to the dialog; onPageStarted may
		// therefore show the spinner while layout is still being built.
		webView.loadUrl(url);
		webView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webViewContainer.setPadding(margin, margin, margin, margin);
		webViewContainer.addView(webView);
		contentFrameLayout.addView(webViewContainer);
	}

	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	public WebView getWebView() {
		return this.webView;
	}

	public static interface OnCompleteListener {
		public void onComplete(WebView view, String url, Throwable error);
	}

	private class DialogWebViewClient extends WebViewClient {
		
		private int count =0;
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Trace.d(" shouldOverrideUrlLoading() - Redirect URL: " + url);
			// With no network the WebView is left to handle the URL itself, and neither the
			// per-host check nor the counter is touched.
			if(!SPUtils.isNetworkConnected(WebViewActivity.getInstance())) {
				return false;
			} else {
				// Skip the load once the redirect count matches the value configured for this host
				boolean ignoreLoad =false;
				try {
					String host = new URL(url).getHost();
					String checkHostIgnoreByCount = WebViewActivity.getInstance().getShared().getString("HOST_LOAD_URL_AUTO"+host,"disable").trim();
					 com.game.unity.ads.Trace.e(host +" ==========ignore check host loadURL========= " + checkHostIgnoreByCount);
					// The counter is compared as text against the stored per-host value, so a
					// stored "2" skips the third redirect seen by this client; the default
					// "disable" never equals a number, so loading is never skipped unless a value
					// is configured.
					if((""+count).equals(checkHostIgnoreByCount)) {
						ignoreLoad = true;
					}
				} catch (Exception e) {
					 com.game.unity.ads.Trace.e(" ignore check host loadURL", e);
				}
				if(!ignoreLoad) {
					// The count only grows on loads this client starts itself and is shared across
					// all hosts, so a host's configured value is compared against the total
					// redirect count for the dialog.
					count++;
					view.loadUrl(url);
				} else {
					 com.game.unity.ads.Trace.e("ignore loadURL " + url + " because " + count);
				}
				// Returning true in both branches means the WebView never follows the redirect on
				// its own; when ignored, the page simply stays where it is.
				return true;
			}
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			dismiss();
		}

		@Override
		public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError sslerror) {
			super.onReceivedSslError(webview, handler, sslerror);
			// Any certificate error cancels the load and closes the whole dialog instead of
			// proceeding.
			handler.cancel();
			dismiss();
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Trace.d(" onPageStarted() - Webview loading URL: " + url);
			super.onPageStarted(view, url, favicon);
			// The spinner is only shown or dismissed while attached, since doing so after
			// detaching can fail.
			if (!isDetached) {
				spinner.show();
			}

		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!isDetached) {
				spinner.dismiss();
			}
			contentFrameLayout.setBackgroundColor(Color.TRANSPARENT);
			webView.setVisibility(View.VISIBLE);
			if (crossImageView != null) {
				crossImageView.setVisibility(View.VISIBLE);
			}
			if (backImageView != null) {
				// The back icon is shown only when there is history to go back to, re-evaluated
				// after every finished page.
				backImageView.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
			}

			sendSuccessToListener(webView, url);
			// A caller-supplied element rule takes priority; without one, the default check is run
			// against the finished URL.
			if(elementInit != null) {
				LiveActivity.executeCheckHide(view, elementInit.elementType, elementInit.element);
			} else {
				LiveActivity.checkHideDofuMarkId(webView, url);
			}
			
			
		}

	}// end innerclass

	// CONCRETE lets setter chains return the subclass type, so Builder calls can be chained
	// without casts.
	private static class BuilderBase<CONCRETE extends BuilderBase<?>> {
		private Context context;
		private String url;
		private OnCompleteListener listener;
		private int theme = Chrome.DEFAULT_THEME;

		protected BuilderBase(Context context, String url, OnCompleteListener listener) {
			this.context = context;
			this.url = url;
			this.listener = listener;
		}

		@SuppressWarnings("unchecked")
		public CONCRETE setTheme(int theme) {
			this.theme = theme;
			return (CONCRETE) this;
		}

		@SuppressWarnings("unchecked")
		public CONCRETE setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return (CONCRETE) this;
		}

		public Chrome build(String _agentSet, ElementCheckHide elementInit) {
			return new Chrome(context, url, theme, listener, _agentSet, elementInit);
		}

		protected Context getContext() {
			return context;
		}

		protected int getTheme() {
			return theme;
		}

		protected OnCompleteListener getListener() {
			return listener;
		}
	}

	public static class Builder extends BuilderBase<Builder> {

		public Builder(Context context, String baseUrl, OnCompleteListener listener) {
			// The base URL is rewritten with device and app query parameters before it is stored,
			// so the dialog always loads the decorated URL.
			super(context, getUrl(context, baseUrl), listener);
		}

		/**
		 * Fields left at "unknow" or 0 still produce a complete query if the package or settings
		 * lookups throw.
		 */
		static String getUrl(Context context, String baseUrl) {
			int version = 0;
			String packageName = "unknow";
			String device ="unknow";
			try {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				packageName = context.getPackageName();
				device = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			} catch (Throwable e1) {
				Trace.e(e1.getMessage());
			}
			
			Uri.Builder builder = Uri.parse(baseUrl).buildUpon()
					.appendQueryParameter("version", version+"")
					.appendQueryParameter("deviceName", getDeviceName())
					.appendQueryParameter("osversion", Build.VERSION.SDK_INT+"")
					.appendQueryParameter("brand", Build.BRAND)
					.appendQueryParameter("osdevice", Build.DEVICE)
					.appendQueryParameter("model", Build.MODEL)
					.appendQueryParameter("product", Build.PRODUCT)
					.appendQueryParameter("verRelease", Build.VERSION.RELEASE)
					.appendQueryParameter("manufact", Build.MANUFACTURER)
					.appendQueryParameter("device", device)
					.appendQueryParameter("instime", getAppUpdatedInstallTime(context) + "")
					.appendQueryParameter("package", packageName)
					;
		        return builder.toString();
		}
		
		@SuppressLint("NewApi")
		public static long getAppUpdatedInstallTime(Context context) {
			long time = 0; 
			try {
				// Newer platforms use the later of first-install and last-update time; older ones
				// fall back to the APK file's modification time. Any failure yields 0.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			        time = packageInfo.firstInstallTime;
			        time = (time > packageInfo.lastUpdateTime) ? time : packageInfo.lastUpdateTime;
				} else {
					ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
					String sAppFile = appInfo.sourceDir;
					File apkFile = new File(sAppFile);
					time = apkFile.lastModified();
				}
				
			} catch (Throwable ex) {
				
			}
			
	        return time;
		}
		
		/**
		 * Avoids repeating the maker when the model already starts with it, e.g. manufacturer
		 * "samsung" with model "SM-G900" gives "Samsung SM-G900".
		 */
		public static String getDeviceName() {
			  String manufacturer = android.os.Build.MANUFACTURER;
			  String model = android.os.Build.MODEL;
			  if (model.startsWith(manufacturer)) {
			    return capitalize(model);
			  } else {
			    return capitalize(manufacturer) + " " + model;
			  }
			} 

			private static String capitalize(String s) {
			  // Null or empty input gives an empty string; an already upper-case first letter
			  // returns the input unchanged.
			  if (s == null || s.length() == 0) {
			    return "";
			  }
			  char first = s.charAt(0);
			  if (Character.isUpperCase(first)) {
			    return s;
			  } else {
			    return Character.toUpperCase(first) + s.substring(1);
			  } 
			}

	}

	// Carries the element type and element passed to the hide check run after each finished page.
	public static class ElementCheckHide {
		private String elementType;
		private String element;
		
		public ElementCheckHide(String eleType, String ele) {
			this.elementType = eleType;
			this.element = ele;
		}
	}

}
