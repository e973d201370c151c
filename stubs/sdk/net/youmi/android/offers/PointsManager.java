package net.youmi.android.offers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the points SDK. It answers unpaid: the balance is 0 and spending fails, unless a
 * test's own call to awardPoints has given points. Every change is told to the registered
 * listeners.
 */
public class PointsManager {

	private static final List<PointsChangeNotify> notifies = new ArrayList<PointsChangeNotify>();

	private final SharedPreferences points;

	private PointsManager(Context context) {
		points = context.getSharedPreferences("points", Context.MODE_PRIVATE);
	}

	public static PointsManager getInstance(Context context) {
		return new PointsManager(context);
	}

	public int queryPoints() {
		return points.getInt("balance", 0);
	}

	public boolean spendPoints(int amount) {
		if (queryPoints() < amount) {
			return false;
		}
		change(-amount);
		return true;
	}

	/** For tests only: the app never calls it. */
	public void awardPoints(int amount) {
		change(amount);
	}

	public void registerNotify(PointsChangeNotify notify) {
		notifies.add(notify);
	}

	public void unRegisterNotify(PointsChangeNotify notify) {
		notifies.remove(notify);
	}

	private void change(int amount) {
		int balance = queryPoints() + amount;
		points.edit().putInt("balance", balance).commit();
		for (PointsChangeNotify notify : new ArrayList<PointsChangeNotify>(notifies)) {
			notify.onPointBalanceChange(balance);
		}
	}
}
