/*
 * Fetches an image into a file in external storage named after the URL's last path segment, then
 * offers it to other apps through a "Set as" chooser. setWall calls dowload, which starts an
 * ImageDownloader task only when the file is missing. The listener then hears that the file is
 * ready or gets an error. writeToDisk saves a Bitmap on a pool thread and reports through the same
 * listener interface; verifyStoragePermissions requests the storage access these writes need.
 */
package com.android.support.nba.bafretu.hd.live.wallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.webkit.MimeTypeMap;

import com.game.unity.ads.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class BasicImageDownloader {
	/**
	 * Everything after the last slash becomes the file name, so "a/b.png" maps to "b.png"; a query
	 * string stays in the name, and two URLs with the same ending share one file.
	 */
	public static String getPath(String scrLink) {
		String imageFileName = scrLink.substring(scrLink.lastIndexOf('/') + 1,
				scrLink.length());
		return Environment.getExternalStorageDirectory() + File.separator
				+ imageFileName;
	}

	public static void setWall(final Activity a, final String scrLink) {
		dowload(a, scrLink, new OnBitmapSaveListener() {

			@Override
			public void onBitmapSaved() {
				try {

					// The file is shared as a file URI with a jpg MIME type whatever its
					// extension, and the read grant lets the chosen app open it.
					Uri path = Uri.fromFile(new File(getPath(scrLink)));

					MimeTypeMap mp = MimeTypeMap.getSingleton();
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setDataAndType(path,
							mp.getMimeTypeFromExtension("jpg"));
					intent.putExtra("mimeType",
							mp.getMimeTypeFromExtension("jpg"));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// 200 is the request code the calling activity receives in onActivityResult.
					a.startActivityForResult(Intent.createChooser(intent,
							"Set as"), 200);

				} catch (Exception e2) {
					Trace.e("WallpaperManager", e2);
					BGUtils.toast(a, "Error setting wallpaper");
				}
			}

			@Override
			public void onBitmapSaveError(ImageError error) {
				BGUtils.toast(a, error.getMessage());
			}
		});

	}

	/**
	 * Checks if the app has permission to write to device storage
	 * 
	 * If the app does not has permission then the user will be prompted to
	 * grant permissions
	 * 
	 * @param activity
	 */
	public static void verifyStoragePermissions(Activity activity) {
		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// The user's answer arrives later in the activity's permission callback with request code
		// 1; this method does not wait for it.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
					REQUEST_EXTERNAL_STORAGE);
		}
	}

	/**
	 * Request code for external storage
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;

	/**
	 * Permissions required to read and write to storage.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public interface OnBitmapSaveListener {
		void onBitmapSaved();

		void onBitmapSaveError(ImageError error);
	}

	/**
	 * An existing file is reused without checking it; a download that fails leaves none behind.
	 */
	public static void dowload(Activity a, final String scrLink,
			OnBitmapSaveListener listener) {
		File file = new File(getPath(scrLink));
		if (!file.exists()) {
			// The task calls the listener on the UI thread after downloading, while a cached file
			// triggers the listener at once on the caller's thread.
			new ImageDownloader(a, listener).execute(scrLink);
		} else {
			listener.onBitmapSaved();
		}
	}

	public static void writeToDisk(final File imageFile, final Bitmap image,
			final OnBitmapSaveListener listener,
			final Bitmap.CompressFormat compressFormat) {
		// Each early failure reports once through the listener and returns before any background
		// work starts.
		if (imageFile.isDirectory()) {
			listener.onBitmapSaveError(new ImageError(
					"the specified path points to a directory, "
							+ "should be a file").setErrorCode(4));
			return;
		}

		// create a new file
		File directory = imageFile.getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			listener.onBitmapSaveError(new ImageError(
					"could not create parent directory")
					.setErrorCode(3));
			return;
		}
		try {
			// createNewFile returns false when the file already exists, so an existing file is
			// reported as an error rather than overwritten.
			if (!imageFile.createNewFile()) {
				listener.onBitmapSaveError(new ImageError(
						"could not create file")
						.setErrorCode(3));
				return;
			}
		} catch (IOException e) {
			listener.onBitmapSaveError(new ImageError(e)
					.setErrorCode(-1));
			return;
		}

		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			private ImageError error;

			@Override
			protected Void doInBackground(Void... params) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(imageFile);
					// Quality 100 is the highest setting; lossless formats such as PNG ignore it.
					image.compress(compressFormat, 100, fos);

				} catch (IOException e) {
					error = new ImageError(e)
							.setErrorCode(-1);
					// Cancelling makes the framework call onCancelled instead of onPostExecute, so
					// the listener hears exactly one outcome.
					cancel(true);
				} finally {
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return null;
			}

			@Override
			protected void onCancelled() {
				listener.onBitmapSaveError(error);
			}

			@Override
			protected void onPostExecute(Void result) {
				listener.onBitmapSaved();
			}

		};

		// Runs on the shared thread pool instead of the default serial executor, so it does not
		// queue behind other AsyncTasks.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
