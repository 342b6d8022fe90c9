/*
 * Shows the bitmap handed in the imageUrl extra. The save control writes it as a JPEG to external
 * storage and toasts the written path, and back finishes the activity.
 */
package com.example.photoproject;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectSava extends Activity {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_sava);
		// Null when the intent lacks the extra; the save handler then does nothing.
		bitmap = getIntent().getParcelableExtra("imageUrl");
		((ImageView) findViewById(R.id.sava_img)).setImageBitmap(bitmap);

		findViewById(R.id.sava_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each save gets a new file name, so an earlier one stays.
		findViewById(R.id.sava_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bitmap == null) {
					return;
				}
				// With MainActivity.hasSdcard() false, the click writes nothing and only shows
				// this toast.
				if (!MainActivity.hasSdcard()) {
					Toast.makeText(SelectSava.this, "No storage to save to", Toast.LENGTH_SHORT).show();
					return;
				}
				File file = new File(Environment.getExternalStorageDirectory(),
						"style_" + System.currentTimeMillis() + ".jpg");
				try {
					FileOutputStream out = new FileOutputStream(file);
					// Quality 100 is the top of the 0 to 100 JPEG scale. An IOException from
					// opening or writing skips the toast, so no path is shown for a failed save.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					Toast.makeText(SelectSava.this, "Saved to " + file.getPath(), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
