package com.android.support.nba.bafretu.hd.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.midavel.bafretu.hd.live.R;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import appserver.AppServer;
import graphapi.GraphApi;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the server stand-in over a folder and launches the app as the launcher does. */
public class AppHarness {
    public final AppServer server;
    private final File folder;

    public AppHarness(File folder) throws Exception {
        GraphApi.start();
        this.folder = folder;
        server = new AppServer(folder);
        server.useAsProxy();
    }

    /** Writes the folder's config.txt with these lines, launches the app and waits for its page. */
    public WebViewActivity start(String... config) throws Exception {
        // Overwrites config.txt, so each start sees only these lines.
        Files.write(new File(folder, AppServer.CONFIG).toPath(), Arrays.asList(config));
        WebViewActivity activity = launch();
        awaitPage(activity);
        return activity;
    }

    /** Starts the manifest's launcher activity. */
    public WebViewActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher is used, so the cast below fails if the launcher is not a
        // WebViewActivity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (WebViewActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Whether the app's Trace logged a line that ends with this text. */
    public static boolean traced(String text) {
        // Only log lines under the tag Trace uses are checked, and endsWith matches the tail of
        // each message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[Google Dez]")) {
            if (item.msg.endsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** What the home page reaches as window.Android. */
    public static WebViewActivity.PageInterface page(WebViewActivity activity) {
        WebView webView = activity.findViewById(R.id.webView1);
        return (WebViewActivity.PageInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    /** Idles the main looper with System.exit blocked; whether the app asked to exit. */
    public static boolean idleAskedExit() {
        SecurityManager before = System.getSecurityManager();
        // Every other permission is allowed, so that restoring the previous manager in finally is
        // not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, it breaks out of idle() and lands in the catch
                // below.
                throw new SecurityException("exit");
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Restored even after a caught exit, so later tests run without this manager.
            System.setSecurityManager(before);
        }
    }

    /** Waits for the config fetch and loadDone; the URL that webView1 was asked to load. */
    public static String awaitPage(WebViewActivity activity) throws Exception {
        final WebView webView = activity.findViewById(R.id.webView1);
        return await(new Callable<String>() {
            @Override
            public String call() {
                return shadowOf(webView).getLastLoadedUrl();
            }
        });
    }

    /** Waits for a request to reach the Graph API stand-in; whether one did. */
    public static boolean awaitGraphReport() throws Exception {
        return await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GraphApi.requests.isEmpty();
            }
        });
    }

    /**
     * Runs the main looper, its clock going on with the wall clock (Volley hands images on after a
     * delay), until the value is there (not null, not false), for 10 seconds at most.
     */
    public static <T> T await(Callable<T> value) throws Exception {
        // Gives up after 10 seconds and returns whatever the last check saw, which may be null or
        // false.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleFor moves the looper clock on by 20 ms, and the sleep lets the wall clock move
            // too. Delayed posts and background threads both make progress this way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T got = value.call();
            if ((got != null && !Boolean.FALSE.equals(got)) || System.currentTimeMillis() > end) {
                return got;
            }
            Thread.sleep(20);
        }
    }
}
