/*
 * Collects the fields of a certificate, shows them, and hands them on to MakeCertificate. initUI
 * finds the views and binds one click handler per row. initData then loads a CertificateData
 * through initCertificateData and copies its values into those views, so it must run second. Text
 * fields are edited through InputDialog and the colour through ColorPickerDialog, while the icon
 * and type come from activities whose results arrive in onActivityResult. Each accepted edit
 * updates both sData and the matching view, and each setter is given this activity as context.
 */
package com.galnevan.namestyle.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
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
import com.galnevan.namestyle.dialog.SelectPicDialog;
import com.galnevan.namestyle.model.CertificateData;
import com.galnevan.namestyle.tool.Const;
import com.galnevan.namestyle.tool.FileUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 证书
 * 
 */
public class Certificate extends Activity {

	private RelativeLayout btnIcon;

	private RelativeLayout btnType;

	private RelativeLayout btnName;

	private RelativeLayout btnSex;

	private RelativeLayout btnAge;

	private RelativeLayout btnNumber;

	private RelativeLayout btnColor;

	private TextView tvType;

	private TextView tvName;

	private TextView tvSex;

	private TextView tvAge;

	private TextView tvNumber;

	private ImageView ivIcon;

	private ImageView ivColor;

	/**
	 * Current certificate values, read and written by every handler; assigned in initData, after
	 * the listeners are bound but before any click can reach them.
	 */
	private CertificateData sData;

	private Button btnMake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main_tab_certificate);

		initUI();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		btnIcon = (RelativeLayout) findViewById(R.id.btn_certificate_icon);
		btnType = (RelativeLayout) findViewById(R.id.btn_certificate_type);
		btnName = (RelativeLayout) findViewById(R.id.btn_certificate_name);
		btnSex = (RelativeLayout) findViewById(R.id.btn_certificate_sex);
		btnAge = (RelativeLayout) findViewById(R.id.btn_certificate_age);
		btnNumber = (RelativeLayout) findViewById(R.id.btn_certificate_number);
		btnColor = (RelativeLayout) findViewById(R.id.btn_certificate_color);

		tvType = (TextView) findViewById(R.id.certificate_tv_type);
		tvName = (TextView) findViewById(R.id.certificate_tv_name);
		tvSex = (TextView) findViewById(R.id.certificate_tv_sex);
		tvAge = (TextView) findViewById(R.id.certificate_tv_age);
		tvNumber = (TextView) findViewById(R.id.certificate_tv_number);

		ivIcon = (ImageView) findViewById(R.id.certificate_iv_icon);
		ivColor = (ImageView) findViewById(R.id.certificate_iv_color);

		btnMake = (Button) findViewById(R.id.btn_make);

		btnIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setIcon();
			}
		});

		btnType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setType();
			}
		});

		btnName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setName();
			}
		});

		btnSex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSex();
			}
		});

		btnAge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setAge();
			}
		});

		btnNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setNumber();
			}
		});

		btnColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setColor();
			}
		});

		btnMake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				makeCertificate();
			}
		});
	}

	private void initData() {
		sData = CertificateData.initCertificateData(this);
		// The type is stored as a position and turned into its display name here, and again after
		// SetCertificate returns.
		tvType.setText(CertificateData.getNameByPosition(sData.getType()));
		tvName.setText(sData.getName());
		tvSex.setText(sData.getSex());
		tvAge.setText(sData.getAge());
		tvNumber.setText(sData.getNumber());
		ivColor.setBackgroundColor(sData.getColor());
	}

	private void setIcon() {
		Intent intent = new Intent(this, SelectPicDialog.class);
		// The request code is matched in onActivityResult, which reads the picked image from the
		// file at FileUtils.TEMP_PATH plus temp rather than from the returned Intent.
		startActivityForResult(intent, Const.SET_ICON_SUCCESS);
	}

	private void setName() {

		// Name and sex share the INPUT_MAX_LENGTH_5 limit and plain text input. onInputSuccess
		// stores the text and shows it; onInputFail only shows a toast and leaves the old value in
		// place.
		InputDialog input = new InputDialog(this, InputDialog.INPUT_MAX_LENGTH_5, InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_NORMAL,
				getString(R.string.hint_name), new OnInputResult() {

					@Override
					public void onInputSuccess(String info) {
						sData.setName(Certificate.this, info);
						tvName.setText(info);
					}

					@Override
					public void onInputFail() {
						Toast.makeText(Certificate.this, R.string.empty_name,
								Toast.LENGTH_SHORT).show();
					}
				});
		input.show();
	}

	private void setType() {
		Intent intent = new Intent(this, SetCertificate.class);
		// The chosen position is read back in onActivityResult from the extra selectId.
		startActivityForResult(intent, Const.SET_CERTIFICATE_SUCCESS);
	}

	private void setSex() {
		InputDialog input = new InputDialog(this, InputDialog.INPUT_MAX_LENGTH_5, InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_NORMAL,
				getString(R.string.hint_sex), new OnInputResult() {

					@Override
					public void onInputSuccess(String info) {
						sData.setSex(Certificate.this, info);
						tvSex.setText(info);
					}

					@Override
					public void onInputFail() {
						Toast.makeText(Certificate.this, R.string.empty_sex,
								Toast.LENGTH_SHORT).show();
					}
				});
		input.show();
	}

	private void setAge() {
		// Numeric input type brings up a digit keyboard, but the value is still passed on and
		// stored as a String.
		InputDialog input = new InputDialog(this, InputDialog.INPUT_MAX_LENGTH_5, InputType.TYPE_CLASS_NUMBER,
				getString(R.string.hint_age), new OnInputResult() {

					@Override
					public void onInputSuccess(String info) {
						sData.setAge(Certificate.this, info);
						tvAge.setText(info);
					}

					@Override
					public void onInputFail() {
						Toast.makeText(Certificate.this, R.string.empty_age,
								Toast.LENGTH_SHORT).show();
					}
				});
		input.show();
	}

	private void setNumber() {
		// Number uses the INPUT_MAX_LENGTH_10 limit and otherwise follows the same success and
		// failure path as age.
		InputDialog input = new InputDialog(this, InputDialog.INPUT_MAX_LENGTH_10, InputType.TYPE_CLASS_NUMBER,
				getString(R.string.hint_number), new OnInputResult() {

					@Override
					public void onInputSuccess(String info) {
						sData.setNumber(Certificate.this, info);
						tvNumber.setText(info);
					}

					@Override
					public void onInputFail() {
						Toast.makeText(Certificate.this, R.string.empty_number,
								Toast.LENGTH_SHORT).show();
					}
				});
		input.show();
	}

	private void setColor() {
		// The dialog opens at the stored colour; each colorChanged call repaints the swatch and
		// saves the new int colour straight away.
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
				Certificate.this, sData.getColor(),
				getString(R.string.color),
				new ColorPickerDialog.OnColorChangedListener() {

					@Override
					public void colorChanged(int color) {
						ivColor.setBackgroundColor(color);
						sData.setColor(Certificate.this, color);
					}
				}, R.style.custom_dialog_style);

		colorPickerDialog.show();
	}

	private void makeCertificate() {
		// Without a chosen icon the certificate is not built; within this class the icon flag is
		// set to true only when an icon result arrives.
		if (sData.isSelectIcon()){
			Intent intent = new Intent(this, MakeCertificate.class);
			// The whole CertificateData is sent to MakeCertificate under the key data, so the
			// receiver must read that same key.
			intent.putExtra("data", sData);
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.unset_icon, Toast.LENGTH_SHORT)
			.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, leaving both the shown values and sData unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case Const.SET_ICON_SUCCESS:
				// Reads the image from the fixed temp path and marks the icon as chosen, which
				// lets makeCertificate go ahead.
				Bitmap pic = FileUtils.getBitmapFromPath(FileUtils.TEMP_PATH+"temp");
				ivIcon.setImageBitmap(pic);
				sData.setSelectIcon(this, true);
				break;
			case Const.SET_CERTIFICATE_SUCCESS:
				// A missing selectId extra falls back to position 0; data is dereferenced only for
				// this request code.
				sData.setType(this, data.getIntExtra("selectId", 0));
				tvType.setText(CertificateData.getNameByPosition(sData
						.getType()));
				break;
			}
		}

	}

}
