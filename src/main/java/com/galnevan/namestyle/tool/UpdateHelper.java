package com.galnevan.namestyle.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.galnevan.namestyle.R;

import net.youmi.android.AdManager;

/**
 * Asks the online config for the newest version name and tells the user when it differs from the
 * installed one.
 */
public class UpdateHelper extends AsyncTask<Void, Void, String> {

	private Context context;
	private String versionName = "1.0";

	public UpdateHelper(Context context) {
		this.context = context;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		// The installed version is the default, so no config value means no update.
		return AdManager.getInstance(context).getOnlineConfig("versionName", versionName);
	}

	@Override
	protected void onPostExecute(String newVersion) {
		if (!newVersion.equals(versionName)) {
			new AlertDialog.Builder(context)
					.setTitle("发现新版本")
					.setMessage("新版本 " + newVersion + " 已经发布（当前版本 " + versionName + "），请到应用市场下载更新。")
					.setPositiveButton(R.string.yes, null)
					.show();
		}
	}
}
