/*
 * Looks up the QQ number passed in the "qq_num" extra and shows its point, outline and detail
 * texts. Views are bound, the content is hidden behind a progress bar, DownloadManage is asked for
 * the data, and a spot ad is shown. Callback results go through a Handler so the views change on
 * the main thread; success reveals and fills the content, failure only toasts. Resume and pause
 * are reported to MobclickAgent analytics.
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
import com.galnevan.namestyle.model.QQFateData;
import com.galnevan.namestyle.tool.DownloadManage;
import com.umeng.analytics.MobclickAgent;

import net.youmi.android.spot.SpotManager;

public class QQFate extends Activity {

	private TextView tvNum;
	private TextView tvPoint;
	private TextView tvOutline;
	private TextView tvDetail;
	private Button btnBack;

	private ScrollView svContent;
	private ProgressBar pbLoading;

	private static final int DOWNLOAD_SUCCESS = 0;
	private static final int DOWNLOAD_FAIL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.show_qq_fate);
		initUI();
		showLoadingUI();
		downloadQQFate();
		initAD();
	}

	private void initAD() {
		SpotManager.getInstance(this).showSpotAds(this);
	}
	
	/**
	 * Paired with onPause below, so each resume reported to MobclickAgent has a matching pause.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		tvNum = (TextView) findViewById(R.id.tv_qq_fate_number);
		tvPoint = (TextView) findViewById(R.id.tv_qq_fate_point);
		tvOutline = (TextView) findViewById(R.id.tv_qq_fate_outline);
		tvDetail = (TextView) findViewById(R.id.tv_qq_fate_detail);

		svContent = (ScrollView) findViewById(R.id.sv_content);
		pbLoading = (ProgressBar) findViewById(R.id.progress_bar_show_qq_fate);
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

	private void downloadQQFate() {
		DownloadManage.downloadQQFate(getIntent().getStringExtra("qq_num"), new OnLoadCallback() {

			public void onLoadSuccess(Object data) {
				// The callback does not touch views; it hands the QQFateData in obj to handler,
				// which runs on the main thread.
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

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOAD_SUCCESS:
				// Unlike PhoneFate, no error-format check is made here: any successful result is
				// shown as it comes.
				QQFateData qqFateData = (QQFateData) msg.obj;
				showLoadFinishUI();
				initData(qqFateData);
				break;
			// The progress bar stays up after a failure; only a toast tells the user.
			case DOWNLOAD_FAIL:
				Toast.makeText(QQFate.this, R.string.load_fail, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void initData(QQFateData qqFateData) {
		tvNum.setText(qqFateData.getQqNum());
		tvPoint.setText(qqFateData.getQqPoint());
		tvOutline.setText(qqFateData.getQqOutline());
		tvDetail.setText(qqFateData.getQqDetail());
	}

}
