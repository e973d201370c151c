/*
 * Fills the image folder with small single-colour PNGs, starts the app and opens the album tab.
 * The pixel at (0, 0) of each grid cell shows which file that cell holds. The names are
 * millisecond counts, and a higher count is expected earlier in the grid. One test covers reload,
 * delete-all with a cancel and then a confirm, and the empty-album toast. The other opens an
 * image, shares it, and deletes it through the menu and the confirmation dialog.
 */
package com.galnevan.namestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevan.namestyle.dialog.DeleteFileDialog;
import com.galnevan.namestyle.dialog.ShowImageTopRightDialog;
import com.galnevan.namestyle.tool.FileUtils;
import com.galnevan.namestyle.ui.ShowImage;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AlbumTest extends AppRun {

	/**
	 * This is the larger of the two seeded names, so it is expected at position 0 and is the one
	 * opened in the second test.
	 */
	private static final String NEW = "1500000000000.png";
	private GridView grid;

	private static void save(String name, int color) {
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		assertTrue(FileUtils.bitmapToSDCard(b, FileUtils.IMAGE_PATH, name));
	}

	private Activity album() {
		// Clears the folder first so that files left by another test do not change the counts.
		FileUtils.deleteDir(new File(FileUtils.IMAGE_PATH));
		save("1400000000000.png", Color.RED);
		save(NEW, Color.BLUE);
		startApp();
		Activity album = tap(R.id.tab_myalbum);
		grid = (GridView) album.findViewById(R.id.grid_album);
		return album;
	}

	private int shown(int position) throws Exception {
		ImageView image = (ImageView) grid.getChildAt(position).findViewById(R.id.iv_show_album);
		// Album cells decode in the background, so this polls until a drawable is set before
		// reading its pixel.
		waitFor(() -> image.getDrawable() != null);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private void reload() {
		Intent intent = new Intent();
		intent.setAction("com.galnevan.namestyle.reload_album.action");
		// This is the action the album listens for; idle then lets its receiver run on the main
		// looper.
		context.sendBroadcast(intent);
		idle();
	}

	private static Dialog answer(int id, int text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks the dialog type and its message before clicking, so the wrong confirmation fails
		// here and not later.
		assertTrue(dialog instanceof DeleteFileDialog && dialog.isShowing());
		assertEquals(dialog.getContext().getString(text),
				((TextView) dialog.findViewById(R.id.tv_show_del_text)).getText().toString());
		dialog.findViewById(id).performClick();
		idle();
		return dialog;
	}

	@Test
	public void albumShowsNewestFirstReloadsAndDeletesAll() throws Exception {
		Activity album = album();
		assertEquals(2, grid.getChildCount());
		assertEquals(Color.BLUE, shown(0));
		assertEquals(Color.RED, shown(1));
		assertNull(ShadowToast.getTextOfLatestToast());

		save("1600000000000.png", Color.GREEN);
		reload();
		assertEquals(Color.GREEN, shown(0));
		assertEquals(3, grid.getAdapter().getCount());

		album.findViewById(R.id.btn_del_all_signature).performClick();
		assertFalse(answer(R.id.btn_dialog_no, R.string.is_del_all).isShowing());
		// Cancelling leaves all three files in place.
		assertEquals(3, new File(FileUtils.IMAGE_PATH).list().length);
		album.findViewById(R.id.btn_del_all_signature).performClick();
		answer(R.id.btn_dialog_ok, R.string.is_del_all);
		assertFalse(new File(FileUtils.IMAGE_PATH).exists());
		// Confirming delete-all removes the folder itself and leaves the grid with no adapter. A
		// later reload gives an empty adapter plus the toast.
		assertNull(grid.getAdapter());

		reload();
		assertEquals("您还没有珍藏签名或证件哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void showImageSharesAndDeletes() throws Exception {
		Activity album = album();
		String path = new File(FileUtils.IMAGE_PATH, NEW).getAbsolutePath();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ShowImage show = next(album, ShowImage.class);
		assertEquals(path, show.getIntent().getStringExtra("path"));
		assertTrue(((ImageView) show.findViewById(R.id.iv_show_signature)).getDrawable() != null);

		show.findViewById(R.id.btn_del_signature).performClick();
		ShowImageTopRightDialog menu = next(show, ShowImageTopRightDialog.class);
		menu.findViewById(R.id.btn_right_share).performClick();
		// Delivers the menu activity's result to ShowImage so its onActivityResult runs.
		result(show, menu);
		Intent share = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

		show.findViewById(R.id.btn_del_signature).performClick();
		menu = next(show, ShowImageTopRightDialog.class);
		menu.findViewById(R.id.btn_right_delete).performClick();
		result(show, menu);
		answer(R.id.btn_dialog_ok, R.string.is_del);
		assertFalse(new File(path).exists());
		// The album behind ShowImage has handled the delete broadcast and now lists one image.
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(show.isFinishing());
	}
}
