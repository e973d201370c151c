package com.galnevan.namestyle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galnevan.namestyle.server.ServiceServer;
import com.galnevan.namestyle.ui.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app from its start as a user would: the launcher activity, its tabs, and the screens
 * they start, against the local web services.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	protected Context context;
	protected MainActivity main;
	/** Drives the lifecycle of the activity that next started last. */
	protected ActivityController<? extends Activity> started;

	@Before
	public void startServices() {
		ServiceServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** Launches the manifest's launcher activity and returns the activity of its current tab. */
	protected Activity startApp() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
		return main.getCurrentActivity();
	}

	/** Taps a view of the tab bar and returns the activity the tab now shows. */
	protected Activity tap(int tabId) {
		main.findViewById(tabId).performClick();
		idle();
		return main.getCurrentActivity();
	}

	/** Starts, as the system would, the activity that from asked for last. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertTrue("no " + type.getSimpleName() + " started",
				intent != null && type.getName().equals(intent.getComponent().getClassName()));
		shadowOf(from).getNextStartedActivity();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started = controller;
		idle();
		return controller.get();
	}

	/** Hands a finished activity's result back to the screen that asked for it. */
	protected void result(Activity from, Activity finished) {
		Intent request = finished.getIntent();
		Activity host = from.getParent() != null ? from.getParent() : from;
		shadowOf(host).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main looper run until done is true, for at most 15 s. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (done.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
