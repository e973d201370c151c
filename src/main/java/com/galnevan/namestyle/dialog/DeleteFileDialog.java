/*
 * Shows a themed confirmation dialog with caller-supplied text. Confirming calls
 * OnDeleteFile.onDeleteSuccess and then closes the dialog. Cancelling only closes it.
 */
package com.galnevan.namestyle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnDeleteFile;

/**
 * Delete a dialog box file
 *
 */
public class DeleteFileDialog extends Dialog {

	public DeleteFileDialog(Context context, String infoText, final OnDeleteFile onDeleteFile, int theme) {
		super(context, theme);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_file, null);
		setContentView(view);
		TextView tvInfo = (TextView) view.findViewById(R.id.tv_show_del_text);
		tvInfo.setText(infoText);
		Button okButton = (Button) view.findViewById(R.id.btn_dialog_ok);
		Button cancelButton = (Button) view.findViewById(R.id.btn_dialog_no);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it executes while the dialog is still
				// showing. Nothing here calls onDeleteFail, so a cancel reaches the caller only as
				// the absence of a success call.
				onDeleteFile.onDeleteSuccess();
				dismiss();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
