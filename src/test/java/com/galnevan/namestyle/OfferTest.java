/*
 * Tests the points offer that gates some fonts, and the online-config message and update dialog,
 * through the ad SDK's AdManager and PointsManager. openFont opens the font screen from the
 * signature tab and keeps its grid for pick, and balance builds the dialog's expected balance
 * text.
 */
package com.galnevan.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.TextView;

import com.galnevan.namestyle.dialog.OfferDialog;
import com.galnevan.namestyle.tool.PreferenceSignatureTool;
import com.galnevan.namestyle.ui.SetFont;

import java.util.concurrent.atomic.AtomicBoolean;

import net.youmi.android.AdManager;
import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfferTest extends AppRun {

	private Activity sig;
	private SetFont font;
	private GridView grid;

	/**
	 * Keeps the signature tab, font screen and grid in fields so pick and the assertions can reach
	 * them.
	 */
	private SetFont openFont() throws Exception {
		sig = startApp();
		sig.findViewById(R.id.btn_set_font).performClick();
		font = next(sig, SetFont.class);
		grid = (GridView) font.findViewById(R.id.grid_select_font);
		return font;
	}

	private void pick(int position) {
		// Clicks the item view at position, passing the position as the id as well, then idles so
		// any dialog is shown.
		grid.performItemClick(grid.getChildAt(position), position, position);
		idle();
	}

	private String balance(int points) {
		return context.getString(R.string.offer_message, points);
	}

	@Test
	public void spendingPointsMakesTheAppFull() throws Exception {
		// With isShowOffer on, choosing font 3 must open an OfferDialog instead of returning the
		// choice.
		AdManager.getInstance(context).setOnlineConfig("isShowOffer", "true");
		openFont();
		pick(3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof OfferDialog && dialog.isShowing());
		TextView message = (TextView) dialog.findViewById(R.id.tv_offer_message);
		assertEquals(balance(0), message.getText().toString());

		// With a zero balance, OK must fail with the offer_fail toast, keep the font screen open
		// and leave the stored font type at 9.
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(context.getString(R.string.offer_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(font.isFinishing());
		assertEquals(9, PreferenceSignatureTool.getFontType(context));

		// Awarding points must update the open dialog's balance. A successful OK must then spend
		// all 100, leaving 0, and close the dialog.
		PointsManager.getInstance(context).awardPoints(100);
		assertEquals(balance(100), message.getText().toString());
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		assertEquals(context.getString(R.string.offer_success), ShadowToast.getTextOfLatestToast());
		assertEquals(balance(0), message.getText().toString());
		assertFalse(dialog.isShowing());

		// Once paid for, choosing font 3 again must finish with selectId 3, and result must store
		// it as the font type.
		pick(3);
		assertTrue(font.isFinishing());
		assertEquals(3, shadowOf(font).getResultIntent().getIntExtra("selectId", -1));
		result(sig, font);
		assertEquals(3, PreferenceSignatureTool.getFontType(context));
	}

	@Test
	public void onlineConfigShowsMessageAndUpdateDialog() throws Exception {
		// Both config values are set before the app starts. On launch, message must be toasted,
		// and versionName 2.0 must bring up an update dialog naming that version.
		AdManager.getInstance(context).setOnlineConfig("versionName", "2.0");
		AdManager.getInstance(context).setOnlineConfig("message", "欢迎使用");
		startApp();
		assertEquals("欢迎使用", ShadowToast.getTextOfLatestToast());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
	}

	@Test
	public void withoutOnlineConfigNoMessageNoUpdateAndNoOffer() throws Exception {
		openFont();
		AtomicBoolean done = new AtomicBoolean();
		// Waiting for a task on AsyncTask's serial executor means the tasks queued ahead of it
		// have run, so the missing dialog and toast checked next are not merely late.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Without isShowOffer, font 5 must be returned directly with no dialog.
		pick(5);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(5, shadowOf(font).getResultIntent().getIntExtra("selectId", -1));
	}
}
