/*
 * Lets the user shake the phone to draw a daily fortune and shows it in a sliding drawer. A
 * ShakeListener, started in onResume and stopped in onPause, triggers a two-second sequence: the
 * two halves of the image split and close again, the phone vibrates, and listening pauses. When
 * the delay ends, the vibration is cancelled and listening resumes if the screen is still in
 * front. The fortune is then chosen and shown, and the drawer opens. Opening and closing the
 * drawer slides the title bar out of view and back in.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.ShakeListener;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.DailyFateService;
import com.galnevan.namestyle.tool.PreferenceSignatureTool;
import com.umeng.analytics.MobclickAgent;

import net.youmi.android.spot.SpotManager;

/**
 * 每日运势
 * 
 */
public class DailyFate extends Activity {

	private Vibrator mVibrator;

	/**
	 * Stopped during each shake sequence so one shake cannot start another before the 2000 ms
	 * delay ends; also stopped in onPause and onDestroy.
	 */
	private ShakeListener mShakeListener = null;

	private RelativeLayout mTitle;

	private RelativeLayout mImgUp;

	private RelativeLayout mImgDn;

	private SlidingDrawer mDrawer;

	private Button mDrawerBtn;

	private Button btnBack;

	private ImageView ivShowFate;

	private TextView tvShowFate;

	private TextView tvShowFateContent;

	/**
	 * True while the screen is paused or gone; the shake listener runs only while it is shown.
	 */
	private boolean mPaused;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.daily_fate);

		mVibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);
		btnBack = (Button) findViewById(R.id.btn_back);
		mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
		mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
		mTitle = (RelativeLayout) findViewById(R.id.shake_title_bar);
		mDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);
		mDrawerBtn = (Button) findViewById(R.id.handle);
		ivShowFate = (ImageView) findViewById(R.id.iv_show_daily_fate);
		tvShowFate = (TextView) findViewById(R.id.tv_show_daily_fate);
		tvShowFateContent = (TextView) findViewById(R.id.tv_show_daily_fate_content);

		mDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shake_report_dragger_down));
				// Moves the title bar up by its own full height in 200 ms; fillAfter true keeps it
				// there, so it stays hidden while the drawer is open.
				TranslateAnimation titleup = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				titleup.setDuration(200);
				titleup.setFillAfter(true);
				mTitle.startAnimation(titleup);

			}
		});

		mDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				mDrawerBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shake_report_dragger_up));
				// Reverse slide from minus one height back to zero; fillAfter is false because the
				// end point is the bar's normal layout position.
				TranslateAnimation titledn = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				titledn.setDuration(200);
				titledn.setFillAfter(false);
				mTitle.startAnimation(titledn);

			}
		});

		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				startAnim();
				// Stopping here, before the delay, means shakes during the animation and vibration
				// are ignored.
				mShakeListener.stop();
				startVibrato();
				// 2000 ms matches the length of startAnim, which is two 1000 ms steps, so the
				// result appears once the halves have closed.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mVibrator.cancel();
						// If onPause ran during the delay, the listener must stay stopped;
						// onResume will start it again.
						if (!mPaused) {
							mShakeListener.start();
						}
						showFate();
						mDrawer.animateOpen();
					}
				}, 2000);

			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		initAD();
	}
	
	private void initAD() {
		// 加载插屏广告
		SpotManager.getInstance(this).showSpotAds(this);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		mPaused = false;
		mShakeListener.start();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mPaused = true;
		mShakeListener.stop();
		MobclickAgent.onPause(this);
	}

	/**
	 * Each half gets an AnimationSet of two translations of half its own height. The first runs
	 * from 0 to 1000 ms, and the second starts at 1000 ms and moves back by the same amount. The
	 * upper half goes up then down and the lower half goes down then up. The sets have no
	 * fillAfter, so after 2000 ms each half is drawn at its layout position.
	 */
	public void startAnim() {

		AnimationSet animup = new AnimationSet(true);
		TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanimup0.setDuration(1000);
		TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanimup1.setDuration(1000);
		mytranslateanimup1.setStartOffset(1000);
		animup.addAnimation(mytranslateanimup0);
		animup.addAnimation(mytranslateanimup1);
		mImgUp.startAnimation(animup);

		AnimationSet animdn = new AnimationSet(true);
		TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mytranslateanimdn0.setDuration(1000);
		TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.5f);
		mytranslateanimdn1.setDuration(1000);
		mytranslateanimdn1.setStartOffset(1000);
		animdn.addAnimation(mytranslateanimdn0);
		animdn.addAnimation(mytranslateanimdn1);
		mImgDn.startAnimation(animdn);
	}

	public void startVibrato() {
		// Pattern values alternate off and on times in ms: wait 500, vibrate 200, wait 500,
		// vibrate 200, about 1.4 s in total. Repeat index -1 plays it once, and the delayed
		// runnable still calls cancel at 2000 ms.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	private void showFate() {
		int showFate;
		// Only one new draw per day. If the last draw was today, the saved fate is shown with a
		// toast; otherwise a new value from DailyFateService.getFate is saved and then shown.
		boolean lastTimeisToday = DailyFateService.lastTimeisToday(this);
		if (lastTimeisToday) {
			showFate = PreferenceSignatureTool.getFate(this);
			Toast.makeText(this, R.string.only_one_time, Toast.LENGTH_SHORT)
					.show();
		} else {
			showFate = DailyFateService.getFate();
			PreferenceSignatureTool.saveDailyFate(this, showFate);
		}
		// Each of the five Const values sets a matching image, title and text; any other value
		// leaves these views as they were.
		switch (showFate) {
		case Const.BIG_LUCK:
			ivShowFate.setBackgroundResource(R.drawable.daily_fate_01);
			tvShowFate.setText(R.string.big_lucky);
			tvShowFateContent.setText(R.string.big_lucky_content);
			break;
		case Const.MIDDLE_LUCK:
			ivShowFate.setBackgroundResource(R.drawable.daily_fate_02);
			tvShowFate.setText(R.string.middle_lucky);
			tvShowFateContent.setText(R.string.middle_lucky_content);
			break;
		case Const.LITTLE_LUCK:
			ivShowFate.setBackgroundResource(R.drawable.daily_fate_03);
			tvShowFate.setText(R.string.little_lucky);
			tvShowFateContent.setText(R.string.little_lucky_content);
			break;
		case Const.LITTLE_BAD:
			ivShowFate.setBackgroundResource(R.drawable.daily_fate_04);
			tvShowFate.setText(R.string.little_bad);
			tvShowFateContent.setText(R.string.little_bad_content);
			break;
		case Const.MIDDLE_BAD:
			ivShowFate.setBackgroundResource(R.drawable.daily_fate_05);
			tvShowFate.setText(R.string.middle_bad);
			tvShowFateContent.setText(R.string.middle_bad_content);
			break;
		}
	}
}
