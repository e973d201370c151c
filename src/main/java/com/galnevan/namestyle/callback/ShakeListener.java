/*
 * Registers for accelerometer readings at UI rate as soon as it is built. Each reading is compared
 * with the one before it, and the length of the change across the three axes is tested against the
 * threshold. The last reading and its uptime are the only state carried from one event to the
 * next. stop unregisters and start registers again. setOnShakeListener has to be called before the
 * device is shaken, because onSensorChanged calls the listener directly.
 */
package com.galnevan.namestyle.callback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer from construction. A change of acceleration of more than
 * SHAKE_THRESHOLD between two readings at most SHAKE_INTERVAL apart counts as a shake.
 */
public class ShakeListener implements SensorEventListener {

	private static final float SHAKE_THRESHOLD = 15f;// m/s²
	private static final long SHAKE_INTERVAL = 200;// ms

	private SensorManager sensorManager;
	private Sensor sensor;
	private OnShakeListener onShakeListener;

	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		start();
	}

	public void start() {
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = SystemClock.uptimeMillis();
		float x = event.values[0] - lastX;
		float y = event.values[1] - lastY;
		float z = event.values[2] - lastZ;
		// The first reading is compared with zero axes at time 0, and uptime is normally far past
		// 200 ms by then, so it never counts. The same holds for the first reading after stop and
		// start.
		boolean recent = now - lastTime <= SHAKE_INTERVAL;
		lastX = event.values[0];
		lastY = event.values[1];
		lastZ = event.values[2];
		lastTime = now;
		// Example: a reading of (0, 9.8, 0) followed 100 ms later by (12, 9.8, 9) gives a change
		// of sqrt(144+81) = 15, which is not above 15, so nothing happens. A second reading of
		// (12, 9.8, 10) gives about 15.6, which fires.
		if (recent && Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	public interface OnShakeListener {
		void onShake();
	}
}
