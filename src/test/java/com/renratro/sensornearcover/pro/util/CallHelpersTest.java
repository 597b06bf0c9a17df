/*
 * Tests the call helpers of SensorOnService as they react to phone state broadcasts: pausing the
 * proximity sensor while ringing, answering by shaking, muting face down, blinking the torch and
 * showing the flip cover call screen. A shadow TelecomManager counts answered calls. setUp clears
 * PhoneState's static instance and that count, adds proximity and accelerometer sensors and
 * switches coverMainYn on. Each test saves its helper's switch before starting the service, then
 * drives it with callState and accelerate.
 */
package com.renratro.sensornearcover.pro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.renratro.sensornearcover.pro.ServiceFlipCover;
import com.renratro.sensornearcover.pro.TestSupport;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTelecomManager;

import java.lang.reflect.Field;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.torch;
import static com.renratro.sensornearcover.pro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Config installs the counting shadow, so answering through TelecomManager lands in answered
 * instead of the stock shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallHelpersTest.AnsweringTelecomManager.class)
public class CallHelpersTest {

	/** The simulated phone's telecom service, counting the calls answered. */
	@Implements(TelecomManager.class)
	public static class AnsweringTelecomManager extends ShadowTelecomManager {
		/**
		 * Static, so it keeps its value across tests and setUp sets it back to 0.
		 */
		static int answered;

		@Implementation
		@Override
		protected void acceptRingingCall() {
			answered++;
		}
	}

	private Sensor proximity;
	private Sensor accelerometer;
	private SensorManager sensors;
	private SensorOnService service;
	private AudioManager audio;

	@Before
	public void setUp() throws Exception {
		// The listener is one per process; each test starts with a new process's.
		Field instance = PhoneState.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the owner argument is null; the second null clears the saved
		// listener.
		instance.set(null, null);
		AnsweringTelecomManager.answered = 0;

		proximity = TestSupport.addProximitySensor();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is what the shake and face-down helpers read.
		shadowOf(sensors).addSensor(accelerometer);
		audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		// The main cover switch is on for every test.
		AutoWakeLock.savePreferences(app(), "coverMainYn", "True");
	}

	private void startService(String... switchedOn) {
		for (String key : switchedOn) {
			AutoWakeLock.savePreferences(app(), key, "True");
		}
		// Switches are saved before the service is built, since it decides at start whether to
		// listen to the phone state.
		service = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1).get();
	}

	/** The phone's call state changes, and Android says so by broadcast. */
	private void callState(int state) {
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(state, "01012345678");
		app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Idling runs the receivers before callState returns, so tests can assert right after
		// without waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void accelerate(long millis, float x, float y, float z) {
		// Timestamps are in nanoseconds: 1200 ms becomes 1,200,000,000 ns, so the 200 ms gaps
		// between readings are what the service sees.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {x, y, z}).setTimestamp(millis * 1000000).build(), accelerometer);
	}

	@Test
	public void sensorPausesWhileACallRingsAndComesBackAfter() {
		startService("call_yn");
		callState(TelephonyManager.CALL_STATE_RINGING);
		// With call_yn on, ringing drops the proximity listener; off-hook keeps it off and idle
		// brings it back.
		assertFalse(shadowOf(sensors).hasListener(service, proximity));
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(shadowOf(sensors).hasListener(service, proximity));
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(shadowOf(sensors).hasListener(service, proximity));
	}

	@Test
	public void switchedOffHelpersLeaveACallAlone() throws Exception {
		// With call_yn off, the proximity listener stays registered while ringing.
		AutoWakeLock.savePreferences(app(), "call_yn", "False");
		// The service listens to the phone state while a call helper is on when it starts; each
		// helper reads its switch when the call comes.
		startService("shake_call_yn");
		// Turned off after the start, so the service listens but the shake helper finds its switch
		// off when the call comes.
		AutoWakeLock.savePreferences(app(), "shake_call_yn", "False");
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(shadowOf(sensors).hasListener(service, proximity));
		accelerate(1000, 0, 0, -9.8f);
		// A jump from face down to a hard shake, which would answer or mute if those helpers were
		// on.
		accelerate(1200, 20, 20, 9.8f);
		// Gives any helper thread time to act before checking that none did.
		Thread.sleep(300);
		assertEquals(0, AnsweringTelecomManager.answered);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
		assertNull(torch());
		assertNull(TestSupport.shadowApp().getNextStartedActivity());
	}

	@Test
	public void shakeAnswersAboveTheSensitivity() {
		AutoWakeLock.savePreferences(app(), "shake_call_int_value", "1000");
		startService("shake_call_yn");
		callState(TelephonyManager.CALL_STATE_RINGING);
		accelerate(1000, 0, 0, 9.8f);
		// A change from (0, 0) to (2, 1) is below sensitivity 1000 and answers nothing; the next
		// jump to (17, 10) is enough.
		accelerate(1200, 2, 1, 9.8f);
		assertEquals(0, AnsweringTelecomManager.answered);
		accelerate(1400, 17, 10, 9.8f);
		assertEquals(1, AnsweringTelecomManager.answered);
	}

	@Test
	public void faceDownSilencesTheRingerUntilTheCallEnds() {
		startService("phone_upper_call_mute_yn");
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		callState(TelephonyManager.CALL_STATE_RINGING);
		accelerate(1000, 0, 0, 9.8f);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
		// Face up leaves the ringer at 5; turning to z = -9.8 sets it to 0, and idle puts back the
		// 5 saved before.
		accelerate(1200, 0, 0, -9.8f);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
		callState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void torchBlinksWhileRingingAndEndsOffWhenAnswered() throws Exception {
		// Spinner position 2 chooses the blink rate.
		AutoWakeLock.savePreferences(app(), "spinnerFlashPerSecPosition", "2");
		startService("phone_call_flash_yn");
		callState(TelephonyManager.CALL_STATE_RINGING);
		// The torch is switched on away from the broadcast, so the test polls for it.
		waitFor(() -> torch() != null, 1000);
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		// Off-hook frees the camera before callState returns, so no wait is needed.
		assertNull(torch());
	}

	@Test
	public void callScreenShowsWhileRingingAndClosesWhenAnswered() {
		startService("flipCoverCallScreenYn");
		callState(TelephonyManager.CALL_STATE_RINGING);
		ShadowApplication shadowApp = TestSupport.shadowApp();
		Intent screen = shadowApp.getNextStartedActivity();
		assertEquals(ServiceFlipCover.class.getName(), screen.getComponent().getClassName());
		// Built from the very intent the service started, and set up through resume, so it is the
		// screen the service must close.
		Activity flipCover = Robolectric.buildActivity(ServiceFlipCover.class, screen).setup().get();
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(flipCover.isFinishing());
	}
}
