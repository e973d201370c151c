/*
 * Font picker grid seeded from PreferenceSignatureTool's stored font type, which sets both
 * selectId and SetFontAdapter's check mark. Every exit, whether the on-screen back button, the
 * Back key or an item tap, goes through finishActivity. A tap changes selectId only when ADTool
 * declines to show its offer dialog; otherwise the dialog opens and the picker stays up.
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
import com.galnevan.namestyle.tool.PreferenceSignatureTool;

/**
 * Font picker. It returns RESULT_OK with "selectId", holding the stored font type unless an item
 * was picked. Signature reads it under request code SET_FONT_SUCCESS.
 */
public class SetFont extends Activity {

	private Button btn_back;
	private GridView gv_selectFont;

	/**
	 * Grid position of the font; Signature stores it with setFontType on return.
	 */
	private int selectId;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.set_font);
		init();
	}

	private void init() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishActivity();
			}
		});

		gv_selectFont = (GridView) findViewById(R.id.grid_select_font);
		gv_selectFont.setAdapter(getDefaultAdapter());
		gv_selectFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While the offer must be shown, taps open the dialog and neither select a font
				// nor close the picker.
				if (ADTool.isShowOffer(SetFont.this)) {
					ADTool.showOfferDialog(SetFont.this);
				} else {
					selectId = position;
					finishActivity();
				}
			}
		});
	}

	private SetFontAdapter getDefaultAdapter() {
		selectId = PreferenceSignatureTool.getFontType(this);
		return new SetFontAdapter(this, selectId);
	}

	private void finishActivity() {
		// Reuses the launching intent as the result data, so the caller receives it with
		// "selectId" added.
		Intent intent = getIntent();
		intent.putExtra("selectId", selectId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
