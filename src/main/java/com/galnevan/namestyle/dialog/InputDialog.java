/*
 * Dialog that collects one line of text and reports it through OnInputResult, with the length cap
 * and input type set by the caller. Confirming with non-empty text passes it to onInputSuccess and
 * closes the dialog. Confirming with empty text calls onInputFail and leaves the dialog open for
 * another try. Cancel closes it without any callback.
 */
package com.galnevan.namestyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnInputResult;

/**
 * Enter a dialog box
 *
 */
public class InputDialog extends Dialog {
	
	public static final int INPUT_MAX_LENGTH_5 = 5;
	public static final int INPUT_MAX_LENGTH_8 = 8;
	public static final int INPUT_MAX_LENGTH_10 = 10;
	/**
	 * Passed unchanged to EditText.setInputType, where Android reads 1 as TYPE_CLASS_TEXT and 2 as
	 * TYPE_CLASS_NUMBER.
	 */
	public static final int INPUT_TYPE_STRING = 1;
	public static final int INPUT_TYPE_INTEGER = 2;

	public InputDialog(Context context, int maxLength, final int inputType, String hintString,
			final OnInputResult onInputResult) {
		super(context, R.style.custom_dialog_style);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
		setContentView(view);
		final EditText edInput = (EditText) view.findViewById(R.id.ed_dialog_input);
		Button ok_button = (Button) view.findViewById(R.id.btn_dialog_ok);
		Button cancel_button = (Button) view.findViewById(R.id.btn_dialog_no);
		edInput.setHint(hintString);
		// LengthFilter cuts off typed or pasted text beyond maxLength. For example, with
		// INPUT_MAX_LENGTH_5, typing "abcdefg" keeps "abcde".
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		edInput.setFilters(filters);
		edInput.setInputType(inputType);
		ok_button.setOnClickListener(new View.OnClickListener() {
			@Override	
			public void onClick(View v) {
				// Only an exactly empty field fails, so text made only of spaces still counts as
				// success.
				if (!edInput.getText().toString().equals("")) {
					onInputResult.onInputSuccess(edInput.getText().toString());
					dismiss();
				}else {
					onInputResult.onInputFail();
				}
			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
