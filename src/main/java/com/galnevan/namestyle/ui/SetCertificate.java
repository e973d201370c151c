/*
 * Certificate picker grid that returns its choice to the caller through setResult. The stored type
 * from PreferenceCertificateTool seeds both selectId and the adapter's check mark, so leaving by
 * the Back key, the back button or an item tap always returns RESULT_OK with "selectId". A tap
 * changes the choice only when ADTool does not ask to show its offer dialog instead.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.tool.ADTool;
import com.galnevan.namestyle.tool.PreferenceCertificateTool;

public class SetCertificate extends Activity {

	private Button btn_back;
	private GridView gv_selectCertificate;

	/**
	 * Position of the chosen item; starts as the stored type and is what finishActivity returns.
	 */
	private int selectId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.set_certificate);
		init();
	}

	private void init() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishActivity();
			}
		});

		gv_selectCertificate = (GridView) findViewById(R.id.grid_select_certificate);
		gv_selectCertificate.setAdapter(getDefaultAdapter());
		gv_selectCertificate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ADTool.isShowOffer(SetCertificate.this)) {
					ADTool.showOfferDialog(SetCertificate.this);
				} else {
					selectId = position;
					finishActivity();
				}
			}
		});
	}

	private SetCertificateAdapter getDefaultAdapter() {
		selectId = PreferenceCertificateTool.getType(this);
		return new SetCertificateAdapter(this, selectId);
	}

	private void finishActivity() {
		Intent intent = getIntent();
		intent.putExtra("selectId", selectId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed to return the current selection with RESULT_OK instead of the default
		// cancelled result.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
