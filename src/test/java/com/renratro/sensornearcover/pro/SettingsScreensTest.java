/*
 * Robolectric tests of the settings screens. Each test drives a row's control the way a user
 * would, then checks the value saved through AutoWakeLock and any side effect: a service restart,
 * an alarm, a sound volume, a torch test or a new activity. Rows are found through
 * TestSupport.control by their title text, or through rowControl by their position in a
 * TableLayout, and spinners and seek bars are moved with pick and slide. Tests that expect
 * SensorOnService to restart first clear the started-service queue, so the restart they see is the
 * one the change caused.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.control;
import static com.renratro.sensornearcover.pro.TestSupport.pick;
import static com.renratro.sensornearcover.pro.TestSupport.shadowApp;
import static com.renratro.sensornearcover.pro.TestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private String text(int id) {
		// Titles are read from resources, so they follow whatever locale is current at the time of
		// the call.
		return app().getString(id);
	}

	private void assertServiceRestarted() {
		// Consumes the next queued start and checks that it targets SensorOnService.
		Intent started = shadowApp().getNextStartedService();
		assertEquals(SensorOnService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void coverScreenSavesLockStepAndWakeDelay() {
		CoverTabIntent activity = open(CoverTabIntent.class);
		// Discards any starts queued while the screen opened, so assertServiceRestarted sees only
		// the start caused by the pick.
		shadowApp().clearStartedServices();
		Spinner step = control(activity, text(R.string.onetab_patch_title), R.id.table_row_patch_spinner);
		// Index 2 is the third entry; it is saved as "3 Step", and the change restarts the
		// service.
		pick(step, 2);
		assertEquals("3 Step", AutoWakeLock.getPreferences(app(), "patch_yn"));
		assertServiceRestarted();

		Spinner wakeDelay = control(activity, text(R.string.twotab_screen_off_yn_summary2), R.id.table_row_covertiming_spinner);
		// Index 1 is shown as "0.5" but saved as "500", so the label on screen and the stored
		// value differ.
		pick(wakeDelay, 1);
		assertEquals("500", AutoWakeLock.getPreferences(app(), "spinnerCoverTimingOn"));

		// A freshly opened screen must select the saved entries again, and opening it must not
		// overwrite the stored step.
		activity = open(CoverTabIntent.class);
		assertEquals("3 Step", ((Spinner) control(activity, text(R.string.onetab_patch_title), R.id.table_row_patch_spinner)).getSelectedItem());
		assertEquals("0.5", ((Spinner) control(activity, text(R.string.twotab_screen_off_yn_summary2), R.id.table_row_covertiming_spinner)).getSelectedItem());
		assertEquals("3 Step", AutoWakeLock.getPreferences(app(), "patch_yn"));
	}

	private <T extends android.view.View> T rowControl(Activity activity, int table, int row, int id) {
		// Counts the table's direct children, so the row index depends on the row order in the
		// layout, including rows that hold no setting.
		return ((android.widget.TableLayout) activity.findViewById(table)).getChildAt(row).findViewById(id);
	}

	@Test
	public void basicScreenSavesBootVibrationSoundAndVolume() {
		BasicTabIntent activity = open(BasicTabIntent.class);
		// The boot switch flips between "True" and "False" on each tap.
		control(activity, text(R.string.twotab_booting_auto_start), R.id.table_row_image_on).performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app(), "system_onOff"));
		control(activity, text(R.string.twotab_booting_auto_start), R.id.table_row_image_on).performClick();
		assertEquals("False", AutoWakeLock.getPreferences(app(), "system_onOff"));

		SeekBar vibration = rowControl(activity, R.id.config_table, 20, R.id.row_seekbar);
		// A bar position of 250 is saved as "300", so the stored number is not the raw progress.
		slide(vibration, 250);
		assertEquals("300", AutoWakeLock.getPreferences(app(), "shake_jindong_int_value"));

		// The sound kind row is hidden until a lock sound is chosen. Picking index 4 saves "Star"
		// and makes the row visible.
		Spinner kind = control(activity, text(R.string.app_basic_soundkind), R.id.table_row_covertiming_spinner);
		assertEquals(android.view.View.INVISIBLE, kind.getVisibility());
		Spinner lockSound = control(activity, text(R.string.twotab_soundOff_yn_summary), R.id.table_row_covertiming_spinner);
		pick(lockSound, 4);
		assertEquals("Star", AutoWakeLock.getPreferences(app(), "spinnerScreenSound"));
		assertEquals(android.view.View.VISIBLE, kind.getVisibility());

		pick(kind, 2);
		assertEquals("2", AutoWakeLock.getPreferences(app(), "spinnerSoundKind"));
		SeekBar volume = rowControl(activity, R.id.config_table, 26, R.id.row_seekbar);
		assertTrue(volume.isEnabled());
		// The volume bar writes straight to the notification stream, so moving it to 3 sets that
		// stream's volume to 3.
		slide(volume, 3);
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
	}

	@Test
	public void advancedScreenSetsAndCancelsTheStopTimer() throws Exception {
		AdvancedTabIntent activity = open(AdvancedTabIntent.class);
		ImageView stopSwitch = control(activity, text(R.string.threetab_alarm_stop_summary), R.id.table_row_image_on);
		stopSwitch.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime followed by a positive-button click acts as the user confirming 22:05 in the
		// picker dialog.
		picker.updateTime(22, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);

		assertEquals("True", AutoWakeLock.getPreferences(app(), "pickerTimerStop_yn"));
		assertEquals("22", AutoWakeLock.getPreferences(app(), "pickerTimerStop_int_hour_value"));
		assertEquals("5", AutoWakeLock.getPreferences(app(), "pickerTimerStop_int_min_value"));
		TextView stopText = control(activity, text(R.string.threetab_alarm_stop_summary), R.id.table_row_text);
		// Hour 22 is shown in 12-hour form as 22 - 12 = 10 with PM, and the minute is padded to
		// "05".
		assertTrue(stopText.getText().toString().contains("10 : 05 PM"));
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The stop timer repeats once a day and fires AlarmReceiverSleep.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(AlarmReceiverSleep.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// A second tap switches the timer off and cancels the alarm, so none is left scheduled.
		stopSwitch.performClick();
		assertEquals("False", AutoWakeLock.getPreferences(app(), "pickerTimerStop_yn"));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		ImageView lowBattery = control(activity, text(R.string.app_setting_low_battery_yn), R.id.table_row_image_on);
		lowBattery.performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app(), "exeLowBattery"));
		lowBattery.performClick();
		assertEquals("False", AutoWakeLock.getPreferences(app(), "exeLowBattery"));
	}

	@Test
	public void smartScreenSavesOptimizerLevelAndOpensWhitelist() {
		SmartTabIntent activity = open(SmartTabIntent.class);
		shadowApp().clearStartedServices();
		Spinner optimizer = control(activity, text(R.string.threetab_optimizer_title), R.id.table_row_covertiming_spinner);
		// Index 1 saves optimizer level "1" and restarts the service.
		pick(optimizer, 1);
		assertEquals("1", AutoWakeLock.getPreferences(app(), "serviceOptimizer_Level"));
		assertServiceRestarted();

		// The whitelist icon opens WhiteListIntent.
		control(activity, text(R.string.ram_except_sub_title), R.id.table_row_image_whitelist).performClick();
		assertEquals(WhiteListIntent.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void callScreenSavesShakeStrengthAndTestsTheFlash() throws Exception {
		ShakeTabIntent activity = open(ShakeTabIntent.class);
		SeekBar shake = rowControl(activity, R.id.config_table_three, 4, R.id.row_seekbar);
		// A bar position of 1200 is saved as "1700".
		slide(shake, 1200);
		assertEquals("1700", AutoWakeLock.getPreferences(app(), "shake_call_int_value"));

		ImageView flashTest = control(activity, text(R.string.app_flash_alim_service), R.id.table_row_image_on);
		flashTest.performClick();
		// Waits up to 2 seconds for the torch test to switch the torch on.
		TestSupport.waitFor(() -> TestSupport.torch() != null, 2000);
		// The chosen time is 1 second: the test ends by itself, turns the torch off and then
		// posts the icon reset to the main thread.
		TestSupport.waitFor(() -> TestSupport.torch() == null
				&& shadowOf(flashTest.getBackground()).getCreatedFromResId() == R.drawable.setting_stop, 4000);
	}

	@Test
	public void descriptionScreenAppliesTheChosenLanguage() {
		DescriptTabIntent activity = open(DescriptTabIntent.class);
		Spinner language = control(activity, text(R.string.descript_select_language), R.id.table_row_patch_spinner);
		// Index 2 saves "ko". The screen applies that locale to its resources, then finishes and
		// starts itself again.
		pick(language, 2);
		assertEquals("ko", AutoWakeLock.getPreferences(app(), "local_saved_language"));
		assertEquals("ko", activity.getResources().getConfiguration().locale.getLanguage());
		assertTrue(activity.isFinishing());
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(DescriptTabIntent.class.getName(), restart.getComponent().getClassName());

		// The restart intent builds the screen anew, so the row title is now in the chosen
		// language and is matched by its literal text. The selected entry reads "Korean".
		activity = Robolectric.buildActivity(DescriptTabIntent.class, restart).setup().get();
		language = control(activity, "언어", R.id.table_row_patch_spinner);
		assertEquals("Korean", language.getSelectedItem());
		assertEquals("ko", AutoWakeLock.getPreferences(app(), "local_saved_language"));
	}

	@Test
	public void moreScreenLaunchesAnInstalledAppOrOpensItsStorePage() {
		MoreTabIntent activity = open(MoreTabIntent.class);
		android.widget.ListView list = activity.findViewById(R.id.listView1);
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.renratro.orientation.locker.fresh", store.getDataString());

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.renratro.orientation.locker.fresh");
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.renratro.orientation.locker.fresh";
		info.activityInfo.name = "com.renratro.orientation.locker.fresh.Main";
		// Once a launcher activity is registered for that package, the same tap starts the app
		// instead.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(launch, info);
		shadowOf(list).performItemClick(1);
		assertEquals("com.renratro.orientation.locker.fresh", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}
}
