package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the simulated phone's parts, and waiting for the app's own threads.
 */
public class TestSupport {

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static Sensor addProximitySensor() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		return sensor;
	}

	/** Hands a proximity reading (cm) to the registered listeners, as the sensor would. */
	public static void sense(float distance) {
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {distance}).build());
	}

	public static ShadowApplication shadowApp() {
		return shadowOf((Application) app());
	}

	public static void grantAdmin() {
		DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app(), InitIntent.MyAdmin.class));
	}

	/**
	 * Waits for the cover service's lock and wake threads to end. Robolectric keeps the keyguard,
	 * the vibrator and the wake locks in static fields, so a thread left running would act in the
	 * next test.
	 */
	public static void awaitServiceThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getEnclosingClass() == SensorOnService.class) {
				thread.join(10000);
			}
		}
	}

	/** Runs what is queued on the main thread until the condition holds, for at most the given time. */
	public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("condition not met within " + millis + " ms", condition.getAsBoolean());
	}

	/** The control in the first table row whose text contains the given text. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T control(Activity activity, String text, int controlId) {
		View row = row(activity.getWindow().getDecorView(), text);
		if (row == null) throw new AssertionError("no row " + text);
		return (T) row.findViewById(controlId);
	}

	private static View row(View view, String text) {
		if (view instanceof TableRow && hasText(view, text)) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	/** Picks a spinner item as a user does: the selection is reported after the next layout. */
	public static void pick(Spinner spinner, int position) {
		spinner.setSelection(position);
		spinner.getRootView().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a slider to the progress and lifts the finger. */
	public static void slide(SeekBar seekBar, int progress) {
		seekBar.setProgress(progress);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
	}

	/** The camera AutoWakeLock holds for the torch: null once the torch is off and the camera freed. */
	public static Object torch() {
		try {
			return field(new AutoWakeLock(), "camera");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A private field of the app's or the framework's object, where no public getter shows it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				if (type == null) throw e;
			}
		}
	}
}
