/*
 * Shows a camera preview inside the take_photo layout and routes the user to SelectStyle by two
 * paths. A shutter tap calls takePicture and, 500 ms later through the handler, opens SelectStyle
 * with no extra. A thumbnail tap opens the gallery picker, and onActivityResult turns the picked
 * Uri into a file path and passes it to SelectStyle as "fileImg". The isClick flag is shared by
 * the shutter listener and onResume, which decides whether the next tap shoots or restarts the
 * preview.
 */
package com.example.photoproject;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MainActivity extends Activity {
	
    private static final int CODE_GALLERY_REQUEST = 160;  
    private static final int CODE_CAMERA_REQUEST = 161;  
    private static final int CODE_RESULT_REQUEST = 162;
    private boolean isClick=false;	
	private MySurfaceView mySurface;
	private ImageView thumb;
	
	/**
	 * Any message starts SelectStyle. It carries no "fileImg" extra, so SelectStyle falls back to
	 * temp.jpg in external storage.
	 */
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {  
        	super.handleMessage(msg);
        	Intent intent=new Intent();
			intent.setClass(MainActivity.this, SelectStyle.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//初始化界面
		mySurface=new MySurfaceView(this);
		setContentView(R.layout.take_photo);
		LinearLayout surface=(LinearLayout)findViewById(R.id.surface);
		surface.addView(mySurface);
		
		//初始化界面按钮
		thumb=(ImageView)findViewById(R.id.thumb);
		// Button widths are fractions of the screen width, truncated by the int cast: on a 1080 px
		// wide screen this gives 1080 * 0.13 = 140.4, so 140 px.
		thumb.getLayoutParams().width=(int) (ScreenUtils.getScreenWidth(this)*0.13);
		ImageView option=(ImageView)findViewById(R.id.option);
		option.getLayoutParams().width=(int)(ScreenUtils.getScreenWidth(this)*0.15);
		LinearLayout photo_btn=(LinearLayout)findViewById(R.id.photo_btn);
		ImageView light_btn=(ImageView)findViewById(R.id.light_btn);
		light_btn.getLayoutParams().width=(int) (ScreenUtils.getScreenWidth(this)*0.13);
		
		photo_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap takes the picture and schedules SelectStyle; a second tap before
				// onResume resets the flag restarts the preview instead.
				if (!isClick) {
					mySurface.takePicture();
					isClick=true;
					// The message is empty because the handler ignores its content; only the 500
					// ms delay matters.
					handler.sendMessageDelayed(handler.obtainMessage(), 500);
				} else {
					mySurface.restartPreview();
					isClick=false;
				}
			}
		});
		
		option.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MainActivity.this,PhotoOption.class);
				startActivity(intent);				
			}
		});
		
		ImageView switch_btn=(ImageView)findViewById(R.id.switch_btn);
		// The switch button gets the largest share, 0.21 of the width, so 226 px on a 1080 px
		// screen.
		switch_btn.getLayoutParams().width=(int) (ScreenUtils.getScreenWidth(this)*0.21);
		switch_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mySurface.switchCamera();
			}
		});

		thumb.setOnClickListener(new View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		       // 激活系统图库，选择一张图片  
		        Intent intent =  new Intent(Intent.ACTION_PICK,null);   
		        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
		                "image/*");  
		        startActivityForResult(intent, 0);  
		    }  
		}); 
	}
	@Override  
	protected void onActivityResult( int requestCode,  int resultCode,  Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// nothing was picked (e.g. the picker was cancelled)
		if (data == null || data.getData() == null) {
			return;
		}
		Uri selectedImage = data.getData();
		// The DATA column of the media store holds the file path, which SelectStyle opens directly
		// with a FileInputStream.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, SelectStyle.class);
		// The key must match the getStringExtra("fileImg") call in SelectStyle; without it,
		// SelectStyle reads temp.jpg instead.
		intent.putExtra("fileImg", picturePath);
		startActivity(intent);    
	} 
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// This reset makes the first tap after returning from SelectStyle or another screen take a
		// new picture rather than restart the preview.
		isClick=false;
	}
	/**
     *  检查是否存在SDCard
     * 
     */  
    public static boolean hasSdcard(){         
        // Only MEDIA_MOUNTED counts; other states, such as a read-only mount, return false.
        String state = Environment.getExternalStorageState();         
        if(state.equals(Environment.MEDIA_MOUNTED)){             
               return true;         
        }else{             
             return false;         
        }    
    }
}
