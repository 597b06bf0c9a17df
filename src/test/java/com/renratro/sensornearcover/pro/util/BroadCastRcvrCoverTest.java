/*
 * Sends the boot broadcast and checks what the app's receivers do with the saved settings: which
 * services they start and which daily alarms they schedule from the stop and start times in
 * preferences. Settings are saved before boot, and boot idles the main looper so the receivers
 * have run before any assertion. The last test fires the scheduled alarms directly and checks that
 * the service's proximity listener goes off and comes back.
 */
package com.renratro.sensornearcover.pro.util;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renratro.sensornearcover.pro.AlarmReceiverAwake;
import com.renratro.sensornearcover.pro.AlarmReceiverSleep;
import com.renratro.sensornearcover.pro.TestSupport;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.service.ToucherService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;
import java.util.List;

import static com.renratro.sensornearcover.pro.TestSupport.addProximitySensor;
import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadCastRcvrCoverTest {

	private void boot() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the receivers before boot returns.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void bootStartsTheServiceAndTheFloatingButton() {
		AutoWakeLock.savePreferences(app(), "system_onOff", "True");
		AutoWakeLock.savePreferences(app(), "coverMainYn", "True");
		AutoWakeLock.savePreferences(app(), "floating_service_yn", "True");
		boot();
		ShadowApplication shadow = TestSupport.shadowApp();
		// getNextStartedService hands out started services in start order, so SensorOnService must
		// be started before ToucherService.
		assertEquals(SensorOnService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
		assertEquals(ToucherService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootStartsNothingWhenEitherSwitchIsOff() {
		// Fetched once and reused: a null after each boot shows that boot, in particular, started
		// nothing.
		ShadowApplication shadow = TestSupport.shadowApp();
		AutoWakeLock.savePreferences(app(), "system_onOff", "False");
		AutoWakeLock.savePreferences(app(), "coverMainYn", "True");
		boot();
		assertNull(shadow.getNextStartedService());
		AutoWakeLock.savePreferences(app(), "system_onOff", "True");
		AutoWakeLock.savePreferences(app(), "coverMainYn", "False");
		boot();
		assertNull(shadow.getNextStartedService());
	}

	/**
	 * Matches an alarm by the component class name in the intent its PendingIntent was built from,
	 * returns the first match, and fails the test when none is scheduled.
	 */
	private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
		for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm for " + receiver.getSimpleName());
	}

	/**
	 * Stores only hour and minute in the default time zone, dropping seconds; at 10:15:40 it saves
	 * 10 and 15, so the alarm can land up to a minute off the instant given, hence the 120000 ms
	 * tolerance below.
	 */
	private void saveTime(String timer, long at) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(at);
		AutoWakeLock.savePreferences(app(), timer + "_yn", "True");
		AutoWakeLock.savePreferences(app(), timer + "_int_hour_value", calendar.get(Calendar.HOUR_OF_DAY) + "");
		AutoWakeLock.savePreferences(app(), timer + "_int_min_value", calendar.get(Calendar.MINUTE) + "");
	}

	@Test
	public void bootSetsDailyTimersForTheNextSetTime() {
		long now = System.currentTimeMillis();
		long hour = 3600000L;
		// The stop time an hour ahead is later today (or just after midnight); the start time an
		// hour ago has passed, so it comes tomorrow.
		saveTime("pickerTimerStop", now + hour);
		saveTime("pickerTimerStart", now - hour);
		boot();
		ShadowAlarmManager.ScheduledAlarm stop = alarmFor(AlarmReceiverSleep.class);
		ShadowAlarmManager.ScheduledAlarm start = alarmFor(AlarmReceiverAwake.class);
		assertTrue(Math.abs(stop.getTriggerAtMs() - (now + hour)) < 120000);
		// The start time an hour ago comes next tomorrow: now - 1 h + 24 h = now + 23 h.
		assertTrue(Math.abs(start.getTriggerAtMs() - (now + 23 * hour)) < 120000);
		// Both alarms repeat once a day.
		assertEquals(AlarmManager.INTERVAL_DAY, stop.getIntervalMs());
		assertEquals(AlarmManager.INTERVAL_DAY, start.getIntervalMs());
	}

	@Test
	public void timersStopAndStartTheSensorWhenTheyFire() throws Exception {
		Sensor proximity = addProximitySensor();
		SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// Started before boot so its proximity listener exists when the alarms fire.
		SensorOnService service = Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1).get();
		long now = System.currentTimeMillis();
		// The trigger times do not matter here, since both alarms are fired by hand with send.
		saveTime("pickerTimerStop", now);
		saveTime("pickerTimerStart", now);
		boot();

		// send delivers the saved intent to AlarmReceiverSleep at once instead of waiting for the
		// trigger time.
		alarmFor(AlarmReceiverSleep.class).operation.send();
		waitFor(() -> !shadowOf(sensors).hasListener(service, proximity), 1000);
		alarmFor(AlarmReceiverAwake.class).operation.send();
		waitFor(() -> shadowOf(sensors).hasListener(service, proximity), 1000);
	}
}
