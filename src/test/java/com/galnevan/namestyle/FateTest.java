/*
 * Exercises the fortune screens reached from the About tab: the daily fortune shown after a shake
 * of the accelerometer, and the QQ and phone number fortunes fetched from the test service. open
 * starts the app once per test and reuses its About tab. daily registers a fake accelerometer
 * before opening its screen, and move feeds that sensor readings. Tests that stop ServiceServer
 * rely on restart to bring it back after each test.
 */
package com.galnevan.namestyle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevan.namestyle.server.ServiceServer;
import com.galnevan.namestyle.ui.DailyFate;
import com.galnevan.namestyle.ui.PhoneFate;
import com.galnevan.namestyle.ui.QQFate;
import com.galnevan.namestyle.ui.SetPhoneFate;
import com.galnevan.namestyle.ui.SetQQFate;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

public class FateTest extends AppRun {

	/**
	 * Each row holds one fortune's title string, content string and image drawable in that order;
	 * a shown title is looked up here so the other two can be checked.
	 */
	private static final int[][] FATES = { { R.string.big_lucky, R.string.big_lucky_content, R.drawable.daily_fate_01 },
			{ R.string.middle_lucky, R.string.middle_lucky_content, R.drawable.daily_fate_02 },
			{ R.string.little_lucky, R.string.little_lucky_content, R.drawable.daily_fate_03 },
			{ R.string.little_bad, R.string.little_bad_content, R.drawable.daily_fate_04 },
			{ R.string.middle_bad, R.string.middle_bad_content, R.drawable.daily_fate_05 } };

	/**
	 * About tab opened by the first open call of a test; null means the app has not been started
	 * yet in this test.
	 */
	private Activity about;
	/**
	 * Accelerometer added by the latest daily call; move sends its events as coming from this
	 * sensor.
	 */
	private Sensor acc;

	@After
	public void restart() {
		// Runs after every test, so a test that stopped the service does not leave it down for the
		// next one.
		ServiceServer.start();
	}

	/**
	 * Starts the app and the About tab only on first use, then clicks the given row there and
	 * returns the activity of the given type that it opened.
	 */
	private <T extends Activity> T open(int row, Class<T> type) throws Exception {
		if (about == null) {
			startApp();
			about = tap(R.id.tab_about);
		}
		about.findViewById(row).performClick();
		return next(about, type);
	}

	/**
	 * Types the number into the given field of a set-up screen, presses OK and returns the result
	 * screen of the given type.
	 */
	private <T extends Activity> T ask(Activity set, int edit, String num, Class<T> type) throws Exception {
		((EditText) set.findViewById(edit)).setText(num);
		set.findViewById(R.id.ok_button).performClick();
		return next(set, type);
	}

	/**
	 * The sensor is added to the SensorManager shadow first, so an accelerometer exists when
	 * DailyFate opens.
	 */
	private DailyFate daily() throws Exception {
		acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(acc);
		return open(R.id.btn_daily_fate, DailyFate.class);
	}

	/**
	 * Sends one reading per x value, each with y at 9.8 and z at 0, so only x changes between
	 * readings; move(daily, 0, 20) is a jump of 20 in x between two consecutive readings.
	 */
	private void move(Activity daily, float... xs) {
		SensorManager sensors = (SensorManager) daily.getSystemService(Context.SENSOR_SERVICE);
		for (float x : xs) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { x, 9.8f, 0 }).build());
		}
	}

	private ShadowVibrator vibrator() {
		return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the latest toast text equals the given string resource.
	 */
	private void waitToast(int id) throws Exception {
		waitFor(() -> context.getString(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aboutShowsVersionAndOpensTheFortunes() throws Exception {
		open(R.id.btn_daily_fate, DailyFate.class);
		assertEquals("1.0", text(about, R.id.tv_version));
		open(R.id.btn_qq_fate, SetQQFate.class);
		open(R.id.btn_phone_fate, SetPhoneFate.class);
	}

	@Test
	public void shakeShowsOneFateADay() throws Exception {
		// The loop opens the daily screen twice in one run. The first visit must show no toast at
		// all; the second must show the same fate along with the only-one-time toast.
		String shown = null;
		for (int day = 0; day < 2; day++) {
			DailyFate daily = daily();
			move(daily, 0, 20);
			// The shake must vibrate at once while the fate text is still empty; the text appears
			// only after two seconds of main-looper time.
			assertTrue(vibrator().isVibrating());
			assertEquals("", text(daily, R.id.tv_show_daily_fate));
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
			String fate = text(daily, R.id.tv_show_daily_fate);
			int i = 0;
			// Finds the FATES row whose title matches the shown text; a title missing from the
			// table runs the index past the end and fails the test.
			while (!context.getString(FATES[i][0]).equals(fate)) {
				i++;
			}
			assertEquals(context.getString(FATES[i][1]), text(daily, R.id.tv_show_daily_fate_content));
			View image = daily.findViewById(R.id.iv_show_daily_fate);
			assertEquals(FATES[i][2], shadowOf(image.getBackground()).getCreatedFromResId());
			assertEquals(shown == null ? null : context.getString(R.string.only_one_time), ShadowToast.getTextOfLatestToast());
			assertEquals(shown == null ? fate : shown, fate);
			shown = fate;
		}
	}

	@Test
	public void shakeListenerRunsOnlyWhileShown() throws Exception {
		DailyFate daily = daily();
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Pausing must unregister the shake listener, and resuming must register it again, as the
		// vibration after move shows.
		started.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		started.resume();
		move(daily, 0, 20);
		assertTrue(vibrator().isVibrating());
		daily.findViewById(R.id.btn_back).performClick();
		// After back, a full teardown and two seconds for anything still queued, no sensor
		// listener may remain.
		started.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void gentleOrSlowMovesAreNoShake() throws Exception {
		// A jump of 10 in x is too small to count, and the later jump from 10 to 30, a second
		// after, must not count either; neither may vibrate.
		DailyFate daily = daily();
		move(daily, 0, 10);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		move(daily, 30);
		assertFalse(vibrator().isVibrating());
	}

	@Test
	public void qqFateShowsTheServiceResult() throws Exception {
		SetQQFate set = open(R.id.btn_qq_fate, SetQQFate.class);
		// Pressing OK with no number must toast the request for a QQ number instead of opening the
		// result.
		set.findViewById(R.id.ok_button).performClick();
		assertEquals(context.getString(R.string.set_qq_please), ShadowToast.getTextOfLatestToast());
		QQFate fate = ask(set, R.id.ed_set_qq_num, "123456789", QQFate.class);
		// The content view becomes visible only once the service answer is shown, so the test
		// waits for it before reading the fields, which must match that answer exactly.
		waitFor(() -> fate.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
		assertEquals("123456789", text(fate, R.id.tv_qq_fate_number));
		assertEquals("86分", text(fate, R.id.tv_qq_fate_point));
		assertEquals("中吉，才华出众，宜守正道", text(fate, R.id.tv_qq_fate_outline));
		assertEquals("数理69，此数聪明多才，能得众人赏识，唯需戒骄戒躁，守正则吉，妄进则失。", text(fate, R.id.tv_qq_fate_detail));
	}

	@Test
	public void phoneFateShowsTheServiceResult() throws Exception {
		SetPhoneFate set = open(R.id.btn_phone_fate, SetPhoneFate.class);
		// As with QQ, an empty number must be refused with a toast before any fetch.
		set.findViewById(R.id.ok_button).performClick();
		assertEquals(context.getString(R.string.set_phone_please), ShadowToast.getTextOfLatestToast());
		PhoneFate fate = ask(set, R.id.ed_set_phone_num, "13800138000", PhoneFate.class);
		waitFor(() -> fate.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
		assertEquals("13800138000", text(fate, R.id.tv_phone_fate_number));
		assertEquals("80（大吉）", text(fate, R.id.tv_phone_fate_value));
		assertEquals("中国移动", text(fate, R.id.tv_phone_fate_operator));
		assertEquals("94%", text(fate, R.id.tv_phone_fate_rate));
		assertEquals("万事如意，贵人相助", text(fate, R.id.tv_phone_fate_motto));
	}

	@Test
	public void badPhoneNumberAndFailedFetchesAreToasted() throws Exception {
		// A five-digit number must be rejected by the result screen itself, which shows the format
		// toast and finishes.
		PhoneFate bad = ask(open(R.id.btn_phone_fate, SetPhoneFate.class), R.id.ed_set_phone_num, "13800", PhoneFate.class);
		waitFor(bad::isFinishing);
		assertEquals("号码格式不正确，请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		ServiceServer.stop();
		ask(open(R.id.btn_phone_fate, SetPhoneFate.class), R.id.ed_set_phone_num, "13800138000", PhoneFate.class);
		waitToast(R.string.load_fail);
		// Clearing toasts keeps the QQ check from passing on the load_fail toast left by the phone
		// check.
		ShadowToast.reset();
		ask(open(R.id.btn_qq_fate, SetQQFate.class), R.id.ed_set_qq_num, "123456789", QQFate.class);
		waitToast(R.string.load_fail);
	}
}
