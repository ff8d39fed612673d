package com.android.support.nba.bafretu.hd.live;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by `mvn -B -q test -Dtest=Launch -Dfolder=DIR`: the server stand-in over
 * DIR (sample by default), the launcher activity, and the home page URL it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        AppHarness app = new AppHarness(new File(System.getProperty("folder", "sample")));
        System.out.println("Home page loaded: " + AppHarness.awaitPage(app.launch()));
        app.server.stop();
    }
}
