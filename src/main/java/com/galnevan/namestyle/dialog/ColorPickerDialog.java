/*
 * Builds the whole layout in code: a title, a preview block, three 0–255 bars and an OK button,
 * stacked vertically. Sizes are given in dp and multiplied by the screen density. All three bars
 * share one change listener, which rebuilds the colour field and repaints the preview. OK passes
 * that field to the caller's listener. Color.rgb always gives an opaque colour, so any alpha in
 * the initial colour is dropped once a bar moves.
 */
package com.galnevan.namestyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevan.namestyle.R;

/**
 * Picks a colour with three red/green/blue bars and a preview; OK hands the colour to the listener
 * once and closes.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private int color;

	public ColorPickerDialog(Context context, int initialColor, String title,
			final OnColorChangedListener listener, int theme) {
		super(context, theme);
		color = initialColor;
		float dp = context.getResources().getDisplayMetrics().density;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding((int) (16 * dp), (int) (16 * dp), (int) (16 * dp), (int) (16 * dp));

		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(18);
		layout.addView(tvTitle);

		final View preview = new View(context);
		preview.setBackgroundColor(color);
		layout.addView(preview, new LinearLayout.LayoutParams((int) (240 * dp), (int) (48 * dp)));

		final SeekBar[] bars = new SeekBar[3];
		SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Reads all three bars rather than only the one that moved, so one callback serves
				// every bar.
				color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
				preview.setBackgroundColor(color);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		};
		// red, green, blue: the bytes at bit 16, 8 and 0 of the colour
		for (int i = 0; i < 3; i++) {
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// Example: for 0xFF3366CC this gives red 0x33 = 51, green 0x66 = 102 and blue 0xCC =
			// 204. The listener is attached after setProgress, so filling a bar does not call it
			// while the later bars are still null.
			bars[i].setProgress((initialColor >> (16 - 8 * i)) & 0xff);
			bars[i].setOnSeekBarChangeListener(onChange);
			layout.addView(bars[i], new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * dp)));
		}

		Button okButton = new Button(context);
		okButton.setText(R.string.yes);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no bar was moved, the initial colour is passed back unchanged, including its
				// alpha.
				listener.colorChanged(color);
				dismiss();
			}
		});
		layout.addView(okButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}
}
