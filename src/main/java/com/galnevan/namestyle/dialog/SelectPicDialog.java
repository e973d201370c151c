package com.galnevan.namestyle.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.FileUtils;

/**
 * from select pictures in the album or camera
 * 
 */
public class SelectPicDialog extends Activity {

	/**
	 * These are request codes.
	 */
	public static final int GET_PIC_FROM_ALBUM = 0;
	public static final int GET_PIC_FROM_CAMERA = 1;
	public static final int GET_PIC_FROM_CROP = 2;
	/**
	 * Used as both the aspect ratio and the output size, so the crop comes out at 74x84 pixels.
	 */
	public static final int DEFAULT_CROP_WIDTH = 74;
	public static final int DEFAULT_CROP_HEIGHT = 84;

	private Button btnFromAlbum;
	private Button btnFromCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_pic);
		btnFromAlbum = (Button) findViewById(R.id.btn_from_album);
		btnFromCamera = (Button) findViewById(R.id.btn_from_camera);
		btnFromAlbum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fromAlbum();
			}
		});
		btnFromCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fromCamera();
			}
		});
	}

	/**
	 * Touches outside the buttons close the picker without a result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	private void fromAlbum() {
		try {
			startActivityForResult(getAlbumIntent(), GET_PIC_FROM_ALBUM);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有找到相册", Toast.LENGTH_SHORT).show();
		}
	}

	private void fromCamera() {
		try {
			startActivityForResult(getCameraIntent(), GET_PIC_FROM_CAMERA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有找到拍照应用程序，或者没有摄像头", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancel, including from the crop step, ends the picker with RESULT_CANCELED.
		if(resultCode != RESULT_OK) {
			finish();
			return;
		}
		switch (requestCode) {
		case GET_PIC_FROM_ALBUM:
		case GET_PIC_FROM_CAMERA:
			try{
			// Album picks return a Uri. A capture without EXTRA_OUTPUT returns a thumbnail Bitmap
			// in the "data" extra instead.
			Uri uri = data.getData();
			if (uri != null) {
				String picPath = getPicPathFromUri(uri);
				startActivityForResult(getCropImageIntent(picPath, DEFAULT_CROP_WIDTH, DEFAULT_CROP_HEIGHT), GET_PIC_FROM_CROP);
			} else {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				// The thumbnail is saved to TEMP_PATH + "temp" so the crop intent can open it by
				// path.
				FileUtils.bitmapToSDCard(bitmap, FileUtils.TEMP_PATH, "temp");
				startActivityForResult(
						getCropImageIntent(FileUtils.TEMP_PATH + "temp", DEFAULT_CROP_WIDTH, DEFAULT_CROP_HEIGHT), GET_PIC_FROM_CROP);
			}
			}catch(Exception e){
				// The picture could not be found, saved or handed to a crop app.
				Toast.makeText(this, "无法裁剪这张图片", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;

		case GET_PIC_FROM_CROP:
			// The result carries no data; the cropped image is in the temp file named in the crop
			// intent.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	// gets the album jumps intent
	private Intent getAlbumIntent() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		return intent;
	}

	// get the camera jumps intent
	private Intent getCameraIntent() {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	}

	// gets from the Uri picture path
	private String getPicPathFromUri(Uri uri) {
		// Reads the path from the DATA column of the last row returned. A Uri that no provider
		// answers, such as a file Uri, is its own path.
		Cursor cursor = this.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		cursor.moveToLast();
		String picPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		cursor.close();
		return picPath;
	}

	/**
	 * get crop a picture intent
	 * 
	 * @param picPath
	 *            pictures route
	 * @param width
	 *            cut area width
	 * @param height
	 *            cut area height
	 * @return crop a picture intent
	 */
	private Intent getCropImageIntent(String picPath, int width, int height) {
		Uri picUri = Uri.parse("file:///" + picPath);
		// Aspect and output extras both take width and height, so the output matches the crop box.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(picUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		// Crop output goes to the same temp file the camera thumbnail is written to, replacing it.
		String path = "file:///" + FileUtils.TEMP_PATH + "temp";
		Uri tempUri = Uri.parse(path);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		return intent;
	}

}
