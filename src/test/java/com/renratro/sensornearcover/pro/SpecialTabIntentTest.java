/*
 * Robolectric tests of the special-app list and its effect on screen locking. Tapping an app saves
 * "Special App" under its package name, and tapping it again saves an empty string. When
 * "special_yn" is "True" and a marked app is in the foreground, covering the sensor must leave the
 * screen on. locksWithGameInFront sets up admin rights, a proximity sensor and a single foreground
 * process, starts SensorOnService, covers the sensor and reports the keyguard state once the
 * service's threads have finished.
 */
package com.renratro.sensornearcover.pro;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialTabIntentTest {

	private static final String GAME = "com.example.game";

	@Before
	public void installGame() {
		// Registering a launcher activity makes the game appear among the apps the screen lists.
		ComponentName main = new ComponentName(GAME, GAME + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	private int positionOf(ListView list, String packageName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (packageName.equals(((ApplicationInfo) list.getAdapter().getItem(i)).packageName)) return i;
		}
		// Fails the test rather than returning a position the list does not have.
		throw new AssertionError(packageName + " not listed");
	}

	private int markShown(ListView list, int position) {
		// A fresh row view shows the mark the adapter would draw now, not one left over from an
		// earlier view.
		ImageView mark = list.getAdapter().getView(position, null, list).findViewById(R.id.table_row_check);
		return shadowOf(mark.getDrawable()).getCreatedFromResId();
	}

	@After
	public void awaitServiceThreads() throws InterruptedException {
		TestSupport.awaitServiceThreads();
	}

	@Test
	public void tapMarksAndUnmarksAnApp() {
		SpecialTabIntent activity = Robolectric.buildActivity(SpecialTabIntent.class).setup().get();
		ListView list = activity.findViewById(R.id.listView1);
		int game = positionOf(list, GAME);
		assertEquals(R.drawable.unchecked, markShown(list, game));

		shadowOf(list).performItemClick(game);
		assertEquals("Special App", AutoWakeLock.getPreferences(app(), GAME));
		assertEquals(R.drawable.checked, markShown(list, game));

		shadowOf(list).performItemClick(game);
		assertEquals("", AutoWakeLock.getPreferences(app(), GAME));
		assertEquals(R.drawable.unchecked, markShown(list, game));
	}

	/** Covers the sensor with the game in front and says whether the screen locked. */
	private boolean locksWithGameInFront() throws Exception {
		TestSupport.grantAdmin();
		TestSupport.addProximitySensor();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(GAME, 4321, new String[] {GAME});
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// The process state field is written through reflection together with the foreground
		// importance, so that the game reads as the app in front.
		ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(process, 2);
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));

		Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		TestSupport.sense(1f);
		TestSupport.sense(0f);
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		// The service locks on its own thread, and starts none when it leaves the screen on.
		TestSupport.awaitServiceThreads();
		return keyguard.isKeyguardLocked();
	}

	@Test
	public void markedAppInFrontKeepsTheScreenOn() throws Exception {
		AutoWakeLock.savePreferences(app(), "special_yn", "True");
		AutoWakeLock.savePreferences(app(), GAME, "Special App");
		// Marked app with the switch on: the screen stays unlocked.
		assertFalse(locksWithGameInFront());
	}

	@Test
	public void unmarkedAppInFrontLocks() throws Exception {
		AutoWakeLock.savePreferences(app(), "special_yn", "True");
		// With the switch on but the app not marked, covering locks the screen.
		assertEquals(true, locksWithGameInFront());
	}

	@Test
	public void specialSwitchOffLocksEvenForAMarkedApp() throws Exception {
		// With the switch off, the mark is ignored and covering locks the screen.
		AutoWakeLock.savePreferences(app(), "special_yn", "False");
		AutoWakeLock.savePreferences(app(), GAME, "Special App");
		assertEquals(true, locksWithGameInFront());
	}
}
