/*
 * Shows a photo, lets the user pick one of seven styles, uploads the photo to a style server and
 * shows the returned image. On an item click, the click handler posts message 1 (progress dialog,
 * wait icon, original picture shown again). A worker thread then uploads, downloads the result
 * with returnBitMap and posts message 0, which shows the result and arms the sure button to pass
 * the bitmap to SelectSava. Across the thread and the handler, the two share localPath, style,
 * responseUrl and bitmap.
 */
package com.example.photoproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SelectStyle extends Activity {

	private GridView gridView;
	private ImageView surface;
	private ImageView img_sure;
	private LinearLayout surface_img;
	private AnimationDrawable mAnimation;
	/**
	 * This is the grid position, 0 to 6; the server style number sent is one more.
	 */
	private int style = 0;
	/**
	 * This holds the decoded original photo, reapplied on every message 1 so each new request
	 * starts from the original.
	 */
	private Drawable draw;
	private String localPath;
	private String responseUrl;
	private Bitmap bitmap = null;
	private GridAdapter grid;
	private CustomProgressDialog dialog;
	private ImageView loading;

	/**
	 * The handler is built on the main thread, so the upload thread's messages run their view
	 * changes there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) { 
			if(msg.what==1) {
				// A new dialog is created for each request; message 0 dismisses whichever one is
				// current.
				dialog=new  CustomProgressDialog(SelectStyle.this, "",R.anim.frame);
		        dialog.show(); 
				img_sure.setImageResource(R.drawable.style_wait);
				// The sure button stays off until message 0. Its setOnClickListener call there
				// makes the view clickable again.
				img_sure.setClickable(false);
				surface_img.setBackgroundDrawable(draw);
			} else {
				dialog.dismiss();
				img_sure.setImageResource(R.drawable.style_sure);	
				img_sure.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(SelectStyle.this, SelectSava.class);
						// bitmap is filled by returnBitMap on the upload thread before message 0.
						intent.putExtra("imageUrl", bitmap);
						startActivity(intent);
					}
				});
				
				// This reverses the setClickable(false) made when the request started.
				gridView.setClickable(true);
				
				surface_img.setBackgroundDrawable(new BitmapDrawable(bitmap));
				// Clears the #bbffffff overlay set on item click.
				surface.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_style);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		// The back button's height is half the screen width, for example 360 px on a 720 px wide
		// screen.
		back_btn.getLayoutParams().height = (int) (ScreenUtils
				.getScreenWidth(this) * 0.5);
		surface = (ImageView) findViewById(R.id.surface);

		img_sure = (ImageView) findViewById(R.id.sure_btn);
		surface_img = (LinearLayout) findViewById(R.id.surface_img);
		gridView = (GridView) findViewById(R.id.gridview);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SelectStyle.this, MainActivity.class);
				startActivity(intent);
			}
		});

		try {
			BitmapFactory.Options bfOptions = new BitmapFactory.Options();
			bfOptions.inDither = false;
			bfOptions.inPurgeable = true;
			bfOptions.inInputShareable = true;
			bfOptions.inTempStorage = new byte[32 * 1024];
			// A sample size of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a
			// quarter of the pixels.
			bfOptions.inSampleSize = 2;
			// With no extra, the photo is the camera shot from MainActivity; otherwise it is the
			// path picked from the gallery.
			if (getIntent().getStringExtra("fileImg") == null) {
				localPath = Environment.getExternalStorageDirectory()
						+ "/temp.jpg";
			} else {
				localPath = getIntent().getStringExtra("fileImg");
			}
			FileInputStream is = new FileInputStream(localPath);
			Bitmap bm = BitmapFactory.decodeFileDescriptor(is.getFD(), null, bfOptions);
			is.close();
			this.draw = new BitmapDrawable(bm);
			surface_img.setBackgroundDrawable(draw);
		} catch (Exception e) {

		}

		// The list order sets positions, and the request uses position + 1. Golgenage is sent as
		// m=1 and studywave as m=7, so reordering changes which style is requested.
		List<GridPic> list = new ArrayList<GridPic>();
		list.add(new GridPic(R.drawable.golgenage, "黄金时代"));
		list.add(new GridPic(R.drawable.autumn, "秋"));
		list.add(new GridPic(R.drawable.eldorado, "机械迷城"));
		list.add(new GridPic(R.drawable.studydot, "习作:点彩"));
		list.add(new GridPic(R.drawable.composition, "习作:构成"));
		list.add(new GridPic(R.drawable.studystream, "习作:翻滚"));
		list.add(new GridPic(R.drawable.studywave, "习作:浪"));
		grid = new GridAdapter(SelectStyle.this, list);
		gridView.setAdapter(grid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The message is only queued, so the dialog appears after this click handler
				// returns.
				handler.sendEmptyMessage(1);
				style = position;
				surface.setBackgroundColor(Color.parseColor("#bbffffff"));
				// The adapter gets the clicked position, and notifyDataSetChanged makes the grid
				// redraw its items.
				grid.setSelection(style);
				grid.notifyDataSetChanged();
				new Thread() {
					@Override
					public void run() {
						// The string returned by uploadFile is used as the URL of the styled
						// image. For example, position 2 sends the request with m=3.
						responseUrl = UploadUtils
								.uploadFile(new File(localPath),
										"http://style-server.example:8000/image/?m=" + (style + 1));
						returnBitMap(responseUrl);
						// Message 0 is sent whether or not the download worked, so the screen
						// shows whatever bitmap holds at that point.
						handler.sendEmptyMessage(0);
						
					}
				}.start();
				
				gridView.setClickable(false);
				
			}
		});
	}

	/**
	 * Returns the bitmap field, so after a missing URL or an IOException the previous result, or
	 * null, comes back.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
		}

		try {
			// The connection uses HttpURLConnection's default GET; only the response body is read.
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = 2;
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, and that null replaces any
			// earlier result.
			bitmap = BitmapFactory.decodeStream(is, null, option);
			is.close();
			conn.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
