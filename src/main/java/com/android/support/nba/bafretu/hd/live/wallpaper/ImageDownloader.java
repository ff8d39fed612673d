/*
 * Downloads one URL on a background thread into the file that BasicImageDownloader.getPath names,
 * showing a progress dialog meanwhile. The outcome is kept in the error field during
 * doInBackground and read in onPostExecute, which closes the dialog and calls the listener. The
 * returned Bitmap is always null, so the saved file is the only product.
 */
package com.android.support.nba.bafretu.hd.live.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Button;

import com.game.unity.ads.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
	ProgressDialog mProgressDialog;
	Button button;
	final BasicImageDownloader.OnBitmapSaveListener listener;
	private Activity activity;
	private ImageError error;

	public ImageDownloader(Activity activity, BasicImageDownloader.OnBitmapSaveListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	// Show progress dialog before downloading the image
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Create a progressbar
		mProgressDialog = new ProgressDialog(activity);
		// Set progressbar title
		mProgressDialog.setTitle("Download Image");
		// Set progressbar message
		mProgressDialog.setMessage("Loading...");
		mProgressDialog.setIndeterminate(false);
		// Show progressbar
		mProgressDialog.show();

	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first URL passed to execute is used.
		String imageURL = urls[0];
		InputStream in = null;
		OutputStream outputStream = null;
		File imageFile = null;
		try {
			// Download Image from URL
			URL imageUrl = new URL(imageURL);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			// Connecting and reading each time out after 30 seconds; a timeout lands in the catch
			// block below.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.connect();
			int response = conn.getResponseCode();
			// Any other status creates no file and is reported with the status itself as the error
			// code.
			if (response == HttpURLConnection.HTTP_OK) {
				in = conn.getInputStream();

				imageFile = new File(BasicImageDownloader.getPath(imageURL));
				outputStream = new FileOutputStream(imageFile);

				int read = 0;
				byte[] bytes = new byte[1024];

				// Bytes are copied in 1 KB chunks straight to disk, without decoding the image.
				while ((read = in.read(bytes)) != -1) {
					outputStream.write(bytes, 0, read);
				}
			} else {
				Trace.d("ImageDownloader response " + response + " |imageURL: "
						+ imageURL);
				error = new ImageError("Download failed, response " + response).setErrorCode(response);
			}

		} catch (Throwable e) {
			Trace.e("ImageDownloader", e);

			// A download cut short leaves no file, and the listener gets the exception's message.
			if (imageFile != null) {
				imageFile.delete();
			}
			error = new ImageError(e);
		} finally {
			// Streams are closed here on every path; a failing close is only logged and does not
			// set error.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Trace.e("in.close();", e);
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Trace.e("outputStream.close()", e);
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Close progressbar
		mProgressDialog.dismiss();
		// The listener hears on the UI thread, once the file is closed.
		if (error == null) {
			listener.onBitmapSaved();
		} else {
			listener.onBitmapSaveError(error);
		}
	}
}
