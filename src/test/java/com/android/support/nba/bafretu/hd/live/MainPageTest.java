package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;

import com.android.support.nba.bafretu.hd.live.activity.ErrorActivity;
import com.android.support.nba.bafretu.hd.live.activity.LiveActivity;
import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.android.support.nba.bafretu.hd.live.utils.Picker;
import com.android.support.nba.bafretu.hd.live.utils.SPUtils;
import com.midavel.bafretu.hd.live.R;

import java.util.Calendar;

import graphapi.GraphApi;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHarness app;

    @Before
    public void startServer() throws Exception {
        app = new AppHarness(folder.getRoot());
    }

    private static String lastLoaded(WebViewActivity activity) {
        WebView webView = activity.findViewById(R.id.webView1);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static DatePicker pick(Context context, String defDate, String format, final String[] picked) {
        Picker.showDatePickerDialog(context, defDate, format, new Picker.PickerCallback() {
            @Override
            public void done(String date) {
                picked[0] = date;
            }
        }, null);
        return ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
    }

    @Test
    public void thePagesDatePickerOpensOnItsDateAndHandsThePickedDateBack() throws Exception {
        WebViewActivity activity = app.start();
        AppHarness.page(activity).pickDate("24/3/5", "dd.MM.yyyy", "TransparentProgressDialog");
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(2024, picker.getYear());
        assertEquals(2, picker.getMonth());
        assertEquals(5, picker.getDayOfMonth());
        dialog.updateDate(2025, 5, 9);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onDatePicked('09.06.2025')", lastLoaded(activity));
    }

    @Test
    public void pickerParsesYearMonthDayAndFallsBackToToday() throws Exception {
        Context context = app.start();
        Calendar today = Calendar.getInstance();
        String[] picked = {null};
        DatePicker picker = pick(context, "2023/12/31", "", picked);
        assertEquals(2023, picker.getYear());
        assertEquals(11, picker.getMonth());
        assertEquals(31, picker.getDayOfMonth());
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023/12/31", picked[0]);
        assertEquals(2099, pick(context, "99/1/1", null, picked).getYear());
        for (String bad : new String[] {null, "", "2023/13/1", "2023/0/1", "2023/1/32", "2023/x/1", "202/1/1", "2023/1"}) {
            picker = pick(context, bad, null, picked);
            assertEquals(bad, today.get(Calendar.YEAR), picker.getYear());
            assertEquals(bad, today.get(Calendar.MONTH), picker.getMonth());
            assertEquals(bad, today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
        }
        assertEquals(R.style.TransparentProgressDialog, Picker.getStyleID(context, "TransparentProgressDialog"));
        assertEquals(0, Picker.getStyleID(context, "NoSuchStyle"));
        assertEquals(0, Picker.getStyleID(context, ""));
    }

    @Test
    public void aSavedSettingIsKeptAndCarriedByTheReloadedPage() throws Exception {
        WebViewActivity activity = app.start("THEME=3");
        AppHarness.page(activity).setting("color", "red");
        shadowOf(Looper.getMainLooper()).idle();
        String page = lastLoaded(activity);
        assertTrue(page, page.contains("&theme=3&activecode=basic&fullVersion=false&played=1&"));
        assertTrue(page, page.endsWith("&color=red"));
        AppHarness.page(activity).setting("color", "blue");
        AppHarness.page(activity).setting("size", "big");
        shadowOf(Looper.getMainLooper()).idle();
        page = lastLoaded(activity);
        assertTrue(page, page.contains("&color=blue") && page.contains("&size=big") && !page.contains("red"));
        assertTrue(app.start().getShared().getString("settingskey", "").contains("\"color\":\"blue\""));
    }

    @Test
    public void settingsDecodeGivesEmptyTextForBadInput() {
        assertEquals("hello", SPUtils.decode("aGVsbG8="));
        assertEquals("", SPUtils.decode("@@not base64@@"));
        assertEquals("", SPUtils.decode(null));
    }

    @Test
    public void withoutNetworkAFollowedLinkOpensTheErrorScreenWhichRetryClosesOnceOnline() throws Exception {
        WebViewActivity activity = app.start();
        AppHarness.page(activity).openLive("http://stream.example/1");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        WebView webView = live.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://stream.example/2"));
        assertEquals("http://stream.example/1", shadowOf(webView).getLastLoadedUrl());
        Intent error = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        ErrorActivity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        screen.findViewById(R.id.button_retry).performClick();
        assertFalse(screen.isFinishing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        screen.findViewById(R.id.button_retry).performClick();
        assertTrue(screen.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.getShared().edit().putString("IGNORE_CHECK_NETWORK", " enable ").commit();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://stream.example/3"));
        assertEquals("http://stream.example/3", shadowOf(webView).getLastLoadedUrl());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFirstLaunchWithAFacebookIdReportsTheInstallToTheGraphApi() throws Exception {
        GraphApi.requests.clear();
        app.start("facebookAppId=1234");
        assertTrue(AppHarness.awaitGraphReport());
        String report = GraphApi.requests.get(0);
        assertTrue(report, report.startsWith("POST /1234/activities FBAndroidSDK/4.14.0 sdk=android&event=MOBILE_APP_INSTALL&"));
        assertTrue(report, report.endsWith("&application_package_name=com.midavel.bafretu.hd.live"));
        assertEquals("attributionId===== null", ShadowLog.getLogsForTag("Google").get(0).msg);
        app.start();
        Thread.sleep(200);
        assertEquals(1, GraphApi.requests.size());
    }
}
