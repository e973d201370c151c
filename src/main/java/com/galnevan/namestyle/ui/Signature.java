/*
 * Signature editor screen: it loads a SignatureData from SignatureData.initSignatureData, shows
 * its name, font name and three colours, and lets the user change each one. Name edits come from
 * an InputDialog, colours from ColorPickerDialog, and the font from the SetFont activity, whose
 * RESULT_OK reply is read in onActivityResult. Every change is written through a setter that takes
 * this activity, and the matching view is updated with it. The make button hands the whole sData
 * to MakeSignature once a name is set.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.namestyle.R;
import com.galnevan.namestyle.callback.OnInputResult;
import com.galnevan.namestyle.dialog.ColorPickerDialog;
import com.galnevan.namestyle.dialog.InputDialog;
import com.galnevan.namestyle.model.SignatureData;
import com.galnevan.namestyle.tool.Const;
import com.umeng.analytics.MobclickAgent;

public class Signature extends Activity {

	private TextView tvName;
	private TextView tvFontType;
	private Button btnMake;
	private RelativeLayout btnSetName;
	private RelativeLayout btnSetFont;
	private RelativeLayout btnSetFontColor;
	private RelativeLayout btnSetShadow;
	private RelativeLayout btnSetBackground;
	
	private ImageView ivShowFontColor;
	private ImageView ivShowShadowColor;
	private ImageView ivShowBackgroundColor;

	/**
	 * Single current state of the signature; every handler reads and writes it, and it is sent
	 * whole to MakeSignature.
	 */
	private SignatureData sData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_tab_signature);
		initUI();
		// initData must follow initUI because it writes into the views initUI looks up.
		initData();
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		btnMake = (Button) findViewById(R.id.btn_make_signature);
		btnSetName = (RelativeLayout) findViewById(R.id.ed_set_name);
		btnSetFont = (RelativeLayout) findViewById(R.id.btn_set_font);
		btnSetFontColor = (RelativeLayout) findViewById(R.id.btn_set_color);
		btnSetShadow = (RelativeLayout) findViewById(R.id.btn_set_shadow);
		btnSetBackground = (RelativeLayout) findViewById(R.id.btn_set_background);
		
		ivShowFontColor = (ImageView) findViewById(R.id.iv_show_font_color);
		ivShowShadowColor = (ImageView) findViewById(R.id.iv_show_shadow_color);
		ivShowBackgroundColor = (ImageView) findViewById(R.id.iv_show_background_color);

		tvFontType = (TextView) findViewById(R.id.tv_font_type);
		tvName = (TextView) findViewById(R.id.tv_show_name);

		btnMake.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				makeSignature();
			}
		});
		btnSetFont.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setFont();
			}
		});
		btnSetFontColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setFontColor();
			}
		});
		btnSetShadow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setShadow();
			}
		});
		btnSetBackground.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setBackground();
			}
		});
		btnSetName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setName();
			}
		});
	}

	private void initData() {
		sData = SignatureData.initSignatureData(this);
		tvFontType.setText(sData.getFontName());
		tvName.setText(sData.getName());
		ivShowFontColor.setBackgroundColor(sData.getFontColor());
		ivShowShadowColor.setBackgroundColor(sData.getShadowColor());
		ivShowBackgroundColor.setBackgroundColor(sData.getBackgroundColor());
	}

	private void makeSignature() {
		// With an empty name the tap does nothing and shows no message.
		if (!(sData.getName().equals(""))) {
			Intent intent = new Intent(this, MakeSignature.class);
			// sData goes as the "data" extra, so MakeSignature gets the state as it is at the
			// moment of the tap.
			intent.putExtra("data", sData);
			startActivity(intent);
		}
	}

	private void setName() {
		// Input is limited by INPUT_MAX_LENGTH_8 as plain text; success saves the name and updates
		// the label, failure only toasts and keeps the old name.
		InputDialog dialog = new InputDialog(Signature.this, InputDialog.INPUT_MAX_LENGTH_8, InputType.TYPE_CLASS_TEXT, getString(R.string.hint_name),
				new OnInputResult() {

					public void onInputSuccess(String name) {
						sData.setName(Signature.this, name);
						tvName.setText(name);
					}

					public void onInputFail() {
						Toast.makeText(Signature.this, R.string.empty_name, Toast.LENGTH_SHORT).show();
					}
				});
		dialog.show();
	}

	private void setFont() {
		Intent intent = new Intent(this, SetFont.class);
		// The request code lets onActivityResult tell the font reply apart; SetFont returns
		// "selectId".
		startActivityForResult(intent, Const.SET_FONT_SUCCESS);
	}

	private void setShadow() {
		// The picker opens at the current shadow colour; each colorChanged call updates the swatch
		// and stores the value at once, with no separate confirm step here.
		new ColorPickerDialog(Signature.this, sData.getShadowColor(), getString(R.string.shadow), new ColorPickerDialog.OnColorChangedListener() {

			public void colorChanged(int newColor) {
				ivShowShadowColor.setBackgroundColor(newColor);
				sData.setShadowColor(Signature.this, newColor);
			}
		}, R.style.custom_dialog_style).show();
	}
	
	private void setFontColor() {
		// Same flow as setShadow, for the font colour.
		new ColorPickerDialog(Signature.this, sData.getFontColor(), getString(R.string.color), new ColorPickerDialog.OnColorChangedListener() {

			public void colorChanged(int newColor) {
				ivShowFontColor.setBackgroundColor(newColor);
				sData.setFontColor(Signature.this, newColor);
			}
		}, R.style.custom_dialog_style).show();
	}
	
	private void setBackground() {
		new ColorPickerDialog(Signature.this, sData.getBackgroundColor(), getString(R.string.background), new ColorPickerDialog.OnColorChangedListener() {

			public void colorChanged(int newColor) {
				ivShowBackgroundColor.setBackgroundColor(newColor);
				sData.setBackgroundColor(Signature.this, newColor);
			}
		}, R.style.custom_dialog_style).show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes or a result other than RESULT_OK leave the font unchanged.
		if (resultCode == RESULT_OK && requestCode == Const.SET_FONT_SUCCESS) {
			// The default 10 applies only if the extra is missing; getFontName is read after
			// setFontType so the label shows the new font.
			sData.setFontType(this, data.getIntExtra("selectId", 10));
			tvFontType.setText(sData.getFontName());
		}
	}

}
