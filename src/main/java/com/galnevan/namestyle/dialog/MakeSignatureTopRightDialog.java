/*
 * Portrait-locked popup menu run as an activity, which returns the user's choice to whoever
 * started it for a result. Each button writes a choice code under the "select" extra on the
 * launching intent and finishes with RESULT_OK. A touch that no button consumes finishes without a
 * result.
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
 * manufacture signature window in the right corner of the single interface
 * 
 */
public class MakeSignatureTopRightDialog extends Activity {

	private LinearLayout btnSave;
	private LinearLayout btnShare;

	/**
	 * A menu shown as an activity. Each button returns RESULT_OK with the extra "select":
	 * SIGNATURE_SAVE or SIGNATURE_SHARE.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.make_signature_right_dialog);
		btnSave = (LinearLayout) findViewById(R.id.btn_right_save);
		btnShare = (LinearLayout) findViewById(R.id.btn_right_share);

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the intent that started this activity, so any extras the caller sent come
				// back alongside "select".
				Intent intent = getIntent();
				intent.putExtra("select", Const.SIGNATURE_SAVE);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.putExtra("select", Const.SIGNATURE_SHARE);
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
