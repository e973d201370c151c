/*
 * Reads the "path" extra once in onCreate and shows that file in a TouchImageView. Both the menu
 * button and the hardware menu key start ShowImageTopRightDialog for a result under
 * Const.SELECT_FUNCTION. The int "select" in its reply chooses between sharing the file and asking
 * to delete it. A confirmed delete removes the file, broadcasts RELOAD_ALBUM so the album
 * refreshes, and finishes this screen.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnDeleteFile;
import com.galnevan.namestyle.dialog.DeleteFileDialog;
import com.galnevan.namestyle.dialog.ShowImageTopRightDialog;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.FileUtils;
import com.galnevan.namestyle.tool.HTTPTool;
import com.galnevan.namestyle.view.touchview.TouchImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows one saved image from the album (extra "path") and offers share and delete through a menu
 * dialog.
 */
public class ShowImage extends Activity {

	private TouchImageView image;
	private Button btnBack;
	private ImageButton btnMenu;

	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_image);
		path = getIntent().getStringExtra("path");
		initUI();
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
		btnMenu = (ImageButton) findViewById(R.id.btn_del_signature);

		// The file is decoded on the UI thread. TouchImageView fits the bitmap once the view has
		// its size.
		image.setImageBitmap(FileUtils.getBitmapFromPath(path));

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

	private void showMenu() {
		Intent intent = new Intent(this, ShowImageTopRightDialog.class);
		// The request code is what onActivityResult matches to know the reply came from this menu.
		startActivityForResult(intent, Const.SELECT_FUNCTION);
	}

	private void deleteImage() {
		new DeleteFileDialog(this, getString(R.string.is_del), new OnDeleteFile() {

			@Override
			public void onDeleteSuccess() {
				// The file is removed before the broadcast, so the album's reload no longer lists
				// it.
				FileUtils.delFile(path);
				// The album rereads its folder on this broadcast.
				sendBroadcast(new Intent(Const.RELOAD_ALBUM));
				finish();
			}

			@Override
			public void onDeleteFail() {}
		}, R.style.custom_dialog_style).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or unrelated results are ignored. When the reply has no "select" extra, -1
		// falls through to default.
		if (resultCode == RESULT_OK && requestCode == Const.SELECT_FUNCTION) {
			switch (data.getIntExtra("select", -1)) {
			case Const.SIGNATURE_SHARE:
				startActivity(HTTPTool.getShareIntent(path, getString(R.string.from_namestyle)));
				break;
			case Const.SIGNATURE_DELETE:
				deleteImage();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the menu and still returns the default handling, so other keys behave as usual.
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			showMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
}
