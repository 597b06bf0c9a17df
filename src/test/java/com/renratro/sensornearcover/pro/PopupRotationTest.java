/*
 * Robolectric tests of the rotation popup and the orientation locker service it drives. A button
 * tap saves the choice under "ROTATION" and queues an OrientLockerService start. runLockerStart
 * then delivers that start to one long-lived service controller, and overlayOrientation reads the
 * orientation held by the service's TYPE_PHONE overlay window. The tests cover toggling a choice,
 * the marks after a configuration change, stopping the service, restoring the orientation on
 * screen-on, and the optional vibration.
 */
package com.renratro.sensornearcover.pro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renratro.sensornearcover.pro.service.OrientLockerService;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.renratro.sensornearcover.pro.TestSupport.app;
import static com.renratro.sensornearcover.pro.TestSupport.shadowApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupRotationTest {

	/**
	 * Created on the first start and then kept, so later starts reach the same service instance,
	 * the way Android delivers further starts to a service that is already running.
	 */
	private ServiceController<OrientLockerService> locker;

	private PopupRotation openPopup() {
		Intent intent = new Intent(app(), PopupRotation.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return Robolectric.buildActivity(PopupRotation.class, intent).setup().get();
	}

	/** Runs the service start that the app just asked for, as Android would. */
	private void runLockerStart() {
		// getNextStartedService removes the request from the queue, so each call consumes exactly
		// one start. The assertion fails if that request was for a different service.
		Intent start = shadowApp().getNextStartedService();
		assertEquals(OrientLockerService.class.getName(), start.getComponent().getClassName());
		if (locker == null) {
			locker = Robolectric.buildService(OrientLockerService.class, start).create();
		}
		// withIntent swaps in the new intent, so onStartCommand sees the latest command rather
		// than the first one.
		locker.withIntent(start).startCommand(0, 1);
	}

	/** The orientation the overlay window holds, or null without an overlay. */
	private Integer overlayOrientation() {
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		// Goes through the views the app added through WindowManager; the first TYPE_PHONE view
		// counts as the overlay. A null result means the locker holds no overlay, as after
		// "CLEAR".
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
			if (params.type == WindowManager.LayoutParams.TYPE_PHONE) {
				return params.screenOrientation;
			}
		}
		return null;
	}

	private int checkMark(Button button) {
		// Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
		// right, bottom), which is where these buttons show their check mark.
		return shadowOf(button.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void landscapeButtonLocksLandscapeAndASecondTapClears() {
		PopupRotation popup = openPopup();
		Button landscape = popup.findViewById(R.id.eight_btn_service);
		// The tap saves "FORCE_LANDSCAPE" and moves the mark to this button, while
		// seven_btn_service shows unchecked.
		landscape.performClick();
		assertEquals("FORCE_LANDSCAPE", AutoWakeLock.getPreferences(app(), "ROTATION"));
		assertEquals(R.drawable.checked, checkMark(landscape));
		assertEquals(R.drawable.unchecked, checkMark(popup.findViewById(R.id.seven_btn_service)));
		runLockerStart();
		assertEquals(Integer.valueOf(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), overlayOrientation());

		// Tapping the chosen button again saves "CLEAR", and the locker then removes its overlay.
		landscape.performClick();
		assertEquals("CLEAR", AutoWakeLock.getPreferences(app(), "ROTATION"));
		assertEquals(R.drawable.unchecked, checkMark(landscape));
		runLockerStart();
		assertNull(overlayOrientation());
	}

	@Test
	public void turnedPopupShowsThePickMarked() {
		Intent intent = new Intent(app(), PopupRotation.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<PopupRotation> controller = Robolectric.buildActivity(PopupRotation.class, intent).setup();
		Button portraitLandscape = controller.get().findViewById(R.id.eight_btn_service);
		portraitLandscape.performClick();
		// Adding the "land" qualifier and calling configurationChange recreates the activity, so
		// the button must be looked up again. Its mark has to come from the saved choice, not from
		// the old view.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		Button landscape = controller.get().findViewById(R.id.eight_btn_service);
		assertNotSame(portraitLandscape, landscape);
		assertEquals(R.drawable.checked, checkMark(landscape));
		assertEquals(R.drawable.unchecked, checkMark(controller.get().findViewById(R.id.seven_btn_service)));
	}

	@Test
	public void stopButtonStopsTheLocker() {
		PopupRotation popup = openPopup();
		// Stopping also saves "SERVICE" as "False" and closes the popup.
		popup.findViewById(R.id.btnRunningStop).performClick();
		assertEquals(OrientLockerService.class.getName(), shadowApp().getNextStoppedService().getComponent().getClassName());
		assertEquals("False", AutoWakeLock.getPreferences(app(), "SERVICE"));
		assertEquals(true, popup.isFinishing());
	}

	@Test
	public void screenOnPutsTheSavedOrientationBack() {
		TestSupport.addProximitySensor();
		AutoWakeLock.savePreferences(app(), "coverMainYn", "True");
		AutoWakeLock.savePreferences(app(), "SERVICE", "True");
		// With the cover and service switches on and FORCE_REV_PORTRAIT saved, a screen-on
		// broadcast should make SensorOnService ask the locker to restore reverse portrait.
		AutoWakeLock.savePreferences(app(), "ROTATION", "FORCE_REV_PORTRAIT");
		Robolectric.buildService(SensorOnService.class).create();
		app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Idling the main looper delivers the broadcast to the service's receiver.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// peekNextStartedService leaves the request queued, so runLockerStart can still consume
		// it.
		Intent start = shadowApp().peekNextStartedService();
		assertEquals("ACTION_SCREEN_ON", start.getStringExtra("command"));
		runLockerStart();
		assertEquals(Integer.valueOf(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT), overlayOrientation());
	}

	@Test
	public void rotationChangeVibratesOnlyWhenSwitchedOn() {
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		PopupRotation popup = openPopup();
		popup.findViewById(R.id.seven_btn_service).performClick();
		runLockerStart();
		// With rotation_jinYn not set, the first change vibrates for 0 ms.
		assertEquals(0, shadowOf(vibrator).getMilliseconds());

		// Once vibration is switched on, the change to full sensor vibrates for 100 ms.
		AutoWakeLock.savePreferences(app(), "rotation_jinYn", "True");
		popup.findViewById(R.id.elev_btn_service).performClick();
		runLockerStart();
		assertEquals(Integer.valueOf(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR), overlayOrientation());
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}
}
