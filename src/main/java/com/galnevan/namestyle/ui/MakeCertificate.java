/*
 * Shows a certificate image built from the CertificateData passed in the "data" extra and lets the
 * user save it as a PNG or share it. DownloadManage reports through OnLoadCallback, whose methods
 * post LOAD_SUCCESS or LOAD_FAIL to the handler; the handler updates the views and sets isLoad.
 * Save and share are reached through a menu activity started for a result, and both do nothing
 * until isLoad is set. A successful save broadcasts RELOAD_ALBUM so the album list can reload.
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
import com.galnevan.namestyle.model.CertificateData;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.DownloadManage;
import com.galnevan.namestyle.tool.FileUtils;
import com.galnevan.namestyle.tool.HTTPTool;
import com.galnevan.namestyle.view.touchview.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import net.youmi.android.spot.SpotManager;

public class MakeCertificate extends Activity {
	/**
	 * Message codes for handler.
	 */
	private static final int LOAD_SUCCESS = 0;
	private static final int LOAD_FAIL = 1;

	private TouchImageView image;
	private Button btnBack;
	private ImageButton btnMenu;

	private ProgressBar pgLoading;
	/**
	 * Set only once a bitmap has arrived; guards save and share against an empty view.
	 */
	private boolean isLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.make_certificate);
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
		image = (TouchImageView) findViewById(R.id.iv_show_certificate);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnMenu = (ImageButton) findViewById(R.id.btn_share_certificate);
		pgLoading = (ProgressBar) findViewById(R.id.progress_bar_show_certificate);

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
		CertificateData sData = (CertificateData) getIntent()
				.getSerializableExtra("data");

		// Loading starts after initUI because the handler touches pgLoading and image.
		DownloadManage.downloadCertificate(this, sData, new OnLoadCallback() {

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
	 * Created during construction on the main thread, so handleMessage runs there whichever thread
	 * the callback used. A failed load closes the screen after the toast.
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
				Toast.makeText(MakeCertificate.this, R.string.load_fail,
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
	 * Writes the shown bitmap under IMAGE_PATH with a millisecond-timestamp name and returns that
	 * name. Returns null when nothing is loaded or the write fails; only a failed write shows the
	 * no-SD-card toast.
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

	/**
	 * Sharing saves a fresh copy first, so each share adds another file to the album; a null name
	 * from the save stops the share.
	 */
	private void shareCertificate() {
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

	private void showMenu() {
		Intent intent = new Intent(this,
				MakeSignatureTopRightDialog.class);
		startActivityForResult(intent, Const.SELECT_FUNCTION);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is tested; the request code is not compared with SELECT_FUNCTION.
		if (resultCode == RESULT_OK) {

			// Codes from MakeSignatureTopRightDialog: save and share. -1 (no extra) and any
			// other value are ignored.
			int select = data.getIntExtra("select", -1);
			switch (select) {
			case Const.SIGNATURE_SAVE:
				saveToSDCard();
				break;
			case Const.SIGNATURE_SHARE:
				shareCertificate();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the same menu as the button, and the event still goes on to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
}
