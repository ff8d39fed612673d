package com.android.support.nba.bafretu.hd.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.support.nba.bafretu.hd.live.brs.TransparentProgressDialog;
import com.android.support.nba.bafretu.hd.live.wallpaper.BGUtils;
import com.android.support.nba.bafretu.hd.live.wallpaper.BasicImageDownloader;
import com.android.support.nba.bafretu.hd.live.wallpaper.ImageError;
import com.android.support.nba.bafretu.hd.live.wallpaper.VolleySingleton;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.game.unity.ads.Trace;
import com.midavel.bafretu.hd.live.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FullScreenViewActivity extends Activity implements View.OnClickListener {

	private ImageView fullImageView;
	private LinearLayout llSetWallpaper;
	private LinearLayout llDownloadWallpaper;
	private String imageURL;
	public static int position;

	private TransparentProgressDialog spinner;
	private ImageLoader mImageLoader;
	private ImageLoader.ImageContainer imageRequest;
	public static List<String> imageUrlList = new ArrayList<String>();
	private HorizontalScrollView scrollView;
	private Bitmap bitmap;
	private RelativeLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.full_screen_image);
		mImageLoader = VolleySingleton.getInstance(getApplicationContext()).getImageLoader();
		fullImageView = (ImageView) findViewById(R.id.imgFullscreen);

		llSetWallpaper = (LinearLayout) findViewById(R.id.llSetWallpaper);
		llDownloadWallpaper = (LinearLayout) findViewById(R.id.llDownloadWallpaper);
		spinner = new TransparentProgressDialog(this);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

		mainLayout.setOnClickListener(this);

		llSetWallpaper.setOnClickListener(this);
		llSetWallpaper.getBackground().setAlpha(70);
		llDownloadWallpaper.getBackground().setAlpha(70);
		imageURL = getIntent().getStringExtra("imageUrl");

		try {
			// find the position of the opened image in the list
			if (imageUrlList != null && imageUrlList.size() > 0) {
				for (int k = 0; k < imageUrlList.size(); k++) {
					if (imageUrlList.get(k).equals(imageURL)) {
						position = k;
						break;
					}
				}
			}
		} catch (Exception e) {
			Trace.e("find the position", e);
		}

		scrollView = (HorizontalScrollView) findViewById(R.id.scroll);

		BasicImageDownloader.verifyStoragePermissions(this);

		gestureDetector = new GestureDetector(new MyGestureDetector());
		scrollView.setOnTouchListener(touchListener);

		updateImage(imageURL);
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return gestureDetector.onTouchEvent(event);
		}
	};

	private GestureDetector gestureDetector;

	private void updateImage(String imageURL) {
		this.imageURL = imageURL;
		Trace.e(position + " image " + imageURL);
		if (imageURL != null) {

			spinner.show();
			llSetWallpaper.setVisibility(View.GONE);
			llDownloadWallpaper.setVisibility(View.GONE);
			// fetch image using image loader of volley library, the last one asked for only
			if (imageRequest != null) {
				imageRequest.cancelRequest();
			}
			imageRequest = mImageLoader.get(imageURL, new ImageLoader.ImageListener() {

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

					if (response.getBitmap() != null) {
						bitmap = response.getBitmap();
						fullImageView.setImageBitmap(bitmap);
						fullImageView.invalidate();
						adjustImageAspect(response.getBitmap().getWidth(), response.getBitmap().getHeight());

					} else {
						// the loader's first, immediate answer has no bitmap yet: keep the spinner
						Trace.e("response.getBitmap() = null");
						return;
					}

					Trace.e("done imageURL " + imageURL);
					spinner.dismiss();

				}

				@Override
				public void onErrorResponse(VolleyError error) {
					Trace.e("VolleyError  " + error);
					spinner.dismiss();
					Toast.makeText(getApplicationContext(), "Can't load the image", Toast.LENGTH_SHORT).show();

				}
			});
			File file = new File(BasicImageDownloader.getPath(imageURL));
			if (!file.exists()) {
				llDownloadWallpaper.setOnClickListener(this);
			}

		} else {
			// image url is not found, toast a message...
			Toast.makeText(getApplicationContext(), "Unknow Image URL", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void adjustImageAspect(int bWidth, int bHeight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		if (bWidth == 0 || bHeight == 0)
			return;

		int sHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			sHeight = size.y;
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			sHeight = display.getHeight();

		}
		int new_width = (int) Math.floor((double) bWidth * sHeight / bHeight);
		params.width = new_width;
		params.height = sHeight;

		Trace.e("Fullscreen image new dimensions: w = " + new_width + ", h = " + sHeight);
		this.fullImageView.setLayoutParams(params);
	}

	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnGestureListener {
		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

			boolean result = false;
			try {
				float diffY = event2.getY() - event1.getY();
				float diffX = event2.getX() - event1.getX();
				if (Math.abs(diffX) > Math.abs(diffY)) {

					if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						if (diffX > 0) {
							// left -> right
							onSwipeRight();

						} else {
							// right -> left
							onSwipeLeft();
						}
						result = true;
					}

				} else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffY > 0) {

						onSwipeBottom();

					} else {

						onSwipeTop();
					}
					result = true;
				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return result;
		}

		public void onSwipeRight() {
			Trace.e("onSwipeRight: ");
			if (position > 0) {
				--position;
				updateImage(FullScreenViewActivity.imageUrlList.get(position));
			}
		}

		public void onSwipeLeft() {
			Trace.e("onSwipeLeft: ");
			if (FullScreenViewActivity.imageUrlList.size() > position + 1) {
				++position;
				updateImage(FullScreenViewActivity.imageUrlList.get(position));
			}
		}

		public void onSwipeTop() {
			Trace.e("onSwipeTop: ");
		}

		public void onSwipeBottom() {
			Trace.e("onSwipeBottom: ");
		}

		@Override
		public boolean onDown(MotionEvent event) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Trace.e("onSingleTapConfirmed: ");
			if (llDownloadWallpaper.getVisibility() == View.GONE) {
				llSetWallpaper.setVisibility(View.VISIBLE);
				llDownloadWallpaper.setVisibility(View.VISIBLE);
			} else {
				llSetWallpaper.setVisibility(View.GONE);
				llDownloadWallpaper.setVisibility(View.GONE);
			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			Trace.e("onLongPress: ");

		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Trace.e("onDoubleTap: ");
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return true;

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.llSetWallpaper:
			BasicImageDownloader.setWall(FullScreenViewActivity.this, imageURL);
			break;
		case R.id.llDownloadWallpaper:
			BasicImageDownloader.dowload(this, imageURL, new BasicImageDownloader.OnBitmapSaveListener() {

				@Override
				public void onBitmapSaved() {
					BGUtils.toast(FullScreenViewActivity.this, "Image Saved");
				}

				@Override
				public void onBitmapSaveError(ImageError error) {
					BGUtils.toast(FullScreenViewActivity.this, error.getMessage());
				}

			});
			break;
		default:
			break;
		}

	}
}
