package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertTrue;

import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.game.unity.ads.AdsExecute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launchLoadsTheHomePageWithTheFetchedConfig() throws Exception {
        AppHarness app = new AppHarness(folder.getRoot());
        WebViewActivity activity = app.start("THEME=7");
        String page = AppHarness.awaitPage(activity);
        assertTrue(page, page.startsWith("http://" + AdsExecute.getDM(activity.getShared()) + "/index.html?"));
        assertTrue(page, page.contains("&theme=7&"));
    }
}
