/*
 * A portrait-only screen with one input field. The views are bound in initUI after setContentView,
 * because findViewById needs the inflated layout. Back closes the screen and OK checks the field
 * before moving on. MobclickAgent is told about every resume and pause so the screen's usage is
 * reported.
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
 * Asks for the phone number and opens PhoneFate with it as the "phone_num" extra.
 */
public class SetPhoneFate extends Activity {

	private Button btnBack;
	private EditText edPhoneNum;
	private Button btnOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.set_phone_fate);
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
		edPhoneNum = (EditText) findViewById(R.id.ed_set_phone_num);
		btnOk = (Button) findViewById(R.id.ok_button);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPhoneFate();
			}
		});
	}

	private void showPhoneFate() {
		String num = edPhoneNum.getText().toString();
		// Only an empty field is refused. Spaces or any other text pass through, and this screen
		// stays on the back stack under PhoneFate, so returning from there shows the number again.
		if (num.equals("")) {
			Toast.makeText(this, R.string.set_phone_please, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, PhoneFate.class);
			intent.putExtra("phone_num", num);
			startActivity(intent);
		}
	}
}
