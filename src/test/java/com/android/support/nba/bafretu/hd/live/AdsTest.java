package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.game.unity.ads.AdsExecute;
import com.game.unity.ads.AdsListener;
import com.game.unity.ads.ConfirmCallback;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.onesignal.OneSignal;
import com.startapp.Banner;
import com.startapp.StartAppAd;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test writes a config, launches the app through AppHarness, then checks the SDK classes'
 * static fields and Trace output.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHarness app;

    /**
     * The SDK classes keep what they were given in static fields, so those fields are cleared
     * before each test.
     */
    @Before
    public void startServerAndClearStandIns() throws Exception {
        app = new AppHarness(folder.getRoot());
        MobileAds.appId = null;
        OneSignal.appId = null;
        OneSignal.tags = null;
        StartAppAd.devId = null;
        StartAppAd.splashShown = false;
        StartAppAd.shows = 0;
    }

    /**
     * Returns the first direct child of the content view that has this type, or null.
     * addContentView puts added banners there.
     */
    private static <T extends View> T banner(WebViewActivity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    private static AdsExecute adsExecute(WebViewActivity activity) {
        return new AdsExecute(activity, new AdsListener() {
            @Override
            public void loadDone() {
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
            }
        });
    }

    @Test
    public void admobBannerInterstitialAndRewardVideoRunFromTheConfig() throws Exception {
        // The banner appears at launch, and adsPosition 1 places it bottom-centre.
        final WebViewActivity activity = app.start("debugIngame=true", "banerAds=banner-1", "adsPosition=1", "interAds=inter-1",
                "appAdsId=app-1", "rewardAds=reward-1", "adsLocation=live", "rewardVideoAdsLocation=live");
        AdView adView = banner(activity, AdView.class);
        assertTrue(adView.isShown());
        assertSame(AdSize.SMART_BANNER, adView.getAdSize());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals("app-1", MobileAds.appId);

        // The one location "live" serves both the interstitial and the reward video, and a new
        // interstitial is loaded after the show.
        activity.actionUtils("live");
        // The traces only exist once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHarness.traced("Interstitial show."));
        assertTrue(AppHarness.traced("load new inter ads"));
        assertTrue(AppHarness.traced("mRewardedVideoAd show."));
        // Cleared so the next check sees only the second call's trace.
        ShadowLog.clear();
        Executors.newSingleThreadExecutor().submit(new Callable<Void>() {
            @Override
            public Void call() {
                activity.actionUtils("live"); // from a game thread: the reward video loads on the UI thread
                return null;
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHarness.traced("mRewardedVideoAd show."));

        // A second AdsExecute on the same activity sees the banner that the first one added.
        final AdsExecute ads = adsExecute(activity);
        // Waited for, because the banner may still be on its way to being shown.
        assertTrue(AppHarness.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.isShowingBanner();
            }
        }));
        ads.hideBanner();
        // Visibility changes are posted to the UI thread, so the looper is idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ads.isShowingBanner());
        ads.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.isShowingBanner());
    }

    @Test
    public void theBannerTakesTheConfiguredSizeAndPosition() throws Exception {
        // Each row is bannerGameWidth, bannerGameHight, adsPosition, expected size and expected
        // gravity; a null size means a custom 300x100. -1/-2 and a width that is not a number give
        // SMART_BANNER, and 0x0 gives BANNER. Positions 0 to 5 each map to a gravity, and 9 gets
        // the same top centre as 0.
        Object[][] cases = {
                {"-1", "-2", "0", AdSize.SMART_BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL},
                {"0", "0", "1", AdSize.BANNER, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL},
                {"300", "100", "2", null, Gravity.TOP | Gravity.LEFT},
                {"wide", "0", "3", AdSize.SMART_BANNER, Gravity.TOP | Gravity.RIGHT},
                {"0", "0", "4", AdSize.BANNER, Gravity.BOTTOM | Gravity.LEFT},
                {"0", "0", "5", AdSize.BANNER, Gravity.BOTTOM | Gravity.RIGHT},
                {"0", "0", "9", AdSize.BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL}};
        for (Object[] c : cases) {
            AdView adView = banner(app.start("banerAds=banner-1", "bannerGameWidth=" + c[0], "bannerGameHight=" + c[1],
                    "adsPosition=" + c[2]), AdView.class);
            if (c[3] == null) {
                assertEquals(300, adView.getAdSize().getWidth());
                assertEquals(100, adView.getAdSize().getHeight());
            } else {
                assertSame(c[3], adView.getAdSize());
            }
            assertEquals(c[4], ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        }
    }

    @Test
    public void anInterstitialShowsOnlyAtItsLocationsAndNotTwiceWithinTheGap() throws Exception {
        // This first launch sets a 100-second gap. The second launch's config leaves it out, yet
        // the gap still applies, as the trace line shows.
        app.start("debugIngame=true", "interAds=inter-1", "adsLocation=live", "TIME_SHOW_ADS_SECOND=100");
        WebViewActivity activity = app.start("debugIngame=true", "interAds=inter-1", "adsLocation=live");
        // "menu" is not listed in adsLocation, so no interstitial is shown for it.
        activity.actionUtils("menu");
        assertTrue(AppHarness.traced("not accecpt menu |cfg: live"));
        activity.actionUtils("live");
        // The second call comes at once, inside the gap, and is refused.
        activity.actionUtils("live");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHarness.traced("ShowInter live"));
        assertTrue(AppHarness.traced("ShowInter 100 not enough time 0"));
    }

    @Test
    public void disabledOrBlankIdsLoadNoAd() throws Exception {
        // banerAds holds only a space, which counts as blank.
        WebViewActivity activity = app.start("debugIngame=true", "banerAds= ", "interAds=disable", "rewardAds=disable",
                "appAdsId=app-1", "adsLocation=live", "rewardVideoAdsLocation=live");
        assertNull(banner(activity, AdView.class));
        // With no ad id enabled, MobileAds gets no app id even though appAdsId is set. With no
        // OneSignal id, push stays off.
        assertNull(MobileAds.appId);
        assertNull(OneSignal.appId);
        activity.actionUtils("live");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppHarness.traced("Interstitial show."));
        assertFalse(AppHarness.traced("mRewardedVideoAd show."));
    }

    @Test
    public void startAppServesWhereNoAdmobIdIsGiven() throws Exception {
        // With no AdMob ids, StartApp serves. usGameMode 3 becomes the type passed to its show,
        // and adsPosition 2 puts its banner top-left.
        WebViewActivity activity = app.start("saDev=dev-1", "saID=app-9", "useSASplash=true", "usGameMode=3",
                "adsLocation=live", "adsPosition=2");
        assertEquals("dev-1", StartAppAd.devId);
        assertEquals("app-9", StartAppAd.appId);
        assertTrue(StartAppAd.splashShown);
        Banner startAppBanner = banner(activity, Banner.class);
        assertTrue(startAppBanner.isShown());
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) startAppBanner.getLayoutParams()).gravity);
        activity.actionUtils("live");
        assertEquals(1, StartAppAd.shows);
        assertEquals(3, StartAppAd.lastType);

        // With AdMob ids set, StartApp adds no banner and shows nothing. The show count is reset
        // only before each test, so it stays at 1.
        activity = app.start("saDev=dev-1", "saID=app-9", "banerAds=banner-1", "interAds=inter-1", "adsLocation=live");
        assertNull(banner(activity, Banner.class));
        activity.actionUtils("live");
        assertEquals(1, StartAppAd.shows);
    }

    @Test
    public void aOneSignalIdRegistersPushWithTheAppsTags() throws Exception {
        // The tags carry the package, the version code, and the ip and country taken from the
        // config.
        app.start("oneSignalAppId=push-1", "ip=203.0.113.5", "country=VN");
        assertEquals("push-1", OneSignal.appId);
        assertEquals("com.midavel.bafretu.hd.live", OneSignal.tags.getString("package"));
        // "1" is the app's version code under test.
        assertEquals("1", OneSignal.tags.getString("version"));
        assertEquals("203.0.113.5", OneSignal.tags.getString("ip"));
        assertEquals("VN", OneSignal.tags.getString("country"));
    }

    @Test
    public void backOnTheMainPageAsksBeforeExitingAndRunsTheQuitAds() throws Exception {
        WebViewActivity activity = app.start("debugIngame=true", "interAds=inter-1", "adsLocation=quit");
        // On the first page, back opens the exit prompt and shows the interstitial set for "quit".
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        assertTrue(AppHarness.traced("ShowInter quit"));
        // The negative button only closes the prompt.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(AppHarness.idleAskedExit());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button finishes the activity and asks the process to exit.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleAskedExit());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quitWithACallbackHandsItTheAnswer() throws Exception {
        final String[] answer = {null};
        ConfirmCallback callback = new ConfirmCallback() {
            @Override
            public void ok() {
                answer[0] = "ok";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        };
        // Given a callback, quit hands the answer to it, and ok does not exit the process.
        AdsExecute ads = adsExecute(app.start());
        ads.quit(callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);
        ads.quit(callback);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(AppHarness.idleAskedExit());
        assertEquals("ok", answer[0]);
    }
}
