/*
 * A dialog showing a text message above an image whose background is a frame animation. The
 * animation plays from onStart to onStop, so it runs only while the dialog is on screen. The
 * animId resource must be an animation list, or the cast below fails.
 */
package com.example.photoproject;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/** A dialog with a message under a frame animation that runs while it shows. */
public class CustomProgressDialog extends Dialog {

	private AnimationDrawable animation;

	public CustomProgressDialog(Context context, String message, int animId) {
		super(context);
		// Must come before setContentView, because Android rejects window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		((TextView) findViewById(R.id.loadingTv)).setText(message);
		ImageView loading = (ImageView) findViewById(R.id.loadingIv);
		loading.setBackgroundResource(animId);
		animation = (AnimationDrawable) loading.getBackground();
	}

	@Override
	protected void onStart() {
		super.onStart();
		animation.start();
	}

	@Override
	protected void onStop() {
		animation.stop();
		super.onStop();
	}
}
