/*
 * Drives the certificate tab end to end under Robolectric: fields are entered through input
 * dialogs, a type and colour are chosen, and a photo goes through a crop step. The certificate is
 * then made, saved and shared, and the failure toasts are checked. pickPhoto and input are the
 * shared steps; each walks a dialog or activity through to its end before the caller asserts
 * anything. has judges rendered bitmaps by colour, because every fake photo is painted one flat
 * colour that must reappear in the icon and in the made certificate.
 */
package com.galnevan.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevan.namestyle.dialog.MakeSignatureTopRightDialog;
import com.galnevan.namestyle.dialog.SelectPicDialog;
import com.galnevan.namestyle.model.CertificateData;
import com.galnevan.namestyle.server.ServiceServer;
import com.galnevan.namestyle.tool.FileUtils;
import com.galnevan.namestyle.ui.MakeCertificate;
import com.galnevan.namestyle.ui.SetCertificate;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CertificateTest extends AppRun {

	/**
	 * Opaque ARGB colour painted over every fake camera and crop bitmap, so has can later find the
	 * photo inside rendered images.
	 */
	private static final int PHOTO = 0xff2080e0;

	/** A gallery: its media rows hold the file path in _data, its document rows have none. */
	public static class Gallery extends ContentProvider {
		/**
		 * Reports the provider as ready; it keeps no state of its own.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			boolean document = uri.getPath().startsWith("/document");
			MatrixCursor rows = new MatrixCursor(document ? new String[] { "document_id", "_display_name" }
					: new String[] { "_id", "_display_name", MediaStore.Images.Media.DATA });
			rows.addRow(document ? new Object[] { "image:1", "photo.jpg" } : new Object[] { 1, "photo.jpg", "/sdcard/DCIM/photo.jpg" });
			return rows;
		}

		/**
		 * Every URI is reported as a JPEG, whatever it names.
		 */
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes are not supported: insert returns no URI, and delete and update report zero rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Presses a tab button, fills the input dialog it opened and presses OK, then idles so the tab
	 * has handled the entry. The dialog used is whatever ShadowDialog showed last, so the button
	 * must open a fresh dialog each time.
	 */
	private void input(Activity c, int button, String text) {
		c.findViewById(button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.ed_dialog_input)).setText(text);
		d.findViewById(R.id.btn_dialog_ok).performClick();
		idle();
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Samples every second pixel in both directions and counts those whose summed red, green and
	 * blue distance from c is under 24; alpha is ignored. True needs more than 100 matches, so a
	 * few stray pixels of the colour are not enough. Example: a pixel 10 off in red and 10 off in
	 * green scores 20 and matches, while one 8 off in every channel scores 24 and does not. The
	 * drawable must be a BitmapDrawable or the cast throws.
	 */
	private static boolean has(ImageView v, int c) {
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int n = 0;
		for (int x = 0; x < b.getWidth(); x += 2) {
			for (int y = 0; y < b.getHeight(); y += 2) {
				int p = b.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c)) + Math.abs(Color.blue(p) - Color.blue(c)) < 24) {
					n++;
				}
			}
		}
		return n > 100;
	}

	/**
	 * Takes the camera branch of the picker: checks the capture intent, returns a flat 120 by 160
	 * PHOTO bitmap as its data, then checks that a crop intent follows. No crop app runs here, so
	 * the test itself writes a 74 by 84 PNG of the same colour to the crop's EXTRA_OUTPUT path
	 * before returning cropResult with no data. The picker must finish whichever result code comes
	 * back.
	 */
	private void pickPhoto(Activity c, int cropResult) throws Exception {
		c.findViewById(R.id.btn_certificate_icon).performClick();
		SelectPicDialog pick = next(c, SelectPicDialog.class);
		pick.findViewById(R.id.btn_from_camera).performClick();
		Intent camera = shadowOf(pick).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		shot.eraseColor(PHOTO);
		shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		Intent crop = shadowOf(pick).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(74, 84, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(PHOTO);
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Try-with-resources closes the stream, so the PNG is complete on disk before the crop
		// result is delivered.
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			cropped.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		shadowOf(pick).receiveResult(crop, cropResult, null);
		assertTrue(pick.isFinishing());
		// result is called with the tab and the finished picker before the caller inspects the
		// tab.
		result(c, pick);
	}

	@Test
	public void settingsMakeSaveAndShare() throws Exception {
		startApp();
		Activity c = tap(R.id.tab_certificate);

		// An empty name must be refused with the empty-name toast.
		input(c, R.id.btn_certificate_name, "");
		assertEquals(context.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
		// The refused dialog stays open, so it is dismissed here before the next input call looks
		// for the latest dialog.
		ShadowDialog.getLatestDialog().dismiss();
		input(c, R.id.btn_certificate_name, "王小明");
		input(c, R.id.btn_certificate_sex, "女");
		input(c, R.id.btn_certificate_age, "27");
		input(c, R.id.btn_certificate_number, "4711");

		c.findViewById(R.id.btn_certificate_type).performClick();
		// Position 3 is chosen in the grid below and must later read back as stored type 3.
		SetCertificate set = next(c, SetCertificate.class);
		((GridView) set.findViewById(R.id.grid_select_certificate)).performItemClick(null, 3, 0);
		result(c, set);
		c.findViewById(R.id.btn_certificate_type).performClick();
		set = next(c, SetCertificate.class);
		// On reopening, position 3 must carry the set_check drawable, which proves the choice came
		// back to the tab.
		View checked = ((GridView) set.findViewById(R.id.grid_select_certificate)).getChildAt(3).findViewById(R.id.set_certificate_select_img);
		assertEquals(R.drawable.set_check, shadowOf(checked.getBackground()).getCreatedFromResId());
		// Back closes the screen without a new choice, and result still runs so the tab sees it
		// finish.
		set.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		result(c, set);

		c.findViewById(R.id.btn_certificate_color).performClick();
		// The colour dialog is reached by position: the content view's first child holds the
		// controls, child 2 is the seek bar driven to 255 and child 5 is pressed to accept. This
		// must store Color.RED, as checked below.
		ViewGroup bars = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((SeekBar) bars.getChildAt(2)).setProgress(255);
		bars.getChildAt(5).performClick();

		pickPhoto(c, Activity.RESULT_OK);
		assertTrue(has(c.findViewById(R.id.certificate_iv_icon), PHOTO));
		// The five text views, joined in the order type, name, sex, age, number, must give exactly
		// this string: the type text for position 3 followed by the four entered values.
		assertEquals("不要脸证王小明女274711", text(c, R.id.certificate_tv_type) + text(c, R.id.certificate_tv_name)
				+ text(c, R.id.certificate_tv_sex) + text(c, R.id.certificate_tv_age) + text(c, R.id.certificate_tv_number));
		// Reads the saved settings back through CertificateData, proving the entries were stored
		// and not only displayed.
		CertificateData stored = CertificateData.initCertificateData(context);
		assertEquals(3, stored.getType());
		assertEquals(Color.RED, stored.getColor());
		assertEquals("王小明女274711", stored.getName() + stored.getSex() + stored.getAge() + stored.getNumber());

		c.findViewById(R.id.btn_make).performClick();
		MakeCertificate make = next(c, MakeCertificate.class);
		ImageView shown = make.findViewById(R.id.iv_show_certificate);
		// The certificate image arrives asynchronously, so the test waits for a drawable before
		// sampling it for both the photo colour and red.
		waitFor(() -> shown.getDrawable() != null);
		assertTrue(has(shown, PHOTO) && has(shown, Color.RED));

		make.findViewById(R.id.btn_share_certificate).performClick();
		MakeSignatureTopRightDialog menu = next(make, MakeSignatureTopRightDialog.class);
		File album = new File(FileUtils.IMAGE_PATH);
		// PNGs are counted before saving, so the check holds whether or not earlier runs left
		// images in the album folder.
		int saved = FileUtils.getPNGFilePathList(album).size();
		menu.findViewById(R.id.btn_right_save).performClick();
		result(make, menu);
		assertEquals(saved + 1, FileUtils.getPNGFilePathList(album).size());
		// Saving must also send the album reload broadcast, as the first broadcast of this run.
		assertEquals("com.galnevan.namestyle.reload_album.action",
				shadowOf((Application) context).getBroadcastIntents().get(0).getAction());

		make.findViewById(R.id.btn_share_certificate).performClick();
		menu = next(make, MakeSignatureTopRightDialog.class);
		menu.findViewById(R.id.btn_right_share).performClick();
		result(make, menu);
		Intent send = shadowOf(make).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Sharing must start ACTION_SEND whose EXTRA_STREAM URI points at a file that exists.
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
	}

	@Test
	public void albumPickCropsItsFileOrSaysWhyNot() throws Exception {
		// Registers Gallery under the authority media, so both picked content URIs below are
		// answered by it.
		Robolectric.setupContentProvider(Gallery.class, "media");
		startApp();
		Activity c = tap(R.id.tab_certificate);
		// The first URI names a media row that has a _data path; the second names a document row
		// without one.
		String[] picks = { "content://media/external/images/media/1", "content://media/document/image%3A1" };
		for (String picked : picks) {
			c.findViewById(R.id.btn_certificate_icon).performClick();
			SelectPicDialog pick = next(c, SelectPicDialog.class);
			pick.findViewById(R.id.btn_from_album).performClick();
			Intent album = shadowOf(pick).getNextStartedActivity();
			assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
			shadowOf(pick).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
			Intent crop = shadowOf(pick).getNextStartedActivity();
			// A media pick must start a crop on the file path from the _data column. A document
			// pick must start no crop, show the toast checked below and finish the picker.
			if (!picked.contains("/document/")) {
				assertEquals("/sdcard/DCIM/photo.jpg", new File(crop.getData().getPath()).getPath());
			} else {
				assertEquals(null, crop);
				assertEquals("无法裁剪这张图片", ShadowToast.getTextOfLatestToast());
				assertTrue(pick.isFinishing());
			}
		}
	}

	@Test
	public void cancelledPhotoAndServiceDown() throws Exception {
		startApp();
		Activity c = tap(R.id.tab_certificate);
		// A cancelled crop must leave no icon, so making is refused with the unset-icon toast.
		pickPhoto(c, Activity.RESULT_CANCELED);
		c.findViewById(R.id.btn_make).performClick();
		assertEquals(context.getString(R.string.unset_icon), ShadowToast.getTextOfLatestToast());
		pickPhoto(c, Activity.RESULT_OK);
		// With a good photo but the service stopped, the make screen must close itself and toast
		// load_fail.
		ServiceServer.stop();
		c.findViewById(R.id.btn_make).performClick();
		MakeCertificate make = next(c, MakeCertificate.class);
		waitFor(make::isFinishing);
		assertEquals(context.getString(R.string.load_fail), ShadowToast.getTextOfLatestToast());
	}
}
