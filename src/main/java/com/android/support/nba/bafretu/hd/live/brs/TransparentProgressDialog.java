package com.android.support.nba.bafretu.hd.live.brs;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.midavel.bafretu.hd.live.R;

/**
 * A see-through dialog with the spinner drawable turning.
 */
public class TransparentProgressDialog extends Dialog {
	private final ImageView spinnerView;

	public TransparentProgressDialog(Context context) {
		super(context, R.style.TransparentProgressDialog);
		// Only the back key can cancel it; taps outside the spinner are ignored.
		setCanceledOnTouchOutside(false);
		spinnerView = new ImageView(context);
		spinnerView.setImageResource(R.drawable.spinner);
		setContentView(spinnerView);
	}

	@Override
	public void show() {
		super.show();
		// One full turn around the image's centre every 1000 ms at even speed, repeating without
		// end. Each show starts a fresh animation.
		RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setDuration(1000);
		spinnerView.startAnimation(rotation);
	}
}
