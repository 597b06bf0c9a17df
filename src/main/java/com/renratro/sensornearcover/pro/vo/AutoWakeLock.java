package com.renratro.sensornearcover.pro.vo;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.renratro.sensornearcover.pro.InitIntent;

/**
 * Preferences of the whole app, kept as strings ("True"/"False", item texts, numbers), and the
 * device actions that the service and the floating button call.
 */
public class AutoWakeLock {

	private static final String PREFERENCES_NAME = "AutoWakeLock";

	private static Camera camera;
	private static boolean flashOn = false;
	private static KeyguardManager.KeyguardLock keyguardLock;

	/**
	 * The saved string, or "" when nothing is saved under the key.
	 */
	public static String getPreferences(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	public static void savePreferences(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(key, value).commit();
	}

	/**
	 * "True" switches Wi-Fi on, anything else switches it off.
	 */
	public static void executeWifiToggle(Context context, String onOff) {
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled("True".equals(onOff));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void executeHomeEvent(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the recent apps through the system UI's recents toggle, as a long press on home does.
	 */
	public static void executeLongPressHomeEvent(Context context) {
		try {
			Object binder = Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, "statusbar");
			Object statusBar = Class.forName("com.android.internal.statusbar.IStatusBarService$Stub")
					.getMethod("asInterface", android.os.IBinder.class).invoke(null, binder);
			statusBar.getClass().getMethod("toggleRecentApps").invoke(statusBar);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Locks the screen now; device admin must be active.
	 */
	public static void executePowerOnoff(Context context) {
		try {
			DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			if (dpm.isAdminActive(new ComponentName(context, InitIntent.MyAdmin.class))) {
				dpm.lockNow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the camera torch.
	 */
	public static void executeFlash() {
		try {
			if (camera == null) {
				camera = Camera.open();
			}
			Camera.Parameters parameters = camera.getParameters();
			if (flashOn) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				camera.stopPreview();
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				camera.startPreview();
			}
			flashOn = !flashOn;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the torch off and frees the camera.
	 */
	public static void releaseCamera() {
		try {
			if (camera != null) {
				if (flashOn) {
					executeFlash();
				}
				camera.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		camera = null;
		flashOn = false;
	}

	/**
	 * Pulls the notification shade down through the status bar service object.
	 */
	public static void executeNotificationFloatingDown(Context context, Object statusBarService) {
		try {
			statusBarService.getClass().getMethod("expandNotificationsPanel").invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The system screen-off timeout in ms.
	 */
	public static int getScreenOffTimeout(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
	}

	/**
	 * The platform's low-battery warning level in percent, -1 when it can't be read.
	 */
	public static int getLowBatteryWarningLevel() {
		try {
			Resources system = Resources.getSystem();
			int id = system.getIdentifier("config_lowBatteryWarningLevel", "integer", "android");
			return system.getInteger(id);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Enables the keyguard again after a lock.
	 */
	public static void setLockScreenOn(Context context) {
		try {
			keyguardLock(context).reenableKeyguard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disables the keyguard after a lock, so the screen wakes without it.
	 */
	public static void setLockScreenOff(Context context) {
		try {
			keyguardLock(context).disableKeyguard();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static KeyguardManager.KeyguardLock keyguardLock(Context context) {
		if (keyguardLock == null) {
			KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			keyguardLock = keyguardManager.newKeyguardLock(PREFERENCES_NAME);
		}
		return keyguardLock;
	}
}
