package net.youmi.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad SDK's entry point. The online config answers the caller's default for every
 * key, unless a test's own call to setOnlineConfig has given that key a value.
 */
public class AdManager {

	private final SharedPreferences config;

	private AdManager(Context context) {
		config = context.getSharedPreferences("online_config", Context.MODE_PRIVATE);
	}

	public static AdManager getInstance(Context context) {
		return new AdManager(context);
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}

	public String getOnlineConfig(String key, String defaultValue) {
		return config.getString(key, defaultValue);
	}

	/** For tests only: the app never calls it. */
	public void setOnlineConfig(String key, String value) {
		config.edit().putString(key, value).commit();
	}
}
