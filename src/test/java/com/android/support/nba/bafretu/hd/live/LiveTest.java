package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.support.nba.bafretu.hd.live.activity.LiveActivity;
import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.android.support.nba.bafretu.hd.live.brs.js.Chrome;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midavel.bafretu.hd.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private static final String STREAM = "http://dofu.example/live/1";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WebViewActivity main;

    private LiveActivity openLive(String... config) throws Exception {
        main = new AppHarness(folder.getRoot()).start(config);
        AppHarness.page(main).openLive(STREAM);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    private static WebView webView(LiveActivity live) {
        return live.findViewById(R.id.webView);
    }

    private AlertDialog reloadDialog(LiveActivity live) {
        live.findViewById(R.id.imageViewReload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void thePageOpensTheStreamFullScreenWithTitleBannerAndLiveAds() throws Exception {
        LiveActivity live = openLive("debugIngame=true", "interAds=inter-1", "adsLocation=live", "banerAds=banner-1",
                "serverdofu=disable", "liveagent=LiveAgent/1");
        assertEquals(STREAM, shadowOf(webView(live)).getLastLoadedUrl());
        assertEquals("LiveAgent/1", webView(live).getSettings().getUserAgentString());
        assertEquals(live.getString(R.string.app_name), ((TextView) live.findViewById(R.id.tvTitle)).getText().toString());
        AdView banner = (AdView) ((LinearLayout) live.findViewById(R.id.llBannerPlayer)).getChildAt(0);
        assertEquals(AdSize.MEDIUM_RECTANGLE, banner.getAdSize());
        assertTrue((live.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHarness.traced("ShowInter live"));

        live.findViewById(R.id.imageViewBack).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void aDofuHostGetsItsAgentAndEachMarkTypeItsHideRule() throws Exception {
        LiveActivity live = openLive("serverdofu=other.example dofu.example", "agentdofu=DofuAgent/1", "dofuMark=wm");
        WebView webView = webView(live);
        assertEquals("DofuAgent/1", webView.getSettings().getUserAgentString());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String[][] rules = {
                {"class", "document.getElementsByClassName('wm')[0].style.display ='none'"},
                {"id", "document.getElementById('wm').style.display ='none'"},
                {"name", "document.getElementsByName('wm')[0].style.display ='none'"},
                {"tagName", "document.getElementsByTagName('wm')[0].style.display ='none'"},
                {"queryAll", "var x = document.querySelectorAll('wm');  for( i in x) {  x[ i].style.display = 'none'; }"},
                {"queryFirst", "document.querySelector('wm').style.display ='none'"},
                {"other", "document.querySelector('img[src=\"/watermark.png\"]').style.display ='none'"}};
        for (String[] rule : rules) {
            main.getShared().edit().putString("dofuMarkType", rule[0]).commit();
            client.onPageFinished(webView, STREAM);
            assertTrue(rule[0], shadowOf(webView).getLastLoadedUrl().contains(rule[1]));
        }
        webView.loadUrl("about:blank");
        client.onPageFinished(webView, "http://plain.example/");
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aRedirectIsSkippedWhenTheLoadCountEqualsTheHostsValue() throws Exception {
        LiveActivity live = openLive("HOST_LOAD_URL_AUTOads.example=1");
        WebView webView = webView(live);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://ads.example/a"));
        assertEquals("http://ads.example/a", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://ads.example/b"));
        assertEquals("http://ads.example/a", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/c"));
        assertEquals("http://other.example/c", shadowOf(webView).getLastLoadedUrl());

        Chrome.create(main, "http://start.example/");
        shadowOf(Looper.getMainLooper()).idle();
        WebView dialogView = ((Chrome) ShadowDialog.getLatestDialog()).getWebView();
        WebViewClient dialogClient = shadowOf(dialogView).getWebViewClient();
        dialogClient.shouldOverrideUrlLoading(dialogView, "http://ads.example/a");
        dialogClient.shouldOverrideUrlLoading(dialogView, "http://ads.example/b");
        assertEquals("http://ads.example/a", shadowOf(dialogView).getLastLoadedUrl());
    }

    @Test
    public void aFullscreenVideoGoesLandscapeAndBackLeavesItThenGoesBackInThePageThenCloses() throws Exception {
        LiveActivity live = openLive();
        WebView webView = webView(live);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        final boolean[] hidden = {false};
        View video = new View(live);
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        ViewGroup videoLayout = live.findViewById(R.id.videoLayout);
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertEquals(video, videoLayout.getChildAt(0));
        assertEquals(View.INVISIBLE, live.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());

        live.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.nonVideoLayout).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());

        shadowOf(webView).setCanGoBack(true);
        live.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        live.onBackPressed();
        assertTrue(live.isFinishing());
    }

    @Test
    public void theReloadDialogOpensTheBrowserDialogOrRefreshesOrOpensOutside() throws Exception {
        LiveActivity live = openLive();
        reloadDialog(live).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Chrome chrome = (Chrome) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(chrome.getWebView()).getLastLoadedUrl().startsWith(STREAM + "?version=1&"));

        live = openLive();
        reloadDialog(live).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiveActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());

        live = openLive("openbrowser=enable");
        AlertDialog dialog = reloadDialog(live);
        assertEquals("Browser", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent outside = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(STREAM, outside.getDataString());
    }
}
