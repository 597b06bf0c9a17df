package com.renratro.sensornearcover.pro.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.renratro.sensornearcover.pro.ServiceFlipCover;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The one phone-state listener of the call helpers. While a call rings: the cover sensor pauses
 * (call_yn), a shake answers (shake_call_yn), turning the phone face down silences the ringer
 * (phone_upper_call_mute_yn), the torch blinks (phone_call_flash_yn) and the flip cover screen
 * shows (flipCoverCallScreenYn). Answering or ending the call undoes them; the sensor comes back
 * when the call ends.
 */
public class PhoneState extends PhoneStateListener implements SensorEventListener {

	private static final long[] FLASH_PERIODS = {1000, 600, 250, 100};

	private static PhoneState instance;

	private Context mContext;
	private TelephonyManager telephonyManager;
	private SensorManager sensorManager;
	private AudioManager audioManager;
	private int lastState = TelephonyManager.CALL_STATE_IDLE;
	private Timer flashTimer;
	private int ringVolume = -1;
	private long lastShakeTime = 0;
	private float lastShakeSum = 0;

	private PhoneState(Context context) {
		mContext = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized PhoneState getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneState(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Registers this listener; a second call replaces the registration, never doubles it.
	 */
	public void registListener() {
		telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
		telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private boolean isOn(String key) {
		return "True".equals(AutoWakeLock.getPreferences(mContext, key));
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// A new registration reports the current state again; only a change is acted on.
		if (state == lastState) {
			return;
		}
		lastState = state;
		try {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				if (isOn("call_yn")) {
					SensorOnService.setUnRegisterListener();
				}
				if (isOn("shake_call_yn") || isOn("phone_upper_call_mute_yn")) {
					lastShakeTime = 0;
					sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
				}
				if (isOn("phone_call_flash_yn")) {
					startFlash();
				}
				if (isOn("flipCoverCallScreenYn")) {
					mContext.startActivity(new Intent(mContext, ServiceFlipCover.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			} else {
				sensorManager.unregisterListener(this);
				stopFlash();
				if (ringVolume >= 0) {
					audioManager.setStreamVolume(AudioManager.STREAM_RING, ringVolume, 0);
					ringVolume = -1;
				}
				if (ServiceFlipCover.viewActivity != null) {
					ServiceFlipCover.viewActivity.finish();
				}
				if (isOn("call_yn")) {
					if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
						SensorOnService.setUnRegisterListener();
					} else if (isOn("coverMainYn")) {
						SensorOnService.setRegisterListener("");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Face down: gravity pulls through the screen.
			if (isOn("phone_upper_call_mute_yn") && z < -7 && ringVolume < 0) {
				ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
				audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
			}
			if (isOn("shake_call_yn")) {
				// Compares the change of the summed acceleration per 100 ms or more with the
				// sensitivity (500 to 7000).
				long now = event.timestamp / 1000000;
				long diff = now - lastShakeTime;
				if (diff >= 100) {
					float speed = Math.abs(x + y + z - lastShakeSum) / diff * 10000;
					if (lastShakeTime != 0 && speed > shakeSensitivity()) {
						answer();
					}
					lastShakeTime = now;
					lastShakeSum = x + y + z;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private int shakeSensitivity() {
		String value = AutoWakeLock.getPreferences(mContext, "shake_call_int_value");
		return "".equals(value) ? 500 : Integer.parseInt(value);
	}

	private void answer() {
		sensorManager.unregisterListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
		} else {
			audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
			audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		}
	}

	/**
	 * Blinks the torch at the Call settings' rate (spinnerFlashPerSecPosition) until stopFlash;
	 * the torch ends off.
	 */
	private synchronized void startFlash() {
		stopFlash();
		long period = FLASH_PERIODS[0];
		try {
			period = FLASH_PERIODS[Integer.parseInt(AutoWakeLock.getPreferences(mContext, "spinnerFlashPerSecPosition"))];
		} catch (Exception e) {
			// unset: the first rate
		}
		final Timer timer = new Timer();
		flashTimer = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// A blink that stopFlash has overtaken would turn the released torch on again.
				synchronized (PhoneState.this) {
					if (flashTimer == timer) {
						AutoWakeLock.executeFlash();
					}
				}
			}
		}, 0, period);
	}

	private synchronized void stopFlash() {
		if (flashTimer != null) {
			flashTimer.cancel();
			flashTimer = null;
		}
		AutoWakeLock.releaseCamera();
	}
}
