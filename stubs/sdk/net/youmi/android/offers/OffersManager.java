package net.youmi.android.offers;

import android.content.Context;

/**
 * Stand-in for the offers wall: no offers can be shown or completed here, so no points are earned.
 */
public class OffersManager {

	public static OffersManager getInstance(Context context) {
		return new OffersManager();
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}

	public void showOffersWall() {
	}
}
