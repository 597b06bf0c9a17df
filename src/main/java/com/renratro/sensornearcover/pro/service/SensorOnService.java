/*
 * Runs as a background service that watches the proximity sensor and turns cover and uncover
 * events into screen lock and screen wake actions. A reading of exactly 0 starts a
 * ScreenOnOffSleepTimer thread. After the configured delay, that thread locks the device through
 * the device admin and then runs the vibration, sound, wifi, process cleanup and cache steps. Any
 * other reading starts a ScreenOnWakeTimer thread, which wakes the screen with a wake lock, and an
 * UpdateTimerTask, which releases that lock after the system screen-off timeout. onCreate reads a
 * few AutoWakeLock preferences once, and onStartCommand reloads the rest into the fields the
 * threads read. Static sensor fields let other classes drop or re-register the listener, and the
 * first event after each flag reset is dropped.
 */
package com.renratro.sensornearcover.pro.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.renratro.sensornearcover.pro.AdsPopIntent;
import com.renratro.sensornearcover.pro.InitIntent;
import com.renratro.sensornearcover.pro.PopupRotation;
import com.renratro.sensornearcover.pro.R;
import com.renratro.sensornearcover.pro.ServiceFlipCover;
import com.renratro.sensornearcover.pro.ServiceViewCover;
import com.renratro.sensornearcover.pro.util.BroadCastRcvrCover;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * The service is its own SensorEventListener. onCreate stores this instance in the static
 * sensorEventListener so that the static register and unregister helpers act on the running
 * service.
 */
public class SensorOnService extends Service implements SensorEventListener {

	/**
	 * Public static so other classes can read the current wake and lock switches. Only
	 * onStartCommand sets them, from preferences, and an empty value defaults to "True".
	 */
	public static String screenOn_yn;
	public static String screenOff_yn;
	private String jinDong_yn;
	private String home_yn;
	private String flipCoverYn;
	private String flipCoverAlimYn;
	private String wifi_yn;
	private String special_yn;
	private String viewCoverYn;
	private String viewCoverJustYn;
	/**
	 * spinnerCoverTiming is in seconds, because the lock thread multiplies it by 1000.
	 * spinnerCoverTimingOn is passed to sleep unchanged as milliseconds.
	 */
	private int spinnerCoverTiming;
	private int spinnerCoverTimingOn;
	/**
	 * Vibration length in milliseconds for the lock feedback. onStartCommand sets it from
	 * shake_jindong_int_value, and an empty value gives 200.
	 */
	private int jindongVal = 0;
	private String screenLock_OnOff;

	private String orient_yn;
	private String orientToast_yn;
	private String spinnerScreenSound;
	private String spinnerScreenSoundOn;
	private String patch;
	private String serviceOptimizer;

	private Timer timer;
	private UpdateTimerTask task;

	/**
	 * The imsi fields hold raw preference strings. onStartCommand puts defaults into them before
	 * copying them to the working fields the threads read.
	 */
	private String imsiScreenOn_yn = "False";
	private String imsiScreenOff_yn = "False";
	private String imsiTiming = "0";
	private String imsiTimingOn = "0";
	private String imsiScrHidden = "0";
	private static Context mContext;
	private Vibrator vib;
	private String imsiJinDong_yn = "False";
	private String imsiorient_yn = "False";
	private String imsiCall_yn = "False";
	private String imsiScreenSound = "0";
	private String imsiPatch = "False";
	private String imsiSpecial_yn = "False";
	private String imsiJindongVal = "200";
	private String imsiScreenSoundOn = "0";
	private String imsiServiceOptimizer = "No Use";
	private String imsiorientToast_yn = "";
	private String imsiwifi_yn = "False";
	private String imsiscreenLock_OnOff = "False";
	private String imsihome_yn = "False";
	private String imsiviewCoverYn= "False";
	private String imsiviewCoverJustYn= "False";
	private String imsiflipCoverYn= "False";
	private String imsiflipCoverAlimYn= "False";
	/**
	 * Screen wake lock created in onCreate. Only ScreenOnWakeTimer acquires it; timerStop,
	 * UpdateTimerTask, the lock thread and onDestroy release it, each checking isHeld first.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager powerManager;

	/**
	 * The sensor, manager and listener are static so the static setRegisterListener and
	 * setUnRegisterListener can reach them without an instance.
	 */
	private static Sensor proxSensor;

	private SoundPool sound_pool;
	private int sound_camera;
	private int sound_click;
	private int sound_dororong;
	private int sound_star;
	private int sound_horse;
	private int sound_cow;
	private int sound_ready;
	private int sound_gameover;
	private int sound_ring_1;
	private int sound_ring_2;

	private ScreenOnWakeTimer wakeTimerThread; // 깨우기 기능
	private ScreenOnOffSleepTimer screenOnOffSleepTimer; // 잠금기능

	/**
	 * tickCount counts seconds for UpdateTimerTask. screenOffTimeout is the system timeout in
	 * milliseconds, read again at each timerStart.
	 */
	private int tickCount = 0;
	private int screenOffTimeout = 0;


	private BroadCastRcvrCover receiver;
	private IntentFilter filter;

	private PendingIntent mPendingIntent = null;
	private PendingIntent mPendingIntentRotation = null;
	private PendingIntent mPendingIntentTaskKill = null;
	private RemoteViews remoteViews;
	private Notification mNot;

	private DevicePolicyManager   mDPM;
	private ComponentName mAdminName;

	/**
	 * Cover activity intents, built once in onCreate and started later from the lock and wake
	 * threads.
	 */
	private Intent intentServiceViewCover;
	private Intent intentServiceFlipCover;

	private static SensorEventListener sensorEventListener;
	private static SensorManager sm;

	/**
	 * Static so the static setRegisterListener can reset it. While it is false, the next sensor
	 * event is consumed without any action.
	 */
	private static boolean firstReadingTaken = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		try {

			// mContext is static and is set first because the static helpers, the receiver setup
			// and the threads all use it.
			mContext = getApplicationContext();
			powerManager =  (PowerManager)getSystemService(POWER_SERVICE);

			// dim_yn is read only here, so a change applies only when the service is created
			// again. Both lock kinds turn the screen on when acquired and keep it on briefly after
			// release.
			if("True".equals(AutoWakeLock.getPreferences(mContext,"dim_yn"))) {
				mWakeLock = powerManager.newWakeLock(
						PowerManager.ON_AFTER_RELEASE|
						PowerManager.ACQUIRE_CAUSES_WAKEUP|
						PowerManager.SCREEN_DIM_WAKE_LOCK,"AutoWakeLock");
			} else {
				mWakeLock = powerManager.newWakeLock(
						PowerManager.ON_AFTER_RELEASE|
						PowerManager.ACQUIRE_CAUSES_WAKEUP|
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"AutoWakeLock");
			}


			sensorEventListener = this;
			sm = (SensorManager)getSystemService(SENSOR_SERVICE);
			proxSensor =  sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			// Reset before registering so that onSensorChanged skips the first event after
			// registration and only later readings act.
			setFirstReadingTaken(false);
			sm.registerListener(sensorEventListener, proxSensor, SensorManager.SENSOR_DELAY_NORMAL);


			mDPM = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
			mAdminName = new ComponentName(this, InitIntent.MyAdmin.class);


			// Registers BroadCastRcvrCover for screen-on plus the optional actions chosen in
			// preferences.
			registerReceiverCover("");

			final Intent intentSetting = new Intent(mContext, InitIntent.class);
			intentSetting.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);

			final Intent intentRotationSetting = new Intent(mContext, PopupRotation.class);
			intentRotationSetting.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);

			final Intent intentTaskKillSetting = new Intent(mContext, AdsPopIntent.class);
			intentTaskKillSetting.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);

			// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras. Each of
			// the three activities gets its own request code.
			mPendingIntent = PendingIntent.getActivity(mContext, 0, intentSetting,	PendingIntent.FLAG_UPDATE_CURRENT);
			mPendingIntentRotation = PendingIntent.getActivity(mContext, 12, intentRotationSetting,	PendingIntent.FLAG_UPDATE_CURRENT);
			mPendingIntentTaskKill = PendingIntent.getActivity(mContext, 19, intentTaskKillSetting,	PendingIntent.FLAG_UPDATE_CURRENT);
			// remoteViews is built once and reused. Each setNotification call rewrites its buttons
			// and text before rebuilding the notification.
			remoteViews = new RemoteViews(getPackageName(), R.layout.noti_toggle_select);

			// Must run before any lock or wake thread starts, because both threads play sounds
			// from sound_pool.
			setJinSound();


			 setNotification("StartSensor");


			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
			intentServiceViewCover = new Intent(mContext, ServiceViewCover.class);
			intentServiceViewCover.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);

			intentServiceFlipCover = new Intent(mContext, ServiceFlipCover.class);
			intentServiceFlipCover.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);

		} catch (Exception e) {
			// A failure anywhere above is only printed, so fields set later in this block, such as
			// the cover intents, can stay null.
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh receiver and filter from the current preferences on each call. SCREEN_ON is
	 * always added. PHONE_STATE is added once if any call-related switch is "True", checked in
	 * order. Headset plug and low battery are added when their switches are "True".
	 */
	private void registerReceiverCover(final String VolumeKey) throws Exception  {
		// 브로드 캐스트
		receiver = new BroadCastRcvrCover();

		filter = new IntentFilter();


		filter.addAction("android.intent.action.SCREEN_ON");
		if("True".equals(AutoWakeLock.getPreferences(mContext,"headset_yn"))) {
			filter.addAction("android.intent.action.HEADSET_PLUG");
		}
		if("True".equals(AutoWakeLock.getPreferences(mContext,"call_yn"))) {
			filter.addAction("android.intent.action.PHONE_STATE");
		} else if("True".equals(AutoWakeLock.getPreferences(mContext,"shake_call_yn"))) {
			filter.addAction("android.intent.action.PHONE_STATE");
		} else if("True".equals(AutoWakeLock.getPreferences(mContext,"phone_upper_call_mute_yn"))) {
			filter.addAction("android.intent.action.PHONE_STATE");
		} else if("True".equals(AutoWakeLock.getPreferences(mContext,"flipCoverCallScreenYn"))) {
			filter.addAction("android.intent.action.PHONE_STATE");
		} else if("True".equals(AutoWakeLock.getPreferences(mContext,"phone_call_flash_yn"))) {
			filter.addAction("android.intent.action.PHONE_STATE");
		}
		if("True".equals(AutoWakeLock.getPreferences(mContext,"exeLowBattery"))) {
			filter.addAction("android.intent.action.BATTERY_LOW");
		}

		// Registered on the application context, so unRegisterReceiverCover unregisters through
		// the same context.
		mContext.registerReceiver(receiver, filter);
	}

	/**
	 * Does nothing when no receiver is registered. Clearing receiver lets a second call skip
	 * unregisterReceiver.
	 */
	private void unRegisterReceiverCover() throws Exception  {
		if(receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
			filter = null;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Started service only; binding returns no interface.
		return null;
	}

	@Override
	public int onStartCommand(final Intent  intent, final int flags, final int startId) {
		try {

			// A null intent leaves command empty, so the call falls to the settings reload branch.
			String command = "";
			if (intent != null) {
				// A missing extra gives null, which also matches neither command and reloads
				// settings.
				command = intent.getStringExtra("command");
			}

			// These two commands only redraw the notification toggle. Registering the sensor is
			// left to the static helpers.
			if ("StopSensor".equals(command) || "StartSensor".equals(command)) {
				setNotification(command);
			} else {
				this.imsiTiming = AutoWakeLock.getPreferences(this, "spinnerCoverTiming");
				this.imsiTimingOn = AutoWakeLock.getPreferences(this, "spinnerCoverTimingOn");
				this.imsiScrHidden = AutoWakeLock.getPreferences(this, "spinnerScreenHidden");
				this.imsiScreenOn_yn = AutoWakeLock.getPreferences(this, "screenOn_yn");
				this.imsiScreenOff_yn = AutoWakeLock.getPreferences(this, "screenOff_yn");
				this.imsiJinDong_yn = AutoWakeLock.getPreferences(this, "jinDong_yn");
				this.imsiorient_yn = AutoWakeLock.getPreferences(this, "orient_yn");
				this.imsiCall_yn = AutoWakeLock.getPreferences(this, "call_yn");
				this.imsiScreenSound = AutoWakeLock.getPreferences(this, "spinnerScreenSound");
				this.imsiScreenSoundOn = AutoWakeLock.getPreferences(this, "spinnerScreenSoundOn");

				this.imsiPatch = AutoWakeLock.getPreferences(this, "patch_yn");
				this.imsiSpecial_yn = AutoWakeLock.getPreferences(this, "special_yn");

				this.imsiJindongVal = AutoWakeLock.getPreferences(this, "shake_jindong_int_value");
				this.imsiServiceOptimizer = AutoWakeLock.getPreferences(this, "serviceOptimizer_Level");
				this.imsiorientToast_yn = AutoWakeLock.getPreferences(this, "orientToast_yn");
				this.imsiwifi_yn = AutoWakeLock.getPreferences(this, "wifi_yn");
				this.imsiscreenLock_OnOff = AutoWakeLock.getPreferences(this, "screenLock_OnOff");
				this.imsihome_yn = AutoWakeLock.getPreferences(this, "home_yn");
				this.imsiviewCoverYn = AutoWakeLock.getPreferences(this, "viewCoverYn");
				this.imsiviewCoverJustYn = AutoWakeLock.getPreferences(this, "viewCoverJustYn");
				this.imsiflipCoverYn = AutoWakeLock.getPreferences(this, "flipCoverYn");
				this.imsiflipCoverAlimYn = AutoWakeLock.getPreferences(this,"flipCoverAlimYn");
				// Empty timings become 0, so the lock and wake threads act without delay.
				if (imsiTiming == null || "".equals(imsiTiming)) imsiTiming = "0";
				if (imsiTimingOn == null || "".equals(imsiTimingOn)) imsiTimingOn = "0";
				if (imsiScrHidden == null || "".equals(imsiScrHidden) || "0".equals(imsiScrHidden)) imsiScrHidden = "15000";

				if (imsiScreenOn_yn == null || "".equals(imsiScreenOn_yn)) imsiScreenOn_yn = "True";
				if (imsiScreenOff_yn == null || "".equals(imsiScreenOff_yn)) imsiScreenOff_yn = "True";
				if (imsiJinDong_yn == null || "".equals(imsiJinDong_yn)) imsiJinDong_yn = "False";
				if (imsiorient_yn == null || "".equals(imsiorient_yn)) imsiorient_yn = "False";
				if (imsiCall_yn == null || "".equals(imsiCall_yn)) imsiCall_yn = "False";
				// "No Use" matches none of the sound names, so no sound is played.
				if (imsiScreenSound == null || "".equals(imsiScreenSound)) imsiScreenSound = "No Use";
				if (imsiScreenSoundOn == null || "".equals(imsiScreenSoundOn)) imsiScreenSoundOn = "No Use";
				// An empty patch setting falls back to the "1 Step" lock order.
				if (imsiPatch == null || "".equals(imsiPatch)) imsiPatch = "1 Step";

				if (imsiSpecial_yn == null || "".equals(imsiSpecial_yn)) imsiSpecial_yn = "False";

				if (imsiJindongVal == null || "".equals(imsiJindongVal)) imsiJindongVal = "200";
				if (imsiServiceOptimizer == null || "".equals(imsiServiceOptimizer)) imsiServiceOptimizer = "No Use";
				if (imsiorientToast_yn == null || "".equals(imsiorientToast_yn)) imsiorientToast_yn = "";

				if (imsiwifi_yn == null || "".equals(imsiwifi_yn)) imsiwifi_yn = "False";
				if (imsiscreenLock_OnOff == null || "".equals(imsiscreenLock_OnOff))
					imsiscreenLock_OnOff = "False";
				if (imsihome_yn == null || "".equals(imsihome_yn)) imsihome_yn = "False";
				if (imsiviewCoverYn == null || "".equals(imsiviewCoverYn))
					imsiviewCoverYn = "False";
				if (imsiviewCoverJustYn == null || "".equals(imsiviewCoverJustYn))
					imsiviewCoverJustYn = "False";
				if (imsiflipCoverYn == null || "".equals(imsiflipCoverYn))
					imsiflipCoverYn = "False";

				if (imsiflipCoverAlimYn == null || "".equals(imsiflipCoverAlimYn))
					imsiflipCoverAlimYn = "False";


				// Integer.parseInt throws on non-numeric text. The outer catch prints it, and the
				// working fields after the failing parse keep their previous values.
				spinnerCoverTiming = Integer.parseInt(imsiTiming);
				spinnerCoverTimingOn = Integer.parseInt(imsiTimingOn);
				screenOn_yn = imsiScreenOn_yn;
				screenOff_yn = imsiScreenOff_yn;
				jinDong_yn = imsiJinDong_yn;
				orient_yn = imsiorient_yn;
				spinnerScreenSound = imsiScreenSound;
				spinnerScreenSoundOn = imsiScreenSoundOn;
				patch = imsiPatch;
				special_yn = imsiSpecial_yn;
				jindongVal = Integer.parseInt(imsiJindongVal);
				serviceOptimizer = imsiServiceOptimizer;
				orientToast_yn = imsiorientToast_yn;
				screenLock_OnOff = imsiscreenLock_OnOff;
				wifi_yn = imsiwifi_yn;
				home_yn = imsihome_yn;
				viewCoverYn= imsiviewCoverYn;
				viewCoverJustYn = imsiviewCoverJustYn;
				flipCoverYn= imsiflipCoverYn;
				flipCoverAlimYn = imsiflipCoverAlimYn;
				// Releases any held wake lock and cancels a pending release timer, so the next
				// sensor event starts from a released state.
				timerStop();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the default start mode for a started Service.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * When system_alimMsg is "True", shows the ongoing foreground notification. On Honeycomb and
	 * later it uses the custom layout with power, sensor toggle, rotation, cleaner and settings
	 * buttons; on older versions it is a plain notification that opens settings. The flag decides
	 * whether the toggle shows stop and sends StopSensor, or shows play and sends StartSensor.
	 */
	private void setNotification(final String flag) {

		try {
			if("True".equals(AutoWakeLock.getPreferences(mContext,"system_alimMsg"))) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {


			 		remoteViews.setImageViewResource(R.id.powerOff, R.drawable.button_power);
					// Broadcast PendingIntents with request code 0. Their different actions keep
					// them apart from each other.
					remoteViews.setOnClickPendingIntent(R.id.powerOff,
							PendingIntent.getBroadcast(mContext, 0,
									new Intent("com.record.widget.pro.only.POWER"), PendingIntent.FLAG_UPDATE_CURRENT));


					if("StartSensor".equals(flag)) {
						remoteViews.setImageViewResource(R.id.service_togle, R.drawable.button_stop);
						remoteViews.setOnClickPendingIntent(R.id.service_togle,
								PendingIntent.getBroadcast(mContext, 0,
										new Intent("android.intent.action.cover.pro.StopSensor"), PendingIntent.FLAG_UPDATE_CURRENT));

						// 문구를 변경한다.
						remoteViews.setTextViewText(R.id.textViewtServiceNm, "Sensor ON");

						remoteViews.setOnClickPendingIntent(R.id.textViewtServiceNm,
								PendingIntent.getBroadcast(this, 0,
										new Intent("android.intent.action.cover.pro.StopSensor"), PendingIntent.FLAG_UPDATE_CURRENT));

					} else {
						remoteViews.setImageViewResource(R.id.service_togle, R.drawable.button_play);
						remoteViews.setOnClickPendingIntent(R.id.service_togle,
								PendingIntent.getBroadcast(mContext, 0,
										new Intent("android.intent.action.cover.pro.StartSensor"), PendingIntent.FLAG_UPDATE_CURRENT));

						remoteViews.setTextViewText(R.id.textViewtServiceNm, "Sensor OFF");


						remoteViews.setOnClickPendingIntent(R.id.textViewtServiceNm,
								PendingIntent.getBroadcast(this, 0,
										new Intent("android.intent.action.cover.pro.StartSensor"), PendingIntent.FLAG_UPDATE_CURRENT));
					}



					remoteViews.setImageViewResource(R.id.rotation_service, R.drawable.button_rotate);
					remoteViews.setOnClickPendingIntent(R.id.rotation_service,
							mPendingIntentRotation);

					remoteViews.setImageViewResource(R.id.task_service, R.drawable.cleaner);
					remoteViews.setOnClickPendingIntent(R.id.task_service,
							mPendingIntentTaskKill);

					remoteViews.setImageViewResource(R.id.home_service, R.drawable.button_navi);
					remoteViews.setOnClickPendingIntent(R.id.home_service,
							mPendingIntent);

					mNot = new NotificationCompat.Builder(mContext)
							.setContentTitle(mContext.getString(R.string.app_toast_message_smartcover))
							.setContentText(mContext.getString(R.string.app_toast_message_smartcover_excute))
							.setSmallIcon(R.drawable.redsun)
							.setTicker(mContext.getString(R.string.app_toast_message_smartcover_excute))
							.setAutoCancel(false)
							.setOngoing(true)
							.setContent(remoteViews)
							.build();

				} else {
					mNot = new NotificationCompat.Builder(mContext)
							.setContentTitle(mContext.getString(R.string.app_toast_message_smartcover))
							.setContentText(mContext.getString(R.string.app_toast_message_smartcover_excute))
							.setSmallIcon(R.drawable.redsun)
							.setTicker(mContext.getString(R.string.app_toast_message_smartcover_excute))
							.setAutoCancel(false)
							.setOngoing(true)
							.setContentIntent(mPendingIntent)
							.build();

				}
				// The same id on every call, so each rebuild replaces the one notification.
				startForeground(7978, mNot);
			} else {
				// With the notification switched off, the service leaves the foreground above API
				// 17. On older versions it stays in the foreground with an empty Notification.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
					stopForeground(true);
				} else {
					startForeground(7978, new Notification());
				}
			}
		} catch(Exception e)  {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		try {
			// orient_yn is a field set by onStartCommand. Before the first reload it is null, so
			// orientation changes are ignored.
			if("True".equals(orient_yn)) {
				if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setUnRegisterListener();
					if("True".equals(orientToast_yn)) {
						Toast.makeText(mContext, mContext.getString(R.string.app_orient_toast_smart_cover_cancel),Toast.LENGTH_LONG).show();
					}
				} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					// The empty flag leaves firstReadingTaken as it is, so the first event after
					// returning to portrait is acted on whenever the flag is already true.
					setRegisterListener("");
					if("True".equals(orientToast_yn)) {
						Toast.makeText(mContext, mContext.getString(R.string.app_orient_toast_smart_cover_start),Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Static so other classes can stop sensing. Any exception is printed, for example when sm is
	 * still null before onCreate.
	 */
	public static void setUnRegisterListener() {
		try {
			sm.unregisterListener(sensorEventListener, proxSensor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unregisters first so that repeated calls keep a single registration. Only the flag
	 * "ACTION_SCREEN_OFF" resets firstReadingTaken, which makes the next event a skipped one.
	 */
	public static void setRegisterListener(final String actionFlag) {
		try {
			if("ACTION_SCREEN_OFF".equals(actionFlag)) {
				//화면이 OFF되는 순간
				setFirstReadingTaken(false);
			}
			setUnRegisterListener();
			sm.registerListener(sensorEventListener, proxSensor, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Instance getter for the static flag, read by onSensorChanged.
	 */
	public  boolean isFirstReadingTaken() {
		return firstReadingTaken;
	}

	public static void setFirstReadingTaken(final boolean mFirstReadingTaken) {
		firstReadingTaken = mFirstReadingTaken;
	}

	/**
	 * Picks the audio stream from spinnerSoundKind: "0" ring, "1" music, "2" notification, "3"
	 * system, and any other value music. It allows up to 10 streams at once, then loads all ten
	 * sounds and keeps the returned ids for play and unload.
	 */
	private void setJinSound() {
		try {
			vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			String soundKindPosition = AutoWakeLock.getPreferences(this,"spinnerSoundKind");
			if("0".equals(soundKindPosition)) {
				sound_pool = new SoundPool(10,AudioManager.STREAM_RING,0);
			} else if("1".equals(soundKindPosition)) {
				// 사운드 생성하고 메모리에 로드한다.
				sound_pool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
			} else if("2".equals(soundKindPosition)) {
				// 사운드 생성하고 메모리에 로드한다.
				sound_pool = new SoundPool(10,AudioManager.STREAM_NOTIFICATION,0);
			} else if("3".equals(soundKindPosition)) {
				// 사운드 생성하고 메모리에 로드한다.
				sound_pool = new SoundPool(10,AudioManager.STREAM_SYSTEM,0);
			} else {
				// 사운드 생성하고 메모리에 로드한다.
				sound_pool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
			}
			sound_camera = sound_pool.load(mContext, R.raw.camera, 1);
			sound_click = sound_pool.load(mContext, R.raw.click01, 1);
			sound_dororong = sound_pool.load(mContext, R.raw.hangout, 1);
			sound_star = sound_pool.load(mContext, R.raw.star, 1);
			sound_horse = sound_pool.load(mContext, R.raw.horse, 1);
			sound_cow = sound_pool.load(mContext, R.raw.cow, 1);
			sound_ready = sound_pool.load(mContext, R.raw.ready, 1);
			sound_gameover = sound_pool.load(mContext, R.raw.gameover, 1);
			sound_ring_1 = sound_pool.load(mContext, R.raw.ring_one, 1);
			sound_ring_2 = sound_pool.load(mContext, R.raw.ring_two, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Teardown uses three separate try blocks, so a failure in one still lets the others run.
	 */
	@Override
	public void onDestroy() {
		// 센서 점검
		try{
			sm.unregisterListener(sensorEventListener, proxSensor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 브로드 캐스트
		try{
			unRegisterReceiverCover();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// A pending wake or lock must not act after the service is gone.
			if(wakeTimerThread != null) wakeTimerThread.interrupt();
			if(screenOnOffSleepTimer != null) screenOnOffSleepTimer.interrupt();
			if(mWakeLock !=null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			timerStop();
			stopForeground(true);

			// Each loaded id is unloaded before the pool itself is released.
			if(sound_pool !=null) {
				sound_pool.unload(sound_camera);
				sound_pool.unload(sound_click);
				sound_pool.unload(sound_dororong);
				sound_pool.unload(sound_cow);
				sound_pool.unload(sound_horse);
				sound_pool.unload(sound_star);
				sound_pool.unload(sound_ready);
				sound_pool.unload(sound_gameover);
				sound_pool.unload(sound_ring_1);
				sound_pool.unload(sound_ring_2);
				sound_pool.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}


	@Override
	public void onSensorChanged(final SensorEvent event) {
		try {
			// The first event after a flag reset only sets the flag and returns. Later proximity
			// events run inside synchronized(this), so two events never run
			// runCloseScreenStart_PROXIMITY at the same time.
			if(!isFirstReadingTaken()) {
				setFirstReadingTaken(true);
				return;
			}

			synchronized (this) {
				switch (event.sensor.getType()) {
					case Sensor.TYPE_PROXIMITY: {
						runCloseScreenStart_PROXIMITY(event.values[0]);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a distance of exactly 0.0 counts as covered; every other value counts as uncovered. For
	 * example, a reading of 5.0 takes the else branch and starts the wake path, and 0.0 takes the
	 * lock path.
	 */
	public  void  runCloseScreenStart_PROXIMITY(final float distance) throws Exception {

		if(distance == 0.0){
			// With special_yn "True" and the foreground app marked "Special App", covering does
			// nothing and leaves any running timers as they are.
			if("True".equals(special_yn) && getTopPkgYn()) {
				return;
			}
			// timerStop also releases the wake lock before the lock countdown starts.
			timerStop();
			if(wakeTimerThread != null) {
				wakeTimerThread.interrupt();
				wakeTimerThread = null;
			}
			if("True".equals(screenOff_yn)) {
				// An earlier lock thread is interrupted so only one countdown runs. A thread
				// interrupted during its sleep exits through its catch without locking.
				if(screenOnOffSleepTimer != null) {
					screenOnOffSleepTimer.interrupt();
					screenOnOffSleepTimer = null;
				}
				screenOnOffSleepTimer = new ScreenOnOffSleepTimer();
				screenOnOffSleepTimer.start();
			}
		} else  {

			if("True".equals(viewCoverJustYn) && ServiceViewCover.viewActivity != null) {
				ServiceViewCover.viewActivity.finish();
			}
			// Starts the countdown that releases the wake lock after the system screen-off
			// timeout.
			timerStart();

			// Uncovering interrupts a pending lock. Covering for less than spinnerCoverTiming
			// seconds therefore never locks.
			if(screenOnOffSleepTimer != null) {
				screenOnOffSleepTimer.interrupt();
				screenOnOffSleepTimer = null;
			}
			if("True".equals(screenOn_yn)) {
				if(wakeTimerThread != null) {
					wakeTimerThread.interrupt();
					wakeTimerThread = null;
				}
				wakeTimerThread = new ScreenOnWakeTimer();
				wakeTimerThread.start();
			}
		}
	}

	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

	}

	/**
	 * Feedback and cleanup after a lock, called only from the lock thread once lockNow has run.
	 * Each step sits behind its own setting: vibration for jindongVal ms, the chosen lock sound,
	 * wifi off, the process optimizer for levels "1" to "3", cache clearing, and deletion of
	 * non-bookmark rows from the browser provider.
	 */
	private void doIngAfterLock() {
		try {
			// 진동 설정이면...
			if("True".equals(jinDong_yn)) {
				vib.vibrate(jindongVal);
			}
			// Sound names are compared exactly, so "No Use" or any other value plays nothing.
			if("Camera".equals(spinnerScreenSound)) {
				sound_pool.play(sound_camera, 1.0f, 1.0f, 0, 0, 1.0f);
			} else if("Click".equals(spinnerScreenSound)) {
				sound_pool.play(sound_click, 1.0f, 1.0f, 0, 0, 1.0f);
			} else if("Dororong".equals(spinnerScreenSound)) {
				sound_pool.play(sound_dororong, 1.0f, 1.0f, 0, 0, 1.0f);
			} else if("Cow".equals(spinnerScreenSound)) {
				sound_pool.play(sound_cow, 1.0f, 1.0f, 0, 0, 1.0f);
			} else if("Horse".equals(spinnerScreenSound)) {
				sound_pool.play(sound_horse, 1.0f, 1.0f, 0, 0, 1.0f);
			} else if("Star".equals(spinnerScreenSound)) {
				sound_pool.play(sound_star, 1.0f, 1.0f, 0, 0, 1.0f);
			}  else if("Ready".equals(spinnerScreenSound)) {
				sound_pool.play(sound_ready, 1.0f, 1.0f, 0, 0, 1.0f);
			}  else if("Gameover".equals(spinnerScreenSound)) {
				sound_pool.play(sound_gameover, 1.0f, 1.0f, 0, 0, 1.0f);
			}  else if("Ring_1".equals(spinnerScreenSound)) {
				sound_pool.play(sound_ring_1, 1.0f, 1.0f, 0, 0, 1.0f);
			}  else if("Ring_2".equals(spinnerScreenSound)) {
				sound_pool.play(sound_ring_2, 1.0f, 1.0f, 0, 0, 1.0f);
			}


			// Wifi is turned off here on lock and turned back on by the wake thread when wifi_yn
			// is "True".
			if("True".equals(wifi_yn)) {
				AutoWakeLock.executeWifiToggle(mContext, "False");
			}

			// The default "No Use" matches no level, so the optimizer is skipped.
			if("1".equals(serviceOptimizer)
					|| "2".equals(serviceOptimizer)
					|| "3".equals(serviceOptimizer)) {
				KillOptimizerMethod();
			}

			//캐시 지우기
			if("True".equals(AutoWakeLock.getPreferences(mContext,"serviceCacheYn"))) {
				StringUtil.deleteInnerCache(mContext, "");
			}
			//히스토리 지우기
			if("True".equals(AutoWakeLock.getPreferences(mContext,"serviceHistoryYn"))) {
				getContentResolver().delete(Uri.parse("content://browser/bookmarks"), "bookmark != 1", null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 스케줄러(Timer) Start
	private void timerStart() {
		//////////////////// 타이머 시작
		try {
			// Stops any existing timer first so only one release countdown exists. It then
			// restarts counting at 1 with the current system screen-off timeout.
			timerStop();
			tickCount = 1;
			screenOffTimeout = AutoWakeLock.getScreenOffTimeout(mContext);
			task = new UpdateTimerTask();
			timer = new Timer();
			// The first run comes after 1 ms and then one every 1000 ms, on the Timer's own
			// thread.
			timer.schedule(task, 1, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each run counts one second. It shares tickCount and mWakeLock with the service and the lock
	 * thread, which sets tickCount back to 1 after locking.
	 */
	class UpdateTimerTask extends TimerTask {
		public void run() {
			try {
				// Ticks are counted from 1. With a timeout of 15000 the release happens
				// on the 15th tick, about 14 s after timerStart (first tick at 1 ms, then every
				// 1000 ms). A timeout under 1000 divides to 0, so the first tick releases at once.
				if (tickCount >= screenOffTimeout / 1000) {
					if (mWakeLock != null && mWakeLock.isHeld()) {
						mWakeLock.release();
					}
					// Only this task is cancelled: timerStart may already have put a new timer in
					// the shared fields, and that one must keep counting. This run still finishes,
					// so the counter ends at 1 after the reset below.
					cancel();
					tickCount = 0;
				}
				tickCount++;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Releases the wake lock, then cancels and nulls the timer and task, so timerStart,
	 * onStartCommand and onDestroy can call this repeatedly.
	 */
	private void timerStop() {
		try {
			if(mWakeLock !=null && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			if(timer != null) {
				timer.cancel();
				timer = null;
			}
			if(task != null) {
				task.cancel();
				task = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Lock countdown thread. It sleeps spinnerCoverTiming seconds and acts only if the screen is
	 * still on; for example, a timing of 3 sleeps 3000 ms. An interrupt during any sleep ends the
	 * run silently.
	 */
	public class ScreenOnOffSleepTimer extends Thread {
		public void run() {
			try {
				if(!interrupted()) {
					// 설정시간 쉼
					sleep( spinnerCoverTiming*1000 );

					// 아직 화면이 켜져 있나??
					if(powerManager.isScreenOn()) {
						// Closes the flip cover screen before locking. With viewCoverYn "True" it
						// shows the view cover screen for 5 seconds first.
						if(ServiceFlipCover.viewActivity != null) {
							ServiceFlipCover.viewActivity.finish();
						}

						if("True".equals(viewCoverYn)) {
							startActivity(intentServiceViewCover);
							sleep(5000);
						}


						if("True".equals(home_yn)) {
							AutoWakeLock.executeHomeEvent(mContext);
						}
						// Released before lockNow so the wake lock no longer holds the screen on
						// while the device locks.
						if(mWakeLock !=null && mWakeLock.isHeld()) {
							mWakeLock.release();
						}

						// Locks only while this app is an active device admin. Otherwise only the
						// view cover close below runs.
						if(mDPM.isAdminActive(mAdminName)) {
							// patch defaults to "1 Step". Each step variant orders lockNow, the
							// sleep and the setLockScreen call differently; any unlisted value
							// does a single lockNow.
							if ("1 Step".equals(patch)) {

								mDPM.lockNow();
								sleep(300);
								mDPM.lockNow();
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								} else {
									AutoWakeLock.setLockScreenOff(mContext);
								}

							}  else  if("2 Step".equals(patch))  {

								AutoWakeLock.setLockScreenOff(mContext);

								mDPM.lockNow();
								sleep(300);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								}

								mDPM.lockNow();
							} else if("3 Step".equals(patch))  {
								mDPM.lockNow();
								sleep(500);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								} else {
									AutoWakeLock.setLockScreenOff(mContext);
								}
								mDPM.lockNow();

							} else if("4 Step".equals(patch))  {
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								} else {
									AutoWakeLock.setLockScreenOff(mContext);
								}
								sleep(400);
								mDPM.lockNow();

							} else if("5 Step".equals(patch))  {
								mDPM.lockNow();
								sleep(400);
								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								} else {
									AutoWakeLock.setLockScreenOff(mContext);
								}

								mDPM.lockNow();

							} else if("6 Step".equals(patch))  {
								AutoWakeLock.setLockScreenOff(mContext);
								mDPM.lockNow();
								sleep(400);

								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								}
								mDPM.lockNow();

							} else if("7 Step".equals(patch))  {
								AutoWakeLock.setLockScreenOff(mContext);
								mDPM.lockNow();
								sleep(500);

								if("True".equals(screenLock_OnOff)) {
									AutoWakeLock.setLockScreenOn(mContext);
								}
								mDPM.lockNow();

							} else {
								mDPM.lockNow();
							}
							// Feedback runs only on the admin path, after lockNow.
							doIngAfterLock();

							// Resets the release countdown, which keeps counting if its timer is
							// still scheduled.
							tickCount = 1;
						}

						// Closes the view cover screen after the lock step if one is still open.
						if("True".equals(viewCoverYn) && ServiceViewCover.viewActivity != null) {
							ServiceViewCover.viewActivity.finish();
						}
					}
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Wake thread. It sleeps spinnerCoverTimingOn milliseconds (500 waits half a second), and if
	 * the screen is still off it optionally opens the flip cover screen, reacquires the wake lock
	 * to turn the screen on, plays the wake sound and turns wifi on.
	 */
	public class ScreenOnWakeTimer extends Thread {
		public void run() {
			try {
				if(!interrupted()) {
					// 설정시간 쉼
					sleep( spinnerCoverTimingOn );
					// 화면이 꺼져 있으면 깨운다
					if(!powerManager.isScreenOn()) {
						if("True".equals(flipCoverYn)) {
							startActivity(intentServiceFlipCover);
						}
						// Releasing first keeps the count at one, since a WakeLock is reference
						// counted by default.
						if(mWakeLock !=null && mWakeLock.isHeld() ) {
							mWakeLock.release();
						}
						// The matching release comes later from UpdateTimerTask, timerStop, the
						// lock thread or onDestroy.
						mWakeLock.acquire();

						if("Camera".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_camera, 1.0f, 1.0f, 0, 0, 1.0f);
						} else if("Click".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_click, 1.0f, 1.0f, 0, 0, 1.0f);
						} else if("Dororong".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_dororong, 1.0f, 1.0f, 0, 0, 1.0f);
						} else if("Cow".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_cow, 1.0f, 1.0f, 0, 0, 1.0f);
						} else if("Horse".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_horse, 1.0f, 1.0f, 0, 0, 1.0f);
						} else if("Star".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_star, 1.0f, 1.0f, 0, 0, 1.0f);
						}  else if("Ready".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_ready, 1.0f, 1.0f, 0, 0, 1.0f);
						}  else if("Gameover".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_gameover, 1.0f, 1.0f, 0, 0, 1.0f);
						}  else if("Ring_1".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_ring_1, 1.0f, 1.0f, 0, 0, 1.0f);
						}  else if("Ring_2".equals(spinnerScreenSoundOn)) {
							sound_pool.play(sound_ring_2, 1.0f, 1.0f, 0, 0, 1.0f);
						}
						if("True".equals(wifi_yn)) {
							AutoWakeLock.executeWifiToggle(mContext, "True");
						}
					}
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * 프로세스 정리하기
	 */
	private void KillOptimizerMethod() {
		try {
			// Builds a map from package name to ApplicationInfo for installed apps, then walks the
			// running processes. Processes whose preference <name>_WhiteList equals "WhiteList"
			// are kept, and so is the process named after this app's package.
			ActivityManager activitymanager = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
			List<ActivityManager.RunningAppProcessInfo> appProcessInfo = activitymanager.getRunningAppProcesses();
			List<ApplicationInfo> packs = getPackageManager().getInstalledApplications(PackageManager.GET_ACTIVITIES);
			Map<String, ApplicationInfo> pidMap = new TreeMap<String, ApplicationInfo>();
			// Keyed by package name, so a process whose name differs from its package name finds
			// no entry.
			for(ApplicationInfo app : packs) pidMap.put(app.packageName, app);

			// Level "1" stops every running process except the kept ones, whatever their flags.
			if("1".equals(serviceOptimizer)) {
				for(RunningAppProcessInfo rapi : appProcessInfo) {
					if(!rapi.processName.equals("com.renratro.sensornearcover.pro")) {
						if(!"WhiteList".equals(AutoWakeLock.getPreferences(mContext,rapi.processName +"_WhiteList"))) {
							// Each selected process gets three calls in turn: a background kill by
							// name, a kill by pid, and restartPackage by name.
							activitymanager.killBackgroundProcesses(rapi.processName);
							Process.killProcess(rapi.pid);
							activitymanager.restartPackage(rapi.processName);
						}
					}
				}
			} else if("2".equals(serviceOptimizer)) {
				// Level "2" selects processes whose installed app is found and not flagged as
				// system, plus any process with background importance.
				for(RunningAppProcessInfo rapi : appProcessInfo) {
					ApplicationInfo app = pidMap.get(rapi.processName);
					if((app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 1) || rapi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) { // System process 보존
						if(!"WhiteList".equals(AutoWakeLock.getPreferences(mContext,rapi.processName +"_WhiteList"))) {
							// 자신은 죽이지 말것..
							if(!rapi.processName.equals("com.renratro.sensornearcover.pro")) {
								activitymanager.killBackgroundProcesses(rapi.processName);
								Process.killProcess(rapi.pid);
								activitymanager.restartPackage(rapi.processName);
							}
						}
					}
				}
			} else if("3".equals(serviceOptimizer)) {
				// Level "3" selects only processes whose installed app is found and not flagged as
				// system.
				for(RunningAppProcessInfo rapi : appProcessInfo) {
					ApplicationInfo app = pidMap.get(rapi.processName);
					if(app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 1) { // System process 보존
						if(!"WhiteList".equals(AutoWakeLock.getPreferences(mContext,rapi.processName +"_WhiteList"))) {
							if(!rapi.processName.equals("com.renratro.sensornearcover.pro")) {
								activitymanager.killBackgroundProcesses(rapi.processName);
								Process.killProcess(rapi.pid);
								activitymanager.restartPackage(rapi.processName);
							}
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Tells whether the foreground app is marked "Special App" in preferences. Before Lollipop it
	 * uses the top running task; from Lollipop on it uses process state.
	 */
	private boolean getTopPkgYn() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return getPreLollipop();
		} else {
			return getLollipop();
		}
	}

	private boolean getPreLollipop() {
		try {
			// Looks only at the top task. Any error, such as an empty list, counts as not special.
			ActivityManager.RunningTaskInfo currentTask = activityManager().getRunningTasks(1).get(0);
			ComponentName currentActivity = currentTask.topActivity;
			if("Special App".equals(AutoWakeLock.getPreferences(mContext,currentActivity.getPackageName()))) {
				return true;
			}
		} catch(Exception e) {}
		return false;
	}

	private boolean getLollipop() {
		try {
			// Reads the processState field by reflection. A process with foreground importance,
			// REASON_UNKNOWN and processState 2 has each of its packages checked. A missing field
			// or failed read falls through to false.
			Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			List<ActivityManager.RunningAppProcessInfo> processes = activityManager().getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// 전면에 보이는 프로세스만 확인
				if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN
						&& processStateField.getInt(process) == 2) {
					for(int i = 0; i < process.pkgList.length; i++) {
						if("Special App".equals(AutoWakeLock.getPreferences(mContext, process.pkgList[i]))) {
							return true;
						}
					}
				}
			}
		} catch(Exception e) {}
		return false;
	}
	/**
	 * Fetched on each call rather than cached.
	 */
	private ActivityManager activityManager() {
		return (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
	}


}
