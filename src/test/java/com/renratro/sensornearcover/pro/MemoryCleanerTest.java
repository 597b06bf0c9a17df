/*
 * Robolectric tests of the memory cleaner and its whitelist, run against three fake running
 * processes: two other apps and this app itself. An app is whitelisted by storing the value
 * "WhiteList" under the key package + "_WhiteList". The tests expect both the lock-time optimizer
 * and the cleaner popup to end the listed processes except whitelisted ones and the app's own. The
 * popup's freed-memory figure is checked against the available memory set through the shadowed
 * ActivityManager before and after cleaning.
 */
package com.renratro.sensornearcover.pro;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.Arrays;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanerTest {

	/**
	 * This app is not whitelisted in the kill tests, so its process 101 is the one expected to
	 * end.
	 */
	private static final String MAPS = "com.example.maps";
	/**
	 * This app is whitelisted in the kill tests, so its process 102 must survive.
	 */
	private static final String MUSIC = "com.example.music";
	private ActivityManager am;

	@Before
	public void setUp() {
		am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// These process ids are what ShadowProcess.wasKilled is asked about later. Id 103 is the
		// app's own process, which must never be ended.
		shadowOf(am).setProcesses(Arrays.asList(
				new ActivityManager.RunningAppProcessInfo(MAPS, 101, new String[] {MAPS}),
				new ActivityManager.RunningAppProcessInfo(MUSIC, 102, new String[] {MUSIC}),
				new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 103, new String[] {app().getPackageName()})));
	}

	/**
	 * Reports availMb megabytes as free memory; for 300 the shadow gets 300 * 1024 * 1024 =
	 * 314572800 bytes.
	 */
	private void memory(long availMb) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = availMb * 1024 * 1024;
		shadowOf(am).setMemoryInfo(info);
	}

	@After
	public void awaitServiceThreads() throws InterruptedException {
		// Waits for work the service started on other threads, so it does not carry on into the
		// next test.
		TestSupport.awaitServiceThreads();
	}

	@Test
	public void whitelistTapTogglesAnApp() {
		PackageInfo music = new PackageInfo();
		music.packageName = MUSIC;
		music.applicationInfo = new ApplicationInfo();
		music.applicationInfo.packageName = MUSIC;
		// Installing the package makes the whitelist screen list the app; its position is searched
		// for because the list order depends on what is installed.
		shadowOf(app().getPackageManager()).installPackage(music);
		WhiteListIntent activity = Robolectric.buildActivity(WhiteListIntent.class).setup().get();
		ListView list = activity.findViewById(R.id.listViewWhiteList);
		int position = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (MUSIC.equals(((ApplicationInfo) list.getAdapter().getItem(i)).packageName)) position = i;
		}
		// The first tap stores "WhiteList" and draws the checked mark; a second tap stores an
		// empty string, which unlists it.
		shadowOf(list).performItemClick(position);
		assertEquals("WhiteList", AutoWakeLock.getPreferences(app(), MUSIC + "_WhiteList"));
		// A fresh row view is built from the adapter to read the mark as it would be drawn now.
		ImageView mark = list.getAdapter().getView(position, null, list).findViewById(R.id.table_row_check);
		assertEquals(R.drawable.checked, shadowOf(mark.getDrawable()).getCreatedFromResId());
		shadowOf(list).performItemClick(position);
		assertEquals("", AutoWakeLock.getPreferences(app(), MUSIC + "_WhiteList"));
	}

	@Test
	public void strongOptimizerEndsAllButTheWhitelistedOnLock() throws Exception {
		TestSupport.grantAdmin();
		// Optimizer level "1" is the setting under which locking the screen ends the other
		// processes.
		AutoWakeLock.savePreferences(app(), "serviceOptimizer_Level", "1");
		AutoWakeLock.savePreferences(app(), MUSIC + "_WhiteList", "WhiteList");
		TestSupport.addProximitySensor();
		Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		TestSupport.sense(1f);
		TestSupport.sense(0f);
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		// Process 101 is awaited only after the keyguard locks, because the processes are ended
		// after locking rather than at the moment of the sensor reading.
		waitFor(keyguard::isKeyguardLocked, 2000);
		waitFor(() -> ShadowProcess.wasKilled(101), 1000);
		assertFalse(ShadowProcess.wasKilled(102));
		assertFalse(ShadowProcess.wasKilled(103));
	}

	@Test
	public void cleanerPopupEndsTheSameSetAndShowsWhatItFreed() {
		AutoWakeLock.savePreferences(app(), MUSIC + "_WhiteList", "WhiteList");
		// With 300 MB free, opening the popup ends process 101 during setup. No tone plays because
		// memory_sounYn is not set.
		memory(300);
		AdsPopIntent popup = Robolectric.buildActivity(AdsPopIntent.class).setup().get();
		assertTrue(ShadowProcess.wasKilled(101));
		assertFalse(ShadowProcess.wasKilled(102));
		assertFalse(ShadowProcess.wasKilled(103));
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

		// Free memory is raised to 420 MB before the popup's posted result runs, giving 420 - 300
		// = 120 MB freed. The count ending in " 1" matches the single process that was ended.
		memory(420);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("120 MB", ((TextView) popup.findViewById(R.id.tvRamReleasedNumber)).getText().toString());
		assertTrue(((TextView) popup.findViewById(R.id.tvRamReleasedNumberEtc)).getText().toString().endsWith(" 1"));

		popup.findViewById(R.id.btnClosing).performClick();
		assertTrue(popup.isFinishing());
	}

	@Test
	public void cleanerPlaysItsSoundWhenSwitchedOn() {
		// With memory_sounYn set to "True", exactly one tone is played while the popup is set up.
		AutoWakeLock.savePreferences(app(), "memory_sounYn", "True");
		Robolectric.buildActivity(AdsPopIntent.class).setup();
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}
}
