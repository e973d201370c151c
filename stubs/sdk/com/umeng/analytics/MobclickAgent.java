package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: the app only reports to it, so it keeps nothing.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
