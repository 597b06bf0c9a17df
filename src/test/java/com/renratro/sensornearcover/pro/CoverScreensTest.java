/*
 * Robolectric tests that run SensorOnService against a proximity sensor added for the test and
 * check when the service opens and closes the two cover screens. Readings are fed with sense: in
 * these tests 0 acts as covered and 5 as uncovered, and screen state comes from the shadow
 * PowerManager. The service works on its own threads, so the tests poll with waitFor and wait for
 * those threads after each test.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.control;
import static com.renratro.sensornearcover.pro.TestSupport.sense;
import static com.renratro.sensornearcover.pro.TestSupport.shadowApp;
import static com.renratro.sensornearcover.pro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoverScreensTest {

	@Before
	public void setUp() {
		TestSupport.addProximitySensor();
		// Every test needs the sensor and an active device admin, because locking the screen goes
		// through the admin.
		TestSupport.grantAdmin();
	}

	private void startService() {
		// Robolectric does not run services by itself, so the service is built here and given one
		// start command.
		Robolectric.buildService(SensorOnService.class).create().startCommand(0, 1);
		sense(1f);
	}

	/** Opens the screen the service asked for, as Android would. */
	private Activity openStarted(Class<? extends Activity> screen) throws InterruptedException {
		// The start request comes from a service thread, so the test polls for up to 2 seconds.
		// The screen is then built from that same intent, so it sees the same extras.
		waitFor(() -> shadowApp().peekNextStartedActivity() != null, 2000);
		Intent intent = shadowApp().getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@After
	public void awaitServiceThreads() throws InterruptedException {
		// Waiting here keeps a service thread from one test from running on into the next.
		TestSupport.awaitServiceThreads();
	}

	@Test
	public void switchSavesAndRestartsTheService() {
		ViewCoverIntent viewCover = Robolectric.buildActivity(ViewCoverIntent.class).setup().get();
		// Clicks the on-image in the row titled with the view-cover text.
		control(viewCover, viewCover.getString(R.string.app_view_cover_yn), R.id.table_row_image_on).performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app(), "viewCoverYn"));
		assertEquals(SensorOnService.class.getName(), shadowApp().getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void viewCoverShowsBeforeTheLockAndClosesWhenUncovered() throws Exception {
		AutoWakeLock.savePreferences(app(), "viewCoverYn", "True");
		AutoWakeLock.savePreferences(app(), "viewCoverJustYn", "True");
		startService();
		sense(0f);
		// Covering opens the view cover first and the keyguard lock follows afterwards, so the
		// lock gets the longer 7-second wait.
		Activity viewCover = openStarted(ServiceViewCover.class);
		assertEquals(viewCover, ServiceViewCover.viewActivity);
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		waitFor(keyguard::isKeyguardLocked, 7000);

		sense(5f);
		// Closing on uncover is checked at once, with no wait.
		assertTrue(viewCover.isFinishing());
	}

	@Test
	public void flipCoverShowsOnWakeAndClosesWhenCoveredAgain() throws Exception {
		AutoWakeLock.savePreferences(app(), "flipCoverYn", "True");
		startService();
		PowerManager power = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
		// With the screen off, uncovering opens the flip cover. Covering again with the screen on
		// closes it, and that close is asynchronous, hence the waitFor.
		shadowOf(power).turnScreenOn(false);
		sense(5f);
		Activity flipCover = openStarted(ServiceFlipCover.class);
		assertEquals(flipCover, ServiceFlipCover.viewActivity);

		shadowOf(power).turnScreenOn(true);
		sense(0f);
		waitFor(flipCover::isFinishing, 2000);
	}

	@Test
	public void neitherShowsWhenSwitchedOff() throws Exception {
		// Neither viewCoverYn nor flipCoverYn is saved, so both read as "" here.
		startService();
		PowerManager power = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
		sense(0f);
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		waitFor(keyguard::isKeyguardLocked, 2000);
		shadowOf(power).turnScreenOn(false);
		sense(5f);
		// Waiting for the service threads first makes the null check mean that nothing was
		// started, not merely that nothing has started yet.
		TestSupport.awaitServiceThreads();
		assertNull(shadowApp().getNextStartedActivity());
	}
}
