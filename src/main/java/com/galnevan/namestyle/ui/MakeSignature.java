/*
 * Displays a signature image fetched for the SignatureData in the "data" extra and offers save and
 * share through a menu activity. The download callback turns success or failure into a handler
 * message, so view changes and the isLoad flag happen on the main thread. Save writes a new PNG
 * under IMAGE_PATH and broadcasts RELOAD_ALBUM; share saves first and then starts the share intent
 * for that file. A failed download shows a toast and closes the screen.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnLoadCallback;
import com.galnevan.namestyle.dialog.MakeSignatureTopRightDialog;
import com.galnevan.namestyle.model.SignatureData;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.DownloadManage;
import com.galnevan.namestyle.tool.FileUtils;
import com.galnevan.namestyle.tool.HTTPTool;
import com.galnevan.namestyle.view.touchview.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import net.youmi.android.spot.SpotManager;

public class MakeSignature extends Activity {
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;

	private TouchImageView image;
	private Button btnBack;
	private ImageButton btnMenu;
	
	private ProgressBar pgLoading;
	/**
	 * False until LOAD_SUCCESS is handled; save and share check it, so both are ignored while
	 * loading.
	 */
	private boolean isLoad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.make_signature);
		initUI();
		initData();
		initAD();
	}
	
	private void initAD() {
		SpotManager.getInstance(this).showSpotAds(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		image = (TouchImageView) findViewById(R.id.iv_show_signature);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnMenu = (ImageButton)findViewById(R.id.btn_share_signature);
		pgLoading = (ProgressBar) findViewById(R.id.progress_bar_show_signature);

		btnMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void initData() {
		SignatureData sData = (SignatureData) getIntent()
				.getSerializableExtra("data");

		// Runs after initUI because the handler it feeds uses pgLoading and image.
		DownloadManage.downloadSignature(this, sData, new OnLoadCallback() {

			@Override
			public void onLoadSuccess(Object data) {
				Message msg = handler.obtainMessage();
				msg.what = LOAD_SUCCESS;
				msg.obj = data;
				handler.sendMessage(msg);
			}

			@Override
			public void onLoadFail() {
				handler.sendEmptyMessage(LOAD_FAIL);
			}
		});
	}
	
	/**
	 * Bound to the main looper when the activity is constructed. The success branch hides the
	 * progress bar and casts the message object to a Bitmap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_SUCCESS:
				pgLoading.setVisibility(View.INVISIBLE);
				image.setImageBitmap((Bitmap) msg.obj);
				isLoad = true;
				break;
			case LOAD_FAIL:
				Toast.makeText(MakeSignature.this, R.string.load_fail,
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		};
	};
	private void sendBroadcast() {
		Intent intent = new Intent();
		intent.setAction(Const.RELOAD_ALBUM);
		sendBroadcast(intent);
	}

	/**
	 * The file name comes from the current time in milliseconds plus ".png". On success it toasts,
	 * broadcasts and returns the name; a failed write toasts and falls through to null, as does an
	 * unloaded image.
	 */
	private String saveToSDCard() {
		if (isLoad) {
			String fileName = System.currentTimeMillis() + ".png";
			BitmapDrawable bd = (BitmapDrawable) image.getDrawable();
			boolean saveResult = FileUtils.bitmapToSDCard(bd.getBitmap(),
					FileUtils.IMAGE_PATH, fileName);

			if (saveResult) {
				Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT)
						.show();
				sendBroadcast();
				return fileName;
			}
			Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
		}

		return null;
	}

	private void showMenu() {
		Intent intent = new Intent(this,
				MakeSignatureTopRightDialog.class);
		startActivityForResult(intent, Const.SELECT_FUNCTION);
	}

	/**
	 * Each share writes a new copy through saveToSDCard and stops if that returns null; the share
	 * intent gets the full path IMAGE_PATH plus the name.
	 */
	private void shareSignature(){
		if (isLoad) {
			String picName = saveToSDCard();
			if (picName == null) {
				return;
			}
			Intent intent = HTTPTool.getShareIntent(FileUtils.IMAGE_PATH
					+ picName, getString(R.string.from_namestyle));
			startActivity(intent);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; any OK result is read for a "select" code.
		if (resultCode == RESULT_OK) {

			// Dialog codes: save and share. -1 means the extra was absent and is ignored,
			// like any other value.
			int select = data.getIntExtra("select", -1);
			switch (select) {
			case Const.SIGNATURE_SAVE:
				saveToSDCard();
				break;
			case Const.SIGNATURE_SHARE:
				shareSignature();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu key presses open the dialog and are still passed to the default onKeyDown.
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
}
