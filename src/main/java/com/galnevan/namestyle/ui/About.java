/*
 * Shows the app's version and three rows that each open another screen: DailyFate, SetQQFate and
 * SetPhoneFate. onCreate fixes portrait orientation and inflates the layout, then fills in the
 * version text and wires up the rows. Both of those steps look up views, so they must follow
 * setContentView. onResume and onPause report the screen to MobclickAgent analytics as a matched
 * pair.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevan.namestyle.R;
import com.umeng.analytics.MobclickAgent;

public class About extends Activity {

	private RelativeLayout btnDailyFate;

	private RelativeLayout btnQQFate;

	private RelativeLayout btnPhoneFate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_tab_about);

		showVersion();

		initUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void showVersion() {

		// Fallback label: if the package lookup below throws NameNotFoundException, the empty
		// catch leaves this value, so the version reads 1.0.
		String versionName = "1.0";

		try {
			// Flags 0 asks for no extra package details, since only versionName from the manifest
			// is used.
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		TextView tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText(versionName);
	}

	/**
	 * Each listener only forwards to a private method that starts an activity with an explicit
	 * Intent; none of them waits for a result.
	 */
	private void initUI() {
		btnDailyFate = (RelativeLayout) findViewById(R.id.btn_daily_fate);
		btnQQFate = (RelativeLayout) findViewById(R.id.btn_qq_fate);
		btnPhoneFate = (RelativeLayout) findViewById(R.id.btn_phone_fate);

		btnDailyFate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dailyFate();
			}
		});

		btnQQFate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				qqFate();
			}
		});

		btnPhoneFate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phoneFate();
			}
		});
	}

	private void dailyFate() {
		Intent intent = new Intent(this, DailyFate.class);
		startActivity(intent);
	}

	private void qqFate() {
		Intent intent = new Intent(this, SetQQFate.class);
		startActivity(intent);
	}

	private void phoneFate() {
		Intent intent = new Intent(this, SetPhoneFate.class);
		startActivity(intent);
	}
}
