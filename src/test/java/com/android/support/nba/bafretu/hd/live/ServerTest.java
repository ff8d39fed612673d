package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.support.nba.bafretu.hd.live.activity.LiveActivity;
import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.midavel.bafretu.hd.live.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import appserver.AppServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHarness app;

    @Before
    public void startServer() throws Exception {
        app = new AppHarness(folder.getRoot());
    }

    private static AlertDialog awaitDialog() throws Exception {
        return AppHarness.await(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
    }

    @Test
    public void fetchAsksWithTheAppsQueryAndStoresEachKeyValueLine() throws Exception {
        WebViewActivity activity = app.start("debugIngame=true", " interAds = inter-1 ", "a=b=c", "novalue");
        String asked = app.server.requests.get(0);
        assertTrue(asked, asked.startsWith("/golduck?version=1&played=1&deviceName="));
        assertTrue(asked, asked.contains("&widthPixels=") && asked.contains("&heightPixels="));
        assertTrue(asked, asked.contains("&package=com.midavel.bafretu.hd.live&timezone="));
        SharedPreferences shared = activity.getSharedPreferences("keapigames", Context.MODE_PRIVATE);
        assertEquals("inter-1", shared.getString("interAds", null));
        assertEquals("b=c", shared.getString("a", null));
        assertFalse(shared.contains("novalue"));
        assertTrue(AppHarness.traced("Logger true"));
    }

    @Test
    public void nothingIsAskedWithoutNetworkOrWhenTurnedOffAndThePageStillLoads() throws Exception {
        app.start("activePrivateUrl=false");
        app.server.requests.clear();
        app.start();
        assertTrue(app.server.requests.isEmpty());

        Files.delete(new File(folder.getRoot(), AppServer.CONFIG).toPath());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.start();
        assertTrue(app.server.requests.isEmpty());
    }

    @Test
    public void aHigherVersionOffersTheUpdateAndYesOpensTheMarket() throws Exception {
        WebViewActivity activity = app.start("VERSION_CODE=5");
        AlertDialog dialog = awaitDialog();
        assertEquals("Update the latest version 5 ?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleAskedExit());
        assertEquals("market://details?id=com.midavel.bafretu.hd.live",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anHttpUpdateAddressOpensAsItIs() throws Exception {
        WebViewActivity activity = app.start("VERSION_CODE=2", "URL_UPDATE=http://example.com/app.apk");
        awaitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleAskedExit());
        assertEquals("http://example.com/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noUpdateOfferForAVersionNotHigherOrNotANumberAndNoClosesIt() throws Exception {
        app.start("VERSION_CODE=1");
        app.start("VERSION_CODE=abc");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        WebViewActivity activity = app.start("VERSION_CODE=3");
        AlertDialog dialog = awaitDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(AppHarness.idleAskedExit());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closeInThePlayersDialogSendsTheStreamReport() throws Exception {
        WebViewActivity activity = app.start();
        AppHarness.page(activity).openLive("http://example.com/live.m3u8");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        live.findViewById(R.id.imageViewReload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String report = AppHarness.await(new Callable<String>() {
            @Override
            public String call() {
                String last = app.server.requests.get(app.server.requests.size() - 1);
                return last.startsWith("/fox-report.php") ? last : null;
            }
        });
        assertEquals("/fox-report.php?package=com.midavel.bafretu.hd.live&url=http%3A%2F%2Fexample.com%2Flive.m3u8", report);
    }
}
