/*
 * Portrait-locked popup menu run as an activity with share and delete buttons. Each button writes
 * its choice code under the "select" extra on the launching intent and finishes with RESULT_OK,
 * which the caller reads in its activity result. A touch that no button consumes just closes the
 * menu.
 */
package com.galnevan.namestyle.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.Const;

/**
 * pull-down menu when viewing images
 *
 */
public class ShowImageTopRightDialog extends Activity {

	private LinearLayout btnShare;
	private LinearLayout btnDelete;

	/**
	 * Returns RESULT_OK with the extra "select": SIGNATURE_SHARE or SIGNATURE_DELETE. The share
	 * value matches MakeSignatureTopRightDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_signature_right_dialog);
		btnShare = (LinearLayout) findViewById(R.id.btn_right_share);
		btnDelete = (LinearLayout) findViewById(R.id.btn_right_delete);
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns the caller's own launching intent, so any extras it sent come back next
				// to "select".
				Intent intent = getIntent();
				intent.putExtra("select", Const.SIGNATURE_SHARE);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// SIGNATURE_DELETE is specific to this menu, while SIGNATURE_SHARE shares its code
				// with the signature menu.
				intent.putExtra("select", Const.SIGNATURE_DELETE);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishing without setResult gives the caller RESULT_CANCELED and no "select" extra.
		finish();
		return true;
	}
}
