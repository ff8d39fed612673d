package com.android.support.nba.bafretu.hd.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.support.nba.bafretu.hd.live.activity.FullScreenViewActivity;
import com.android.support.nba.bafretu.hd.live.activity.WebViewActivity;
import com.android.support.nba.bafretu.hd.live.brs.TransparentProgressDialog;
import com.android.support.nba.bafretu.hd.live.wallpaper.BasicImageDownloader;
import com.android.support.nba.bafretu.hd.live.wallpaper.ImageError;
import com.android.support.nba.bafretu.hd.live.wallpaper.VolleySingleton;
import com.midavel.bafretu.hd.live.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The server records only the path of each URL under this base, as the checks for /w1.png and
     * /w3.png show.
     */
    private static final String BASE = "http://walls.example/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppHarness app;

    /** The app's one image loader is made anew for each test, whose main looper is new. */
    @Before
    public void newImageLoader() throws Exception {
        // The name must match VolleySingleton's private field, or getDeclaredField throws
        // NoSuchFieldException.
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Opens the viewer for one of three images the way the page does, and returns it only created,
     * so a test can still see the loading spinner before start.
     */
    private ActivityController<FullScreenViewActivity> openWallpaper(String name) throws Exception {
        for (String image : new String[] {"w1.png", "w2.png", "w3.png"}) {
            // 40 by 20, so an image scaled to screen height is twice that height wide: a 1920 high
            // screen gives 3840.
            ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), image));
        }
        app = new AppHarness(folder.getRoot());
        WebViewActivity main = app.start();
        // Granted before anything is opened, so no test meets a permission request.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page passes the clicked URL and the JSON list of all three; the clicked one's index
        // becomes the position, so w2.png starts at 1.
        AppHarness.page(main).openWallpaper(BASE + name, "[\"" + BASE + "w1.png\",\"" + BASE + "w2.png\",\"" + BASE + "w3.png\"]");
        // The intent the page started is replayed on a controller that the test drives step by
        // step.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).create();
    }

    private static ImageView awaitImage(final FullScreenViewActivity activity) throws Exception {
        return AppHarness.await(new Callable<ImageView>() {
            @Override
            public ImageView call() {
                ImageView image = activity.findViewById(R.id.imgFullscreen);
                // Only a BitmapDrawable counts as loaded; until then the check gives null.
                return image.getDrawable() instanceof BitmapDrawable ? image : null;
            }
        });
    }

    /**
     * A drag at y 200: down, one move halfway, up, 20 ms apart. From 300 to 50 moves to the next
     * image, from 50 to 300 to the previous.
     */
    private static void swipe(FullScreenViewActivity activity, float fromX, float toX) {
        View scroll = activity.findViewById(R.id.scroll);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    /**
     * Null until some toast has shown; tests reset before each action so an old toast is not read
     * again.
     */
    private String awaitToast() throws Exception {
        return AppHarness.await(new Callable<String>() {
            @Override
            public String call() {
                return ShadowToast.getTextOfLatestToast();
            }
        });
    }

    @Test
    public void theViewerShowsTheImageAtScreenHeightSwipesAndTogglesItsButtons() throws Exception {
        ActivityController<FullScreenViewActivity> created = openWallpaper("w2.png");
        // Checked before start: the spinner shows while the image loads and must be gone once it
        // has.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof TransparentProgressDialog && spinner.isShowing());
        FullScreenViewActivity activity = created.start().resume().visible().get();
        ImageView image = awaitImage(activity);
        assertFalse(spinner.isShowing());
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        assertEquals(screen.y, image.getLayoutParams().height);
        assertEquals(screen.y * 2, image.getLayoutParams().width);
        assertEquals(1, FullScreenViewActivity.position);

        swipe(activity, 300, 50);
        assertEquals(2, FullScreenViewActivity.position);
        // At the last image a further swipe left keeps the position at 2.
        swipe(activity, 300, 50);
        assertEquals(2, FullScreenViewActivity.position);
        // Three swipes right from 2 stop at 0 rather than going below it.
        swipe(activity, 50, 300);
        swipe(activity, 50, 300);
        swipe(activity, 50, 300);
        assertEquals(0, FullScreenViewActivity.position);
        // Waits for w1 to show before the requests are checked; each image shown is fetched on its
        // own.
        awaitImage(activity);
        assertTrue(app.server.requests.contains("/w3.png"));
        assertTrue(app.server.requests.contains("/w1.png"));

        // The buttons start hidden; a tap on the image shows them.
        View set = activity.findViewById(R.id.llSetWallpaper);
        assertEquals(View.GONE, set.getVisibility());
        long t = SystemClock.uptimeMillis();
        View scroll = activity.findViewById(R.id.scroll);
        // Down and up at one point 10 ms apart, so this is a tap, not a swipe.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        // Lets posted and delayed main-thread work for a second run before the buttons are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, set.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDownloadWallpaper).getVisibility());
    }

    @Test
    public void withoutAnImageUrlOrWhenTheImageFailsToLoadTheViewerSaysSo() throws Exception {
        // No extras at all, so there is no URL to load.
        Robolectric.buildActivity(FullScreenViewActivity.class, new Intent()).setup();
        // Matched as the app shows it, spelling included.
        assertEquals("Unknow Image URL", ShadowToast.getTextOfLatestToast());
        // Cleared so awaitToast waits for the next toast rather than reading this one.
        ShadowToast.reset();
        // missing.png is not among the files written, so its load fails.
        openWallpaper("missing.png").start().resume().visible();
        assertEquals("Can't load the image", awaitToast());
        // The spinner must close on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadSavesTheShownImageOnceAndTellsWhenItFails() throws Exception {
        FullScreenViewActivity activity = openWallpaper("w2.png").start().resume().visible().get();
        awaitImage(activity);
        // Moves to w3 so the check below proves the shown image, not the opened one, is saved.
        swipe(activity, 300, 50);
        activity.findViewById(R.id.llDownloadWallpaper).performClick();
        assertEquals("Image Saved", awaitToast());
        // The saved file equals the served one byte for byte, so the image is stored as fetched.
        File saved = new File(BasicImageDownloader.getPath(BASE + "w3.png"));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(folder.getRoot(), "w3.png").toPath()),
                Files.readAllBytes(saved.toPath())));

        // A second download of the same image makes no request yet still reports it saved.
        app.server.requests.clear();
        ShadowToast.reset();
        activity.findViewById(R.id.llDownloadWallpaper).performClick();
        assertEquals("Image Saved", awaitToast());
        assertTrue(app.server.requests.isEmpty());

        // Back to w2, which has not been saved, so this download must go to the network.
        swipe(activity, 50, 300);
        // Answers a chunked 200 with one chunk and then closes, so the body ends early and the
        // download fails with Premature EOF.
        final ServerSocket dropping = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = dropping.accept()) {
                    // Reads the request first so the reply is not sent before it.
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n7\r\npartial\r\n".getBytes());
                } catch (Exception e) {
                    // the download sees the connection drop
                }
            }
        }).start();
        // Sends the next plain http request to this socket instead of the server.
        System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
        ShadowToast.reset();
        activity.findViewById(R.id.llDownloadWallpaper).performClick();
        assertEquals("Premature EOF", awaitToast());
        // A failed download leaves no file behind.
        assertFalse(new File(BasicImageDownloader.getPath(BASE + "w2.png")).exists());
        // With this socket and the server both closed, the proxy port now refuses connections.
        dropping.close();
        app.server.stop();
        ShadowToast.reset();
        activity.findViewById(R.id.llDownloadWallpaper).performClick();
        assertTrue(awaitToast().contains("Connection refused"));
        // Passes when the file is absent or empty.
        assertFalse(new File(BasicImageDownloader.getPath(BASE + "w2.png")).length() > 0);
    }

    @Test
    public void setAsWallpaperDownloadsThenOffersTheChooserWithTheFileAsJpg() throws Exception {
        FullScreenViewActivity activity = openWallpaper("w1.png").start().resume().visible().get();
        awaitImage(activity);
        activity.findViewById(R.id.llSetWallpaper).performClick();
        final FullScreenViewActivity shown = activity;
        // The download runs first, so the chooser starts some time after the click.
        Intent chooser = AppHarness.await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(shown).getNextStartedActivity();
            }
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // image/jpeg even though the file served is a PNG.
        assertEquals("image/jpeg", attach.getType());
        File saved = new File(BasicImageDownloader.getPath(BASE + "w1.png"));
        assertEquals(saved.getAbsolutePath(), attach.getData().getPath());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void writeToDiskRefusesADirectoryAMissingParentAndAnExistingFile() throws Exception {
        // One-element arrays let the anonymous listeners record results.
        final ImageError[] error = {null};
        BasicImageDownloader.OnBitmapSaveListener listener = new BasicImageDownloader.OnBitmapSaveListener() {
            @Override
            public void onBitmapSaved() {
            }

            @Override
            public void onBitmapSaveError(ImageError e) {
                error[0] = e;
            }
        };
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        // The root folder is a directory, which gives error code 4.
        BasicImageDownloader.writeToDisk(folder.getRoot(), bitmap, listener, android.graphics.Bitmap.CompressFormat.PNG);
        assertEquals(4, error[0].getErrorCode());
        // blocker is a plain file, so no directory can be made under it.
        File blocker = folder.newFile("blocker");
        BasicImageDownloader.writeToDisk(new File(blocker, "sub/a.png"), bitmap, listener, android.graphics.Bitmap.CompressFormat.PNG);
        assertEquals("could not create parent directory", error[0].getMessage());
        assertEquals(3, error[0].getErrorCode());
        // Writing onto a file that exists is refused too.
        BasicImageDownloader.writeToDisk(blocker, bitmap, listener, android.graphics.Bitmap.CompressFormat.PNG);
        assertEquals("could not create file", error[0].getMessage());
    }

    @Test
    public void writeToDiskSavesANewFile() throws Exception {
        final boolean[] saved = {false};
        // The folder new does not exist yet; writeToDisk has to create it.
        File target = new File(folder.getRoot(), "new/a.png");
        BasicImageDownloader.writeToDisk(target, android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888),
                new BasicImageDownloader.OnBitmapSaveListener() {
                    @Override
                    public void onBitmapSaved() {
                        saved[0] = true;
                    }

                    @Override
                    public void onBitmapSaveError(ImageError e) {
                    }
                }, android.graphics.Bitmap.CompressFormat.PNG);
        // The saved callback may come later, so the test waits for it.
        AppHarness.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved[0];
            }
        });
        assertTrue(saved[0]);
        assertTrue(target.length() > 0);
    }
}
