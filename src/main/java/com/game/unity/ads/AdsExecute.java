/*
 * Sets up the game's ad and push-notification services from settings held in the activity's shared
 * preferences, and decides when ads are shown. The constructor reads the interstitial interval;
 * when the remote fetch is enabled and the device is online, it runs HttpGetter in the background
 * to store key=value settings from a remote host into those preferences. Either way, fetchUrlDone
 * then creates the Google Mobile Ads banner, interstitial and rewarded video or their InAppWrapper
 * fallbacks, sets up OneSignal and reports loadDone. Later, actionUtils calls from the game show
 * interstitials and rewarded videos only for configured locations, with interstitials limited by
 * time. fetchUrlDone can run on the background thread, so UI work is posted to the UI thread.
 */
package com.game.unity.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AdsExecute {
    final BaseAndroidActivity activity;
    private final AdsListener adsListener;
    private InAppWrapper inAppWrapper;
    private AdmobInterstitial admobInterstitial;
    private AdmobRewardVideo admobRewardVideo;
    private AdmobBanner admobBanner;
    /**
     * Minimum gap in seconds between interstitials. This 60 is kept only if the stored value
     * cannot be parsed, because a missing key yields the default "10".
     */
    private int totalTimeShowAds = 60;//seconds
    public AdsExecute(BaseAndroidActivity baseActivity, AdsListener adsListener) {
        this.activity = baseActivity;
        this.adsListener = adsListener;
        try {
            SharedPreferences shared = baseActivity.getShared();
            // For example, a stored " 30 " becomes 30, no stored value becomes 10, and "abc"
            // throws and leaves 60.
            String timeStr = shared.getString("TIME_SHOW_ADS_SECOND", "10").trim();
            totalTimeShowAds = Integer.parseInt(timeStr);
        } catch (Exception e) {

        }
        SharedPreferences shared = baseActivity.getShared();
        // The remote fetch is on unless the stored flag holds something other than "true". With it
        // on but no network, setup goes ahead at once on the stored settings.
        if (shared.getString("activePrivateUrl", "true").trim().equals("true")) {
            if (Utils.isNetworkConnected(baseActivity)) {
                HttpGetter getter = new HttpGetter();
                // HttpGetter calls fetchUrlDone itself when its request ends, so on every path
                // fetchUrlDone runs once: either here on the constructor's thread or later on the
                // background thread.
                getter.execute();
            } else {
                fetchUrlDone();
            }
        } else {
            fetchUrlDone();
        }
    }

    /**
     * Runs only after the settings step is over, so the ad ids and keys it reads include anything
     * HttpGetter stored.
     */
    private void fetchUrlDone() {
        Trace.d("AdsExecute fetch done ");
        Trace.enable(activity.getShared());
        try {
            loadAds();

            String appId = activity.getOneSignalAppId();
            if (!appId.equals("disable")) {
                OneSignal.init(activity, null, appId);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("package", Utils.getPackageName(activity));
                    jsonObject.put("version", Utils.getVersionCode(activity) + "");
                    jsonObject.put("ip", activity.getShared().getString("ip", "0.0.0.0").trim());
                    jsonObject.put("country", activity.getShared().getString("country", "unknow").trim());
                    OneSignal.sendTags(jsonObject);
                    Trace.e("Onesignal  " + appId);
                } catch (Exception e) {
                    Trace.e("Onesignal", e);
                }
            }
        } catch (Throwable e) {
            Trace.e("AdsExecute fetchUrlDone ", e);
        }
        // Sits outside both try blocks, so loadDone is reported even if ad or push setup throws.
        adsListener.loadDone();
    }

    /**
     * Sets up the InAppWrapper network when both of its stored ids are present and not "disable",
     * and returns whether it did. loadAds uses that result to decide whether the wrapper can serve
     * as the fallback for banner and interstitial.
     */
    private boolean loadStartapp() {
        final String accountIdAds = activity.getShared().getString("saDev", "disable").trim();
        final String appIdAds = activity.getShared().getString("saID", "disable").trim();

        if (!StringUtils.isBlank(accountIdAds) && !accountIdAds.equals("disable") &&
                !StringUtils.isBlank(appIdAds) && !appIdAds.equals("disable")) {

            inAppWrapper = new InAppWrapper(activity);
            try {
                inAppWrapper.init(accountIdAds, appIdAds, true);
            } catch (Exception e1) {
                // The first init runs on the calling thread, which may be HttpGetter's background
                // thread; if it throws, the same init is retried on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inAppWrapper.init(accountIdAds, appIdAds, true);
                    }
                });
            }
            try {
                // Only the text "true", in any letter case, turns the splash on; anything else,
                // including a missing key, parses to false.
                boolean hasStartapp = Boolean.parseBoolean(activity.getShared().getString("useSASplash", "false").trim());
                if (hasStartapp) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inAppWrapper.showSplash();
                        }
                    });
                }
            } catch (Exception e1) {

            }
            return true;

        }
        return false;

    }

    /**
     * The network is chosen per ad type: a usable Google Mobile Ads id wins, and otherwise the
     * InAppWrapper serves banner and interstitial if loadStartapp set it up. Rewarded video has no
     * fallback. A blank id and the word "disable" both count as unusable.
     */
    private void loadAds() {
        boolean hasStartapp = loadStartapp();

        final String banerAds = activity.getBanerAds();
        final String interAds = activity.getInterAds();
        final String rewardAds = activity.getRewardAds();
        final String appIdAds = activity.getAppAdsId();
        if (!StringUtils.isBlank(banerAds) && !"disable".equals(banerAds.trim())) {
            Trace.e("load admobBanner");
            admobBanner = new AdmobBanner(activity, adsListener);
            admobBanner.createAndLoad(banerAds, getAdSizeByIndex(), activity.getAdsPosition());
        } else if (hasStartapp) {
            Trace.e("load startapp Banner");
            inAppWrapper.addBanner(getStartappType(), activity.getAdsPosition());
        }
        if (!StringUtils.isBlank(interAds) && !"disable".equals(interAds.trim())) {
            // The app id is initialized only when interstitials are configured; a failure here is
            // logged and the interstitial is still created.
            if (!StringUtils.isBlank(appIdAds) && !"disable".equals(appIdAds.trim())) {
                try {
                    MobileAds.initialize(activity, appIdAds);
                    Trace.e("initappId " + appIdAds);
                } catch (Exception e) {
                    Trace.e("initappId " + appIdAds, e);
                }
            }
            admobInterstitial = new AdmobInterstitial(activity, adsListener);
            admobInterstitial.createAndLoad(interAds);

        } else if (hasStartapp) {
            inAppWrapper.loadAd();
        }

        if (!StringUtils.isBlank(rewardAds) && !"disable".equals(rewardAds.trim())) {
            admobRewardVideo = new AdmobRewardVideo(activity, adsListener, rewardAds);
            admobRewardVideo.Init();
        }
    }

    /**
     * When neither size key is stored, the defaults -1 and -2 select the smart banner, and any
     * unparsable value also falls back to it.
     */
    private AdSize getAdSizeByIndex() {
        AdSize adSize;
        try {
            int width = Integer.parseInt(activity.getShared().getString("bannerGameWidth", "-1").trim());
            int hight = Integer.parseInt(activity.getShared().getString("bannerGameHight", "-2").trim());
            //-1/-2 => AdSize.SMART_BANNER
            //0/0 => AdSize.BANNER
            //x/y => custom
            if (width == -1 && hight == -2) {
                adSize = AdSize.SMART_BANNER;
            } else if (width == 0 && hight == 0) {
                adSize = AdSize.BANNER;
            } else {
                adSize = new AdSize(width, hight);
            }
        } catch (Exception e) {
            adSize = AdSize.SMART_BANNER;
        }
        return adSize;
    }

    /**
     * Falls back to 1 when the key is missing or is not a number.
     */
    private int getStartappType() {
        try {
            String intStr = activity.getShared().getString("usGameMode", "1").trim();
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * The Google Mobile Ads banner takes priority when it exists; with neither banner set up, the
     * result is false.
     */
    public boolean isShowingBanner() {
        return admobBanner != null ? admobBanner.isShow() : inAppWrapper != null ? inAppWrapper.isShowingBanner() : false;
    }

    /**
     * Shows a non-cancelable exit dialog on the UI thread, so only its buttons close it. Without a
     * callback, Exit finishes the activity and ends the process; with one, the callback decides
     * what happens.
     */
    public void quit(final ConfirmCallback confirmCallback) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder bld = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                    bld.setMessage("Are you sure you want to exit?");
                    bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (confirmCallback != null) confirmCallback.cancel();
                        }
                    });
                    bld.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (confirmCallback != null) confirmCallback.ok();
                            else {
                                activity.finish();
                                System.exit(0);
                            }

                        }
                    });
                    bld.setCancelable(false);
                    bld.create().show();

                }
            });
            // Runs right after the dialog is posted, so an ad configured for the "quit" location
            // can be shown along with the dialog.
            actionUtils("quit");

        } catch (Throwable t) {
            Trace.e(t.getMessage());
        }
    }

    public void showBanner() {
        if (admobBanner != null) {
            admobBanner.show();
        } else if (inAppWrapper != null) {
            inAppWrapper.showBanner();
        }
    }

    public void hideBanner() {
        if (admobBanner != null) {
            admobBanner.hide();
        } else if (inAppWrapper != null) {
            inAppWrapper.hideBanner();
        }
    }

    /**
     * The same location is checked against the interstitial list and the rewarded list separately,
     * so one call may trigger both ads, one of them or neither.
     */
    public void actionUtils(String location) {
        Trace.d("actionUtils" + "location: " + location);
        showInterAds(location);
        showRewardAds(location);
    }

    public void actionUtilsRewarad(String location) {
        Trace.d("actionUtilsRewarad " + "location: " + location);
        showRewardAds(location);
    }

    /**
     * Time in milliseconds of the last interstitial attempt; starting at 0 lets the first eligible
     * call pass the gap check.
     */
    long currentShowInter = 0;

    private void showInterAds(String location) {
        String locationAll = activity.getAdsLocation();
        // A plain substring test: with a stored list such as "menu,levelEnd", the locations "menu"
        // and "level" both pass.
        if (!locationAll.contains(location)) {
            Trace.d("not accecpt " + location + " |cfg: " + locationAll);
            return;
        }
        long now = System.currentTimeMillis();
        // With a gap of 10, a call 8 seconds after the last one gives 8 and is skipped, while a
        // call 11 seconds after shows an ad.
        long seconds = (now - currentShowInter) / 1000;
        if (seconds > totalTimeShowAds) {
            if (admobInterstitial != null) {
                admobInterstitial.show();
            } else if (inAppWrapper != null) {
                inAppWrapper.showAndLoad(getStartappType());
            }
            // The timestamp is updated whenever the gap has passed, even if no ad was ready or no
            // network is set up, so the next attempt again waits the full gap.
            currentShowInter = now;
            Trace.d("ShowInter " + location);
        } else {
            Trace.e("ShowInter " + totalTimeShowAds + " not enough time " + seconds);
        }


    }

    private void showRewardAds(String location) {
        String locationAll = activity.getRewardVideoAdsLocation();
        // Uses the same substring test as interstitials, but against its own list.
        if (!locationAll.contains(location)) {
            Trace.d("getRewardVideoAdsLocation not accecpt " + location + " |cfg: " + locationAll);
            return;
        }

        if (admobRewardVideo != null) {
            admobRewardVideo.showAndLoad();
        }


    }

    /**
     * Fetches remote settings with a GET in the background. The query carries the app version,
     * play count, display size, device build details, device id and package, plus whatever
     * buildParams appends. The reply is merged into the shared preferences before ads are set up.
     */
    private class HttpGetter extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Uri.Builder uriBuilder = Uri.parse("https://" + getDM(activity.getShared()) + "/golduck").buildUpon()
                    .appendQueryParameter("version", Utils.getVersionCode(activity) + "")
                    .appendQueryParameter("played", activity.getPlayed() + "")
                    .appendQueryParameter("deviceName", Utils.getDeviceName())
                    .appendQueryParameter("osversion", Build.VERSION.SDK_INT + "")
                    .appendQueryParameter("brand", Build.BRAND)
                    .appendQueryParameter("osdevice", Build.DEVICE)
                    .appendQueryParameter("widthPixels", metrics.widthPixels + "")
                    .appendQueryParameter("heightPixels", metrics.heightPixels + "")
                    .appendQueryParameter("model", Build.MODEL)
                    .appendQueryParameter("product", Build.PRODUCT)
                    .appendQueryParameter("verRelease", Build.VERSION.RELEASE)
                    .appendQueryParameter("manufact", Build.MANUFACTURER)
                    .appendQueryParameter("device", Utils.getDeviceID(activity))
                    .appendQueryParameter("package", Utils.getPackageName(activity));
            activity.buildParams(uriBuilder);
            SharedPreferences.Editor editor = activity.getShared().edit();
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(uriBuilder.toString());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // Waits up to 50 seconds for data once connected.
                urlConnection.setReadTimeout(50000);
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                String line;
                int keyVersion = Utils.getVersionCode(activity);
                // Each "key=value" line is stored in the shared preferences
                while ((line = rd.readLine()) != null) {
                    // Splitting into at most two parts keeps any later "=" inside the value, so
                    // "a=b=c" stores key "a" with value "b=c"; lines without "=" are ignored.
                    String[] array = line.split("=", 2);
                    if (array.length == 2) {
                        editor.putString(array[0].trim(), array[1].trim());
                        Trace.d("Fetch " + line);
                        // If several VERSION_CODE lines arrive, the last parsable one is kept; an
                        // unparsable value is logged and leaves the earlier one in place.
                        if ("VERSION_CODE".equals(array[0].trim())) {
                            String keyVersionStr = array[1];
                            if (keyVersionStr != null && !keyVersionStr.trim().equals("")) {
                                try {
                                    keyVersion = Integer.parseInt(keyVersionStr.trim());
                                } catch (Exception e) {
                                    Trace.e("", e);
                                }
                            }
                        }
                    }
                }
                // All puts are written in one commit after the whole reply is read, so an
                // IOException during reading skips this and nothing from the reply is saved.
                editor.commit();
                // Read after the commit, so a URL_UPDATE sent in this reply is the one used;
                // without one it falls back to the package name.
                String urlupdate = activity.getShared().getString("URL_UPDATE", activity.getPackageName());
                // The update prompt appears only when the server's VERSION_CODE is higher than the
                // installed one; without such a line, keyVersion equals the installed code.
                if (Utils.getVersionCode(activity) < keyVersion) {
                    showUpdate(keyVersion, urlupdate);
                }

            } catch (IOException e) {
                Trace.e("IOException Failed to download file ", e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Placed after the try and finally so setup continues after an IOException, using
            // whatever settings were stored before.
            fetchUrlDone();
            return null;
        }
    }

    /**
     * Builds the settings host from two stored parts followed by ".info".
     */
    public static String getDM(SharedPreferences shared) {
        return shared.getString("uthea", "") + shared.getString("utheb", "") + ".info";
    }

    private void showUpdate(final int version, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder mAlert = new AlertDialog.Builder(activity);
                mAlert.setCancelable(true);
                mAlert.setMessage("Update the latest version " + version + " ?");
                mAlert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // A value starting with "http" is opened as a web page; any other value is
                        // taken as a package name and opened as a store details link.
                        if (url.startsWith("http"))
                            i.setData(Uri.parse(url));
                        else
                            i.setData(Uri.parse("market://details?id=" + url));
                        activity.startActivity(i);
                        // The app finishes and ends its process right after starting the update
                        // link.
                        activity.finish();
                        System.exit(0);
                        System.gc();
                    }
                });
                mAlert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                mAlert.show();

            }
        });
    }
}
