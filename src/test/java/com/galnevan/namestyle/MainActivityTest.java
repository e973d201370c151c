/*
 * Checks the main tab host: which activity each of its four tabs shows and which icon marks the
 * selected tab. It also checks the two-press back exit, and that other keys reach the views of the
 * current tab.
 */
package com.galnevan.namestyle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TabHost;

import com.galnevan.namestyle.ui.About;
import com.galnevan.namestyle.ui.Certificate;
import com.galnevan.namestyle.ui.DailyFate;
import com.galnevan.namestyle.ui.MyAlbum;
import com.galnevan.namestyle.ui.Signature;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppRun {

	/**
	 * Returns the resource id that the tab image's current drawable was created from, so pressed
	 * and normal icons can be told apart.
	 */
	private int pressedIcon(int imageId) {
		return shadowOf(((ImageView) main.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsShowTheirActivitiesAndPressedIcons() {
		assertTrue(startApp() instanceof Signature);
		assertEquals(4, ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());

		// Selecting a tab must swap its icon to the pressed drawable and put the previously
		// selected tab's icon back to normal.
		Activity tab = tap(R.id.tab_certificate);
		assertTrue(tab instanceof Certificate);
		assertEquals(R.drawable.tab_certificate_pressed, pressedIcon(R.id.img_certificate));
		assertEquals(R.drawable.tab_signature, pressedIcon(R.id.img_signature));

		assertTrue(tap(R.id.tab_myalbum) instanceof MyAlbum);
		assertEquals(R.drawable.tab_album_pressed, pressedIcon(R.id.img_myalbum));
		assertEquals(R.drawable.tab_certificate, pressedIcon(R.id.img_certificate));

		assertTrue(tap(R.id.tab_about) instanceof About);
		assertEquals(R.drawable.tab_about_pressed, pressedIcon(R.id.img_about));

		assertTrue(tap(R.id.tab_signature) instanceof Signature);
		assertEquals(R.drawable.tab_signature_pressed, pressedIcon(R.id.img_signature));
		assertEquals(R.drawable.tab_about, pressedIcon(R.id.img_about));
	}

	@Test
	public void backTwiceQuits() {
		startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Each pass presses back once and then lets two seconds pass; the exit toast must appear
		// every time, so a press older than two seconds does not count toward quitting.
		for (int window = 0; window < 2; window++) {
			ShadowToast.reset();
			main.dispatchKeyEvent(back);
			assertEquals(context.getString(R.string.exit_title), ShadowToast.getTextOfLatestToast());
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// Two presses without waiting: the first only warns, and the second must finish the main
		// activity.
		main.dispatchKeyEvent(back);
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void otherKeysReachTheTabs() {
		startApp();
		Activity about = tap(R.id.tab_about);
		// Focuses the About tab's daily fortune button, then sends ENTER down and up through the
		// main activity; the DailyFate start proves the keys reached the tab.
		assertTrue(about.findViewById(R.id.btn_daily_fate).requestFocusFromTouch());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(DailyFate.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}
}
