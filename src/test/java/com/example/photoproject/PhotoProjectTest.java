/*
 * Drives the app's screens under Robolectric. The JpegCamera shadow feeds fixed JPEG bytes to
 * MySurfaceView's picture callback, and surfaces are created by hand so the camera opens. The
 * tests cover the camera screen's layout, shutter, camera switch, gallery pick and option link,
 * the style screen's upload and back button, and the save screen's storage check. The upload test
 * loads StyleServer by name, starts it on a free port and routes HTTP through it as a proxy. It
 * joins the upload threads before reading results on the main looper.
 */
package com.example.photoproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoProjectTest.JpegCamera.class)
public class PhotoProjectTest {

	/**
	 * Set by a test before the shutter is tapped; JpegCamera passes exactly these bytes to the
	 * picture callback.
	 */
	static byte[] jpeg;
	/**
	 * The shadow of the camera that last took a picture, kept so a test can check its preview
	 * state after the tap.
	 */
	static JpegCamera taken;

	/** A camera that hands over real JPEG bytes and stops its preview, as a device does. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback callback) {
			// Stopping the preview here makes a later resumed preview observable through
			// isPreviewing.
			stopPreview();
			taken = this;
			// Only the final JPEG callback is invoked; the shutter and raw callbacks are ignored,
			// and the camera argument is null.
			callback.onPictureTaken(jpeg, null);
		}
	}

	private MainActivity start() {
		// The launch intent is looked up from the package manager, so MainActivity is started with
		// the intent the launcher would use.
		Intent launch = Robolectric.buildActivity(Activity.class).get().getPackageManager()
				.getLaunchIntentForPackage("com.example.photoproject");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// The preview view is taken as the first child of the surface container.
		MySurfaceView view = (MySurfaceView) ((LinearLayout) activity.findViewById(R.id.surface)).getChildAt(0);
		// Robolectric creates no real surface, so every registered callback is told by hand that
		// the surface exists. This is what opens the camera in MySurfaceView.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		return activity;
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * JPEG-encodes a solid-colour bitmap of the given size, giving real image bytes for the camera
	 * and for picked or uploaded files.
	 */
	private static byte[] photo(int width, int height, int colour) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/** Taps a style and waits for its upload thread to end. */
	private static void tapStyle(SelectStyle activity, int position) throws Exception {
		((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, position, position);
		// Joins every live thread whose class name starts with SelectStyle's, such as its inner or
		// anonymous thread classes. The test continues only after the upload has finished or
		// failed.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(SelectStyle.class.getName())) {
				thread.join();
			}
		}
	}

	@Test
	public void launcherStartsMainActivityWithPreview() {
		MainActivity activity = start();
		int width = ScreenUtils.getScreenWidth(activity);
		// Each width is the screen width times a fraction, truncated by the int cast. On a
		// 320-pixel screen that gives 41 for the thumbnail and 67 for the switch button.
		assertEquals((int) (width * 0.13), activity.findViewById(R.id.thumb).getLayoutParams().width);
		assertEquals((int) (width * 0.21), activity.findViewById(R.id.switch_btn).getLayoutParams().width);
	}

	@Test
	public void shutterWritesTempJpgThenOpensSelectStyleAndSecondTapPreviewsAgain() throws Exception {
		// Without a mounted state, the picture callback returns before writing temp.jpg.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		jpeg = photo(40, 30, Color.GRAY);
		MainActivity activity = start();
		View shutter = activity.findViewById(R.id.photo_btn);
		shutter.performClick();
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		assertArrayEquals(jpeg, Files.readAllBytes(temp.toPath()));
		assertFalse(taken.isPreviewing());
		// Idling 499 ms starts nothing, and one more millisecond starts SelectStyle, pinning the
		// delay after the tap at exactly 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(SelectStyle.class.getName(), started(activity));
		// A second picture would stop the preview again, so the assertion below also shows this
		// tap only restarts it.
		shutter.performClick();
		assertTrue(taken.isPreviewing());
	}

	@Test
	public void switchOpensTheOtherCamera() {
		// Two registered cameras make getNumberOfCameras return 2, so switching computes (0 + 1) %
		// 2 = 1, then (1 + 1) % 2 = 0.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		View switchButton = start().findViewById(R.id.switch_btn);
		switchButton.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		switchButton.performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void pickedImageOpensSelectStyleWithItsPathAndCancelDoesNothing() throws Exception {
		MainActivity activity = start();
		activity.findViewById(R.id.thumb).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick carries no data and must start nothing.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		// The image is registered with the media provider and its DATA path read back. The test
		// can then write real JPEG bytes where the activity will look for the picked image.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		File file = new File(cursor.getString(0));
		cursor.close();
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), photo(40, 30, Color.GRAY));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectStyle.class.getName(), started.getComponent().getClassName());
		// The activity must resolve the returned uri to that file path and pass it on as fileImg.
		assertEquals(file.getPath(), started.getStringExtra("fileImg"));
	}

	@Test
	public void styleTapUploadsPhotoAndShowsStyledPictureThenSureOpensSelectSava() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address
		// below.
		HttpServer server = (HttpServer) Class.forName("StyleServer").getMethod("start", int.class).invoke(null, 0);
		// Proxying plain HTTP to the local server sends the app's requests there, whatever host
		// their URLs name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), photo(200, 100, Color.rgb(200, 100, 50)));
		SelectStyle activity = Robolectric.buildActivity(SelectStyle.class, new Intent().putExtra("fileImg", file.getPath())).setup().get();
		// For a 200-by-100 photo, the style screen's shown bitmap must be 100 pixels wide.
		assertEquals(100, ((BitmapDrawable) activity.findViewById(R.id.surface_img).getBackground()).getBitmap().getWidth());
		tapStyle(activity, 1);
		// the upload thread fetches the styled picture too
		server.stop(0);
		// Idling the main looper runs what the upload thread posted, after which the progress
		// dialog must no longer show.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap styled = ((BitmapDrawable) activity.findViewById(R.id.surface_img).getBackground()).getBitmap();
		// style 2 (autumn, m=2 for position 1) turns (200, 100, 50) into (255, 90, 30)
		int colour = styled.getPixel(50, 25);
		// For red, 200 * 6 / 5 + 30 = 270 is clamped to 255; the tolerance of 8 absorbs JPEG loss
		// from both encodings.
		assertEquals(255, Color.red(colour), 8);
		assertEquals(90, Color.green(colour), 8);
		assertEquals(30, Color.blue(colour), 8);
		ImageView sure = (ImageView) activity.findViewById(R.id.sure_btn);
		sure.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectSava.class.getName(), intent.getComponent().getClassName());
		// The extra must hold the very bitmap on screen, not a copy.
		assertSame(styled, intent.getParcelableExtra("imageUrl"));
		// With the server stopped, this upload fails, yet the dialog must still be dismissed.
		tapStyle(activity, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backOpensCameraScreen() {
		// Started without extras, since only the back button is exercised.
		SelectStyle activity = Robolectric.buildActivity(SelectStyle.class).setup().get();
		activity.findViewById(R.id.back_btn).performClick();
		assertEquals(MainActivity.class.getName(), started(activity));
	}

	@Test
	public void savaWritesJpegNamedInToastOnlyWithStorage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		SelectSava activity = Robolectric.buildActivity(SelectSava.class, new Intent().putExtra("imageUrl", bitmap)).setup().get();
		View save = activity.findViewById(R.id.sava_photo);
		save.performClick();
		// Before storage is mounted, the click writes nothing, so the storage directory stays
		// empty.
		assertEquals(0, Environment.getExternalStorageDirectory().list().length);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		save.performClick();
		// The written path is recovered from the toast, then decoded to confirm a 40-by-30 image.
		String path = ShadowToast.getTextOfLatestToast().replace("Saved to ", "");
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getPath()));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(40, saved.getWidth());
		assertEquals(30, saved.getHeight());
		activity.findViewById(R.id.sava_back).performClick();
		assertTrue(activity.isFinishing());
		// a failed upload hands on no picture
		Robolectric.buildActivity(SelectSava.class).setup().get().findViewById(R.id.sava_photo).performClick();
	}

	@Test
	public void optionOpensPhotoOptionWhoseBackFinishesIt() {
		MainActivity activity = start();
		activity.findViewById(R.id.option).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoOption.class.getName(), intent.getComponent().getClassName());
		// The captured intent is used to build PhotoOption, as the system would after the click.
		PhotoOption option = Robolectric.buildActivity(PhotoOption.class, intent).setup().get();
		option.findViewById(R.id.option_back).performClick();
		assertTrue(option.isFinishing());
	}
}
