package net.youmi.android.spot;

import android.content.Context;

/**
 * Stand-in for the interstitial ad SDK: there are no ads to load or show here.
 */
public class SpotManager {

	public static SpotManager getInstance(Context context) {
		return new SpotManager();
	}

	public void loadSpotAds() {
	}

	public void showSpotAds(Context context) {
	}
}
