package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.android.support.nba.bafretu.hd.live.brs.TransparentProgressDialog;
import com.android.support.nba.bafretu.hd.live.brs.js.Chrome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String FIREFOX = "Mozilla/5.0 (Macintosh; Intel Mac OS X x.y; rv:42.0) Gecko/20100101 Firefox/42.0";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WebViewActivity main;

    private Chrome openBrowser(String agent, String type, String element, String... config) throws Exception {
        if (main == null) {
            main = new AppHarness(folder.getRoot()).start(config);
        }
        AppHarness.page(main).openBrowser("http://site.example/page", agent, type, element);
        shadowOf(Looper.getMainLooper()).idle();
        return (Chrome) ShadowDialog.getLatestDialog();
    }

    private static int visibleIcons(View view) {
        if (view instanceof ImageView) {
            return view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int count = 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += visibleIcons(group.getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void thePageOpensTheDialogWithTheAppQueryAgentSpinnerIconsAndElementRule() throws Exception {
        Chrome chrome = openBrowser("PageAgent/1", "id", "banner");
        assertTrue(chrome.isShowing());
        WebView webView = chrome.getWebView();
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://site.example/page?version=1&deviceName="));
        assertTrue(loaded, loaded.endsWith("&package=com.midavel.bafretu.hd.live"));
        assertEquals("PageAgent/1", webView.getSettings().getUserAgentString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, loaded, null);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof TransparentProgressDialog && spinner.isShowing());
        assertEquals(0, visibleIcons(chrome.getWindow().getDecorView()));
        client.onPageFinished(webView, loaded);
        assertFalse(spinner.isShowing());
        assertEquals(1, visibleIcons(chrome.getWindow().getDecorView()));
        assertEquals("javascript:(function(){document.getElementById('banner').style.display ='none';})()",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theAgentIsThePagesElseTheStoredOneElseFirefoxAndDisableKeepsTheWebViews() throws Exception {
        assertEquals(FIREFOX, openBrowser("", "", "").getWebView().getSettings().getUserAgentString());
        main.getShared().edit().putString("chromeagent", "Stored/1").commit();
        assertEquals("Stored/1", openBrowser(null, "", "").getWebView().getSettings().getUserAgentString());
        main.getShared().edit().putString("chromeagent", "disable").commit();
        String agent = openBrowser(" ", "", "").getWebView().getSettings().getUserAgentString();
        assertNotEquals(FIREFOX, agent);
        assertNotEquals("disable", agent);
    }

    @Test
    public void withoutAnElementRuleADofuPageGetsTheWatermarkRule() throws Exception {
        Chrome chrome = openBrowser("", "", "", "serverdofu=site.example");
        WebView webView = chrome.getWebView();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://site.example/page");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("img[src=\"/watermark.png\"]"));
    }

    @Test
    public void aFullscreenVideoShowsOverTheAppAndTheDialogComesBackAfter() throws Exception {
        Chrome chrome = openBrowser("", "", "");
        WebChromeClient client = shadowOf(chrome.getWebView()).getWebChromeClient();
        final boolean[] hidden = {false};
        View video = new View(main);
        client.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertFalse(chrome.isShowing());
        assertEquals(main.getWindow().getDecorView(), video.getParent());
        client.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(null, video.getParent());
        assertTrue(chrome.isShowing());
    }

    @Test
    public void aPageErrorOrAnSslErrorClosesTheDialog() throws Exception {
        Chrome chrome = openBrowser("", "", "");
        WebView webView = chrome.getWebView();
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "lookup failed", "http://site.example/page");
        assertFalse(chrome.isShowing());

        chrome = openBrowser("", "", "");
        webView = chrome.getWebView();
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertFalse(chrome.isShowing());
    }
}
