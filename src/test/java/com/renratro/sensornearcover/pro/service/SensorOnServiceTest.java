/*
 * Checks, under Robolectric, how SensorOnService reacts to proximity readings and to broadcasts,
 * with its settings written through AutoWakeLock.savePreferences before the service starts. Each
 * test starts the service with a controller and feeds readings through read. The tests then poll
 * with waitFor, because locking, vibrating, sounds and Wi-Fi changes happen on the service's own
 * threads. Results are read from simulated system state: keyguard lock, vibrator length, sound
 * pool plays, wake lock flags, the foreground notification, registered listeners and toasts.
 */
package com.renratro.sensornearcover.pro.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;

import com.renratro.sensornearcover.pro.R;
import com.renratro.sensornearcover.pro.TestSupport;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import static com.renratro.sensornearcover.pro.TestSupport.addProximitySensor;
import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.field;
import static com.renratro.sensornearcover.pro.TestSupport.grantAdmin;
import static com.renratro.sensornearcover.pro.TestSupport.sense;
import static com.renratro.sensornearcover.pro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorOnServiceTest {

	/**
	 * Set afresh in setUp for each test; proximity and sensors are used to check whether the
	 * service's listener is registered.
	 */
	private Sensor proximity;
	private KeyguardManager keyguard;
	private PowerManager power;
	private SensorManager sensors;

	@Before
	public void setUp() {
		// Added before any service starts, so the service has a proximity sensor to register with
		// and sense finds a default one to report from.
		proximity = addProximitySensor();
		keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		power = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
		sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
	}

	private SensorOnService startService() {
		// create then startCommand runs onCreate and then onStartCommand with flags 0 and start id
		// 1; the controller is dropped, so the service is not destroyed during the test.
		ServiceController<SensorOnService> controller = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		return controller.get();
	}

	/** The first reading after the listener is registered only arms the service; the second one counts. */
	private void read(float distance) {
		// For example read(0f) sends 1 cm and then 0 cm, and only the 0 cm reading is expected to
		// cover.
		sense(1f);
		sense(distance);
	}

	private boolean played(SensorOnService service, int sound) {
		try {
			// The SoundPool is a private field of the service, so it is read by reflection and its
			// shadow reports whether that resource id was played.
			return shadowOf((SoundPool) field(service, "sound_pool")).wasResourcePlayed(sound);
		} catch (Exception e) {
			// Any reflection failure, such as the pool not yet being set, counts as not played, so
			// waitFor keeps polling instead of failing at once.
			return false;
		}
	}

	/**
	 * Runs after every test, failed ones included, so a lock or wake thread still running cannot
	 * act in the next test.
	 */
	@After
	public void awaitServiceThreads() throws InterruptedException {
		TestSupport.awaitServiceThreads();
	}

	@Test
	public void coveringLocksAfterTheDelayWithVibrationAndSound() throws Exception {
		// Without the device admin no lock happens, as the next test shows.
		grantAdmin();
		AutoWakeLock.savePreferences(app(), "screenOff_yn", "True");
		AutoWakeLock.savePreferences(app(), "spinnerCoverTiming", "1");
		AutoWakeLock.savePreferences(app(), "jinDong_yn", "True");
		AutoWakeLock.savePreferences(app(), "shake_jindong_int_value", "320");
		AutoWakeLock.savePreferences(app(), "spinnerScreenSound", "Click");
		SensorOnService service = startService();
		// Taken before the readings, so the elapsed time covers the whole delay: with
		// spinnerCoverTiming "1" the lock must come no sooner than 1000 ms after this.
		long covered = System.currentTimeMillis();
		read(0f);
		waitFor(keyguard::isKeyguardLocked, 3000);
		assertTrue(System.currentTimeMillis() - covered >= 1000);
		// The vibration length must equal the 320 ms saved in shake_jindong_int_value.
		waitFor(() -> shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 320, 2000);
		waitFor(() -> played(service, R.raw.click01), 2000);
	}

	@Test
	public void coveringWithoutDeviceAdminLocksNothing() throws Exception {
		AutoWakeLock.savePreferences(app(), "screenOff_yn", "True");
		AutoWakeLock.savePreferences(app(), "jinDong_yn", "True");
		startService();
		read(0f);
		// The expected outcome is that nothing happens, so the test joins the service threads
		// instead of waiting for a condition; asserting earlier could pass before the threads had
		// acted.
		TestSupport.awaitServiceThreads();
		assertFalse(keyguard.isKeyguardLocked());
		assertEquals(0, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void uncoveringWakesTheScreenWithSoundAndWifi() throws Exception {
		grantAdmin();
		AutoWakeLock.savePreferences(app(), "screenOn_yn", "True");
		AutoWakeLock.savePreferences(app(), "spinnerScreenSoundOn", "Star");
		AutoWakeLock.savePreferences(app(), "wifi_yn", "True");
		WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off so the test can see the wake path switch it on.
		wifi.setWifiEnabled(false);
		SensorOnService service = startService();
		// The screen is off, so the uncovered reading has a screen to wake.
		shadowOf(power).turnScreenOn(false);
		read(5f);
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld(), 2000);
		// The wake lock shows its flags only through the private mFlags field; the mask checks
		// only the bright bit, so other bits set alongside do not fail the test.
		int flags = field(ShadowPowerManager.getLatestWakeLock(), "mFlags");
		assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, flags & PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
		// The wake thread plays the sound just after it takes the wake lock.
		waitFor(() -> played(service, R.raw.star), 1000);
		waitFor(wifi::isWifiEnabled, 1000);

		// Covering again locks and switches Wi-Fi off.
		shadowOf(power).turnScreenOn(true);
		read(0f);
		waitFor(() -> !wifi.isWifiEnabled(), 2000);
	}

	@Test
	public void dimSettingWakesDimmed() throws Exception {
		// No device admin is granted here, so waking dimmed is expected to need none.
		AutoWakeLock.savePreferences(app(), "dim_yn", "True");
		startService();
		shadowOf(power).turnScreenOn(false);
		read(5f);
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld(), 2000);
		int flags = field(ShadowPowerManager.getLatestWakeLock(), "mFlags");
		// The low 16 bits hold the wake lock level, so this requires the level to be exactly dim,
		// unlike the bright test, which checks a single bit.
		assertEquals(PowerManager.SCREEN_DIM_WAKE_LOCK, flags & 0xffff);
	}

	@Test
	public void notificationSettingPutsTheServiceInTheForeground() {
		AutoWakeLock.savePreferences(app(), "system_alimMsg", "True");
		SensorOnService service = startService();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
		// The service is expected to post its foreground notification under id 7978.
		assertEquals(7978, shadowOf(service).getLastForegroundNotificationId());

		AutoWakeLock.savePreferences(app(), "system_alimMsg", "False");
		// A new service instance built after the setting is off; its shadow has no foreground
		// notification.
		service = startService();
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void notificationButtonsStopAndStartTheSensorAndLock() throws Exception {
		grantAdmin();
		SensorOnService service = startService();
		// With no settings saved, the service still registers for proximity on start.
		assertTrue(shadowOf(sensors).hasListener(service, proximity));

		app().sendBroadcast(new Intent("android.intent.action.cover.pro.StopSensor"));
		waitFor(() -> !shadowOf(sensors).hasListener(service, proximity), 1000);
		// Each button also shows its own toast, checked after the listener change.
		assertEquals(app().getString(R.string.app_toast_smart_cover_cancel), ShadowToast.getTextOfLatestToast());

		app().sendBroadcast(new Intent("android.intent.action.cover.pro.StartSensor"));
		waitFor(() -> shadowOf(sensors).hasListener(service, proximity), 1000);
		assertEquals(app().getString(R.string.app_toast_smart_cover_start), ShadowToast.getTextOfLatestToast());

		app().sendBroadcast(new Intent("com.record.widget.pro.only.POWER"));
		// The device admin granted at the top lets this broadcast lock the keyguard.
		waitFor(keyguard::isKeyguardLocked, 1000);
	}

	@Test
	public void headsetAndLowBatteryStopTheSensor() throws Exception {
		AutoWakeLock.savePreferences(app(), "headset_yn", "True");
		AutoWakeLock.savePreferences(app(), "exeLowBattery", "True");
		SensorOnService service = startService();

		// A state extra of 1 means a headset was plugged in and 0 that it was unplugged; only the
		// first should drop the listener.
		app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		waitFor(() -> !shadowOf(sensors).hasListener(service, proximity), 1000);
		app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		waitFor(() -> shadowOf(sensors).hasListener(service, proximity), 1000);

		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		// Only the stop on low battery is checked; no broadcast here restarts the sensor.
		waitFor(() -> !shadowOf(sensors).hasListener(service, proximity), 1000);
	}
}
