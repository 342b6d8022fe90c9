/*
 * An untitled screen showing the photo_option layout, whose back control just finishes the
 * activity.
 */
package com.example.photoproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class PhotoOption extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_option);
		findViewById(R.id.option_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
