package com.example.photoproject;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview: the camera is opened when the surface is created and released when it is
 * destroyed.
 */
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private Camera camera;
	private int cameraId = 0;

	public MySurfaceView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);
	}

	private void openCamera() {
		camera = Camera.open(cameraId);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.release();
		camera = null;
	}

	/** Takes a JPEG, written to temp.jpg on external storage; the preview stops meanwhile. */
	public void takePicture() {
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				if (!MainActivity.hasSdcard()) {
					return;
				}
				try {
					FileOutputStream out = new FileOutputStream(
							Environment.getExternalStorageDirectory() + "/temp.jpg");
					out.write(data);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void restartPreview() {
		camera.startPreview();
	}

	/** Releases the open camera and previews from the next one (back <-> front). */
	public void switchCamera() {
		camera.stopPreview();
		camera.release();
		cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
		openCamera();
	}
}
