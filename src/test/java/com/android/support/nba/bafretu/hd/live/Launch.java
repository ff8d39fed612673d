package com.android.support.nba.bafretu.hd.live;

import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by `mvn -B -q test -Dtest=Launch -Dfolder=DIR`: the server stand-in over
 * DIR (sample by default), the launcher activity, and the home page URL it loads; with a
 * facebookAppId in the config, it also waits for the install report to reach the Graph API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        AppHarness app = new AppHarness(new File(System.getProperty("folder", "sample")));
        WebViewActivity activity = app.launch();
        System.out.println("Home page loaded: " + AppHarness.awaitPage(activity));
        if (activity.getShared().contains("facebookAppId")) {
            AppHarness.awaitGraphReport();
        }
        app.server.stop();
    }
}
