/*
 * Covers the signature tab: name, font and colour settings that must survive a restart, building
 * the signature image, dragging and pinching it, and saving and sharing it. It also checks the
 * toast shown when the service is down. Helpers open each screen or dialog and return what it
 * produced, and touch returns the image matrix after each gesture so its effect can be measured.
 */
package com.galnevan.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevan.namestyle.dialog.MakeSignatureTopRightDialog;
import com.galnevan.namestyle.model.SignatureData;
import com.galnevan.namestyle.server.ServiceServer;
import com.galnevan.namestyle.tool.FileUtils;
import com.galnevan.namestyle.ui.MakeSignature;
import com.galnevan.namestyle.ui.SetFont;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignatureTest extends AppRun {

	/**
	 * Reads the colour of a swatch, whose background must be a ColorDrawable.
	 */
	private static int shown(Activity tab, int id) {
		return ((ColorDrawable) tab.findViewById(id).getBackground()).getColor();
	}

	/** Opens a colour picker of the tab, moves its red bar to red and presses OK. */
	private static void pick(Activity tab, int button, int red) {
		tab.findViewById(button).performClick();
		// The dialog is walked by position: the content view's first child holds the controls,
		// child 2 is the seek bar and child 5 the accept button.
		ViewGroup layout = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		layout = (ViewGroup) layout.getChildAt(0);
		((SeekBar) layout.getChildAt(2)).setProgress(red);
		layout.getChildAt(5).performClick();
	}

	private SetFont font(Activity tab) throws Exception {
		tab.findViewById(R.id.btn_set_font).performClick();
		return next(tab, SetFont.class);
	}

	private String text(Activity tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	private MakeSignature make(Activity tab) throws Exception {
		tab.findViewById(R.id.btn_make_signature).performClick();
		return next(tab, MakeSignature.class);
	}

	/**
	 * Opens the share menu, presses one item, lets the make screen handle the menu's result, and
	 * returns the next activity the make screen started, or null if it started none.
	 */
	private Intent menu(MakeSignature make, int item) throws Exception {
		make.findViewById(R.id.btn_share_signature).performClick();
		MakeSignatureTopRightDialog menu = next(make, MakeSignatureTopRightDialog.class);
		menu.findViewById(item).performClick();
		result(make, menu);
		return shadowOf(make).getNextStartedActivity();
	}

	/**
	 * Builds one pointer per x,y pair in xy, with ids 0, 1 and so on, and dispatches them to the
	 * image as a single event. It then returns the nine image-matrix values, of which entry 0 is
	 * the x scale and entry 2 the x translation.
	 */
	private static float[] touch(ImageView v, int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] p = new PointerProperties[n];
		PointerCoords[] c = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new PointerProperties();
			p[i].id = i;
			c[i] = new PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m;
	}

	@Test
	public void settingsAreStoredAndShown() throws Exception {
		Activity tab = startApp();
		// Pressing OK on an empty name must toast and keep the input dialog showing.
		tab.findViewById(R.id.ed_set_name).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		input.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(context.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
		assertTrue(input.isShowing());
		((EditText) input.findViewById(R.id.ed_dialog_input)).setText("一二三四五六七八九");
		// The nine-character name is accepted and closes the dialog, but after the restart only
		// its first eight characters are shown.
		input.findViewById(R.id.btn_dialog_ok).performClick();
		assertFalse(input.isShowing());

		SetFont set = font(tab);
		GridView grid = (GridView) set.findViewById(R.id.grid_select_font);
		// Position 3 is chosen here and must carry set_check when the screen is reopened.
		grid.performItemClick(grid.getChildAt(3), 3, 0);
		result(tab, set);
		set = font(tab);
		grid = (GridView) set.findViewById(R.id.grid_select_font);
		View mark = grid.getChildAt(3).findViewById(R.id.set_font_select_img);
		assertEquals(R.drawable.set_check, shadowOf(mark.getBackground()).getCreatedFromResId());
		// The back button leaves the screen with no new choice, and result still runs so the tab
		// sees it finish.
		set.findViewById(R.id.btn_back).performClick();
		result(tab, set);

		// The red bar goes to 0x80 for the font colour and to 0x10 for the shadow; after the
		// restart these must read 0xff800000 and 0xff10f500.
		pick(tab, R.id.btn_set_color, 0x80);
		pick(tab, R.id.btn_set_shadow, 0x10);

		// Starting the app again must show every setting as read back from storage.
		tab = startApp();
		assertEquals("一二三四五六七八", text(tab, R.id.tv_show_name));
		assertEquals(SignatureData.FONT_STYLE_NAME[3], text(tab, R.id.tv_font_type));
		assertEquals(0xff800000, shown(tab, R.id.iv_show_font_color));
		assertEquals(0xff10f500, shown(tab, R.id.iv_show_shadow_color));
	}

	@Test
	public void makeShowsTheImageThenSavesAndShares() throws Exception {
		// The image folder is emptied first so that exactly one file exists after the save.
		FileUtils.deleteDir(new File(FileUtils.IMAGE_PATH));
		Activity tab = startApp();
		// The background swatch and the top-left pixel of the generated image must both be
		// 0xffc0d5ff.
		pick(tab, R.id.btn_set_background, 0xc0);
		assertEquals(0xffc0d5ff, shown(tab, R.id.iv_show_background_color));
		MakeSignature make = make(tab);
		ImageView image = (ImageView) make.findViewById(R.id.iv_show_signature);
		waitFor(() -> image.getDrawable() != null);
		assertEquals(0xffc0d5ff, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
		// fit holds the matrix before any gesture; dragging one pointer from (100, 100) to (150,
		// 120) must add 50 to the x translation.
		float[] fit = touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(fit[2] + 50, touch(image, MotionEvent.ACTION_MOVE, 150, 120)[2], 0.01);
		touch(image, MotionEvent.ACTION_UP, 150, 120);
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		// A second pointer goes down at (200, 100), 100 away from the first. Moving the two to 50
		// and 250 puts them 200 apart, which must double the x scale relative to fit.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		assertEquals(fit[0] * 2, touch(image, MotionEvent.ACTION_MOVE, 50, 100, 250, 100)[0], 0.01);

		// The saved PNG must keep the background colour at its top-left pixel, and the save must
		// send the album reload broadcast.
		menu(make, R.id.btn_right_save);
		String[] saved = new File(FileUtils.IMAGE_PATH).list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].endsWith(".png"));
		assertEquals(0xffc0d5ff, FileUtils.getBitmapFromPath(FileUtils.IMAGE_PATH + saved[0]).getPixel(0, 0));
		assertEquals("com.galnevan.namestyle.reload_album.action",
				shadowOf((Application) context).getBroadcastIntents().get(0).getAction());

		Intent share = menu(make, R.id.btn_right_share);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The shared file must exist directly in the image folder.
		assertTrue(file.isFile() && file.getParent().equals(new File(FileUtils.IMAGE_PATH).getPath()));
	}

	@Test
	public void serviceFailureToastsAndCloses() throws Exception {
		Activity tab = startApp();
		// The finally block restarts the service, so a failing assertion does not leave it down
		// for later tests.
		ServiceServer.stop();
		try {
			MakeSignature make = make(tab);
			waitFor(make::isFinishing);
			assertEquals(context.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
		} finally {
			ServiceServer.start();
		}
	}
}
