package net.youmi.android.offers;

/**
 * Stand-in for the points SDK's balance listener.
 */
public interface PointsChangeNotify {

	void onPointBalanceChange(int pointBalance);
}
