/*
 * onCreate prepares the parameters for a zero-size overlay that takes neither focus nor touches.
 * Each start command rereads ROTATION and SERVICE and then removes the overlay, adds it with the
 * orientation, or updates it when the orientation differs. The overlay view and mParams persist
 * between commands, so a repeated start with the same orientation changes nothing. START_STICKY
 * lets the system restart the service with a null intent, which is handled as a command-less
 * start.
 */
package com.renratro.sensornearcover.pro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

/**
 * Holds the screen orientation that the ROTATION preference names through an invisible overlay
 * window whose layout parameters carry that orientation. "CLEAR" removes the overlay; the commands
 * "ACTION_SCREEN_ON" and "ACTION_USER_PRESENT" put the saved orientation back.
 */
public class OrientLockerService extends Service {

	private WindowManager mWindowManager;
	/**
	 * Null while no overlay is shown; a non-null value means mParams.screenOrientation holds the
	 * orientation now applied.
	 */
	private View overlay;
	private WindowManager.LayoutParams mParams;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// A 0 by 0 size keeps the overlay invisible; its only effect is the screenOrientation
			// set on these parameters.
			mParams = new WindowManager.LayoutParams(0, 0,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			String command = intent == null ? null : intent.getStringExtra("command");
			String rotation = AutoWakeLock.getPreferences(this, "ROTATION");
			int orientation = getOrientation(rotation);

			// An unknown or unset ROTATION maps to UNSPECIFIED; in that case, or while SERVICE is
			// not "True", the overlay is removed.
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || !"True".equals(AutoWakeLock.getPreferences(this, "SERVICE"))) {
				removeOverlay();
			} else if (overlay == null) {
				mParams.screenOrientation = orientation;
				overlay = new View(this);
				mWindowManager.addView(overlay, mParams);
				vibrate(command);
			} else if (mParams.screenOrientation != orientation) {
				mParams.screenOrientation = orientation;
				mWindowManager.updateViewLayout(overlay, mParams);
				vibrate(command);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return START_STICKY;
	}

	/**
	 * A short vibration as a new orientation from the popup is applied, when rotation_jinYn is on.
	 */
	private void vibrate(String command) {
		// Only starts without a command vibrate, so the commands that put the saved orientation
		// back apply it silently.
		if (command == null && "True".equals(AutoWakeLock.getPreferences(this, "rotation_jinYn"))) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
		}
	}

	private int getOrientation(String rotation) {
		if ("FORCE_PORTRAIT".equals(rotation)) {
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if ("FORCE_LANDSCAPE".equals(rotation)) {
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if ("FORCE_REV_PORTRAIT".equals(rotation)) {
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		} else if ("FORCE_REV_LANDSCAPE".equals(rotation)) {
			return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else if ("FORCE_AUTO_ROTATION".equals(rotation)) {
			return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
		} else if ("FORCE_AUTO_LAND_ROTATION".equals(rotation)) {
			return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}
		// Any other value, null included, means no orientation is held.
		return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	}

	private void removeOverlay() {
		try {
			if (overlay != null) {
				mWindowManager.removeView(overlay);
				// Cleared so that the next command adds a new overlay instead of updating one that
				// was removed.
				overlay = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Removes the overlay so that the orientation it holds ends with the service.
		removeOverlay();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
