/*
 * Looks up the phone number passed in the "phone_num" intent extra and shows the result. onCreate
 * binds the views, hides the content behind a progress bar, starts the download through
 * DownloadManage, then shows a spot ad. The download callback only posts messages to the handler,
 * which changes the views on the activity's own thread. A result flagged by getErrorFormat toasts
 * its reason and closes the screen, a good result reveals the content and fills the five text
 * views, and a failure toasts a load-fail message.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnLoadCallback;
import com.galnevan.namestyle.model.PhoneFateData;
import com.galnevan.namestyle.tool.DownloadManage;

import net.youmi.android.spot.SpotManager;

public class PhoneFate extends Activity {

	private TextView tvNum;
	private TextView tvValue;
	private TextView tvOperator;
	private TextView tvRate;
	private TextView tvMotto;
	private Button btnBack;

	private ScrollView svContent;
	private ProgressBar pbLoading;

	/**
	 * Message codes the download callback puts in what, read back by handler.
	 */
	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int DOWNLOAD_FAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_phone_fate);
		// initUI must run first: showLoadingUI and the handler use the view fields it sets.
		initUI();
		showLoadingUI();
		downloadPhoneFate();
		initAD();
	}
	
	private void initAD() {
		SpotManager.getInstance(this).showSpotAds(this);
	}

	private void initUI() {
		tvNum = (TextView) findViewById(R.id.tv_phone_fate_number);
		tvValue = (TextView) findViewById(R.id.tv_phone_fate_value);
		tvOperator = (TextView) findViewById(R.id.tv_phone_fate_operator);
		tvRate = (TextView) findViewById(R.id.tv_phone_fate_rate);
		tvMotto = (TextView) findViewById(R.id.tv_phone_fate_motto);

		svContent = (ScrollView) findViewById(R.id.sv_content);
		pbLoading = (ProgressBar) findViewById(R.id.progress_bar_show_phone_fate);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showLoadingUI() {
		svContent.setVisibility(View.GONE);
		pbLoading.setVisibility(View.VISIBLE);
	}

	private void showLoadFinishUI() {
		svContent.setVisibility(View.VISIBLE);
		pbLoading.setVisibility(View.GONE);
	}

	private void downloadPhoneFate() {
		DownloadManage.downloadPhoneFate(getIntent().getStringExtra("phone_num"), new OnLoadCallback() {

			public void onLoadSuccess(Object data) {
				// obtainMessage takes a pooled Message already aimed at handler; the result object
				// rides in obj and is cast back to PhoneFateData there.
				Message msg = handler.obtainMessage();
				msg.what = DOWNLOAD_SUCCESS;
				msg.obj = data;
				handler.sendMessage(msg);
			}

			public void onLoadFail() {
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		});
	}

	/**
	 * Created with the activity, so it is bound to the main thread's Looper; callback results pass
	 * through it before any view is touched.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:
				PhoneFateData phoneFateData = (PhoneFateData) msg.obj;
				if (phoneFateData.getErrorFormat()) {
					Toast.makeText(PhoneFate.this, phoneFateData.getErrorReason(), Toast.LENGTH_SHORT).show();
					finish();
				} else {
					showLoadFinishUI();
					initData(phoneFateData);
				}
				break;
			// On failure only a toast appears; the progress bar stays visible and the screen stays
			// open until Back is pressed.
			case DOWNLOAD_FAIL:
				Toast.makeText(PhoneFate.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void initData(PhoneFateData phoneFateData) {
		tvNum.setText(phoneFateData.getPhoneNum());
		tvValue.setText(phoneFateData.getPhoneValue());
		tvOperator.setText(phoneFateData.getPhoneOperator());
		tvRate.setText(phoneFateData.getPhoneRate());
		tvMotto.setText(phoneFateData.getPhoneMotto());
	}

}
