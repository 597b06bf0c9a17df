/*
 * Robolectric tests for the floating button. FloatIntent saves the user's choices and asks for
 * ToucherService, runToucher runs that request, and the tests then inspect the button in the
 * shadow window manager and send touches to it. Position, size, brightness, shape, icon and tap
 * action all pass through AutoWakeLock preferences, so each test saves what it needs before the
 * service reads it. Native graphics mode lets the last test read real pixels from the rounded
 * icon.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.renratro.sensornearcover.pro.service.ToucherService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.shadowApp;
import static com.renratro.sensornearcover.pro.TestSupport.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatIntentTest {

	/** Runs the ToucherService start that the app asked for, as Android would. */
	private ServiceController<ToucherService> runToucher() {
		// Robolectric only records a started service, so the recorded intent is taken off the
		// queue, checked and run by hand.
		Intent start = shadowApp().getNextStartedService();
		assertEquals(ToucherService.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildService(ToucherService.class, start).create().startCommand(0, 1);
	}

	private List<View> windowViews() {
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		// The shadow window manager lists every view added to it and not yet removed.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	private boolean buttonShown() {
		return windowViews().contains(ToucherService.viewlayout);
	}

	private void touch(int action, float x, float y) {
		// Coordinates are relative to the button view. A down and an up at one spot with no move
		// in between act as a tap.
		ToucherService.viewlayout.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private void tap() {
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		touch(MotionEvent.ACTION_UP, 50, 50);
	}

	@Test
	public void switchShowsTheButtonWithTheChosenLookAndRemovesIt() {
		AutoWakeLock.savePreferences(app(), "lastX", "40");
		AutoWakeLock.savePreferences(app(), "lastY", "60");
		FloatIntent activity = Robolectric.buildActivity(FloatIntent.class).setup().get();
		// A size of 150 and a brightness of 120 show up below as the button width and the
		// background alpha, and the circle button selects the floater_circle drawable.
		slide((SeekBar) activity.findViewById(R.id.seekBarPointerSize), 150);
		slide((SeekBar) activity.findViewById(R.id.seekBarPointerBright), 120);
		activity.findViewById(R.id.btnCircle).performClick();
		// The same row toggles both ways: the first click saves "True" and starts the service, and
		// the second click stops it.
		View toggle = TestSupport.control(activity, activity.getString(R.string.onetab_service_float_excute), R.id.table_row_image_on);
		toggle.performClick();
		assertEquals("True", AutoWakeLock.getPreferences(app(), "floating_service_yn"));

		ServiceController<ToucherService> toucher = runToucher();
		assertTrue(buttonShown());
		assertEquals(40, ToucherService.mParams.x);
		assertEquals(60, ToucherService.mParams.y);
		assertEquals(150, ToucherService.mPopupView.getLayoutParams().width);
		assertEquals(120, ToucherService.mPopupView.getBackground().getAlpha());
		assertEquals(R.drawable.floater_circle, shadowOf(ToucherService.mPopupView.getBackground()).getCreatedFromResId());

		toggle.performClick();
		// The stop is only recorded, so the test destroys the service itself. The view is held
		// first because the check needs the exact object that was on the screen.
		assertEquals(ToucherService.class.getName(), shadowApp().getNextStoppedService().getComponent().getClassName());
		View button = ToucherService.viewlayout;
		toucher.destroy();
		assertFalse(windowViews().contains(button));
	}

	@Test
	public void secondStartAndTurningKeepOneButtonOnTheScreen() {
		AutoWakeLock.savePreferences(app(), "lastX", "-100");
		AutoWakeLock.savePreferences(app(), "lastY", "300");
		app().startService(new Intent(app(), ToucherService.class));
		ServiceController<ToucherService> toucher = runToucher();
		// A second start command must not add a second button, so the window still holds one view.
		toucher.startCommand(0, 2);
		assertEquals(1, windowViews().size());
		assertTrue(buttonShown());

		// Turning to landscape keeps the saved x of -100 and replaces the saved y of 300 with half
		// the new screen height, for example 400 on a screen 800 pixels high.
		RuntimeEnvironment.setQualifiers("+land");
		toucher.get().onConfigurationChanged(app().getResources().getConfiguration());
		int halfHeight = app().getResources().getDisplayMetrics().heightPixels / 2;
		assertEquals("-100", AutoWakeLock.getPreferences(app(), "lastX"));
		assertEquals(halfHeight + "", AutoWakeLock.getPreferences(app(), "lastY"));
	}

	@Test
	public void dragSavesThePlace() {
		AutoWakeLock.savePreferences(app(), "floating_service_yn", "True");
		app().startService(new Intent(app(), ToucherService.class));
		runToucher();
		// The finger moves 30 right and 70 down, and those amounts are what gets saved as lastX
		// and lastY.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 130, 170);
		touch(MotionEvent.ACTION_UP, 130, 170);
		assertEquals("30", AutoWakeLock.getPreferences(app(), "lastX"));
		assertEquals("70", AutoWakeLock.getPreferences(app(), "lastY"));
	}

	@Test
	public void tapRunsTheChosenAction() throws Exception {
		app().startService(new Intent(app(), ToucherService.class));
		runToucher();

		// float_item is read on each tap, so changing it between taps takes effect without
		// restarting the service. In this test 1 goes home, 0 locks and 3 turns on the torch.
		AutoWakeLock.savePreferences(app(), "float_item", "1");
		tap();
		Intent home = shadowApp().getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		// Locking needs an active device admin, so the admin is granted before the tap that locks.
		TestSupport.grantAdmin();
		AutoWakeLock.savePreferences(app(), "float_item", "0");
		tap();
		assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());

		AutoWakeLock.savePreferences(app(), "float_item", "3");
		tap();
		assertNotNull(TestSupport.torch());
		// The camera and torch state live in static fields of AutoWakeLock, so they are released
		// here and not carried into another test.
		AutoWakeLock.releaseCamera();
	}

	@Test
	public void pickedPictureBecomesTheRoundedIcon() throws Exception {
		// A 200 by 200 red PNG is served from a content URI, as a picked gallery image would be.
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

		AutoWakeLock.savePreferences(app(), "floating_service_yn", "True");
		// A round value of 100 on this picture should give a circle, with a transparent corner
		// pixel and an opaque centre.
		AutoWakeLock.savePreferences(app(), "seekbarPointerDIYRoundVal", "100");
		FloatIntent activity = Robolectric.buildActivity(FloatIntent.class).setup().get();
		activity.findViewById(R.id.btnToucher1).performClick();
		// The picture button asks for ACTION_PICK. Its result is delivered by hand with the
		// picture's URI, and after that the icon is saved under pointerIcon.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("smartcover01", AutoWakeLock.getPreferences(app(), "pointerIcon"));

		runToucher();
		Bitmap icon = ((BitmapDrawable) ToucherService.mPopupView.getBackground()).getBitmap();
		assertEquals(0, Color.alpha(icon.getPixel(0, 0)));
		assertEquals(255, Color.alpha(icon.getPixel(100, 100)));
	}
}
