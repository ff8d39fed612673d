package com.android.support.nba.bafretu.hd.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.game.unity.ads.Utils;
import com.midavel.bafretu.hd.live.R;

/**
 * The no-network screen; its retry button closes it once the connection is back.
 */
public class ErrorActivity extends Activity {

	/**
	 * Starts the screen on top of the given activity. The caller stays open underneath it.
	 */
	public static void run(Activity activity) {
		activity.startActivity(new Intent(activity, ErrorActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while offline leave the screen open, so the user stays here until a
				// connection exists.
				if (Utils.isNetworkConnected(ErrorActivity.this)) {
					finish();
				}
			}
		});
	}
}
