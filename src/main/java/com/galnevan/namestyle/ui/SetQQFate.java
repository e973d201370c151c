/*
 * Same flow as the phone screen, but it reads a QQ number. The layout is inflated first so initUI
 * can find its views. OK refuses an empty field with a toast and otherwise starts QQFate. Resume
 * and pause are reported to MobclickAgent.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Asks for the QQ number and opens QQFate with it as the "qq_num" extra.
 */
public class SetQQFate extends Activity {

	private Button btnBack;
	private EditText edQQNum;
	private Button btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.set_qq_fate);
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
		btnBack = (Button) findViewById(R.id.btn_back);
		edQQNum = (EditText) findViewById(R.id.ed_set_qq_num);
		btnOk = (Button) findViewById(R.id.ok_button);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showQQFate();
			}
		});
	}

	private void showQQFate() {
		String num = edQQNum.getText().toString();
		// The value is passed as typed; only the empty string is stopped here. This activity is
		// not finished, so back from QQFate returns to the filled-in field.
		if (num.equals("")) {
			Toast.makeText(this, R.string.set_qq_please, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, QQFate.class);
			intent.putExtra("qq_num", num);
			startActivity(intent);
		}
	}
}
