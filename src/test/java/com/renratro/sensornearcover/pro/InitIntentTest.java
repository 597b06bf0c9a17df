/*
 * Robolectric tests for InitIntent, the main settings screen. They cover default preferences on
 * first start, the device-admin row, the cover service switch, the middle-table rows that open
 * other screens, and the option menu with its share items. Admin state is set directly on the
 * shadow DevicePolicyManager, and most tests start a fresh activity after changing it so the
 * screen is built with the new state. Rows are found by their index in a TableLayout, so the tests
 * depend on the row order of the layouts.
 */
package com.renratro.sensornearcover.pro;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitIntentTest {

	private Application app;
	private DevicePolicyManager dpm;
	private ComponentName admin;

	@Before
	public void setUp() {
		// All three fields are set again before each test; admin names the receiver that the app
		// asks to have activated.
		app = RuntimeEnvironment.getApplication();
		dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		admin = new ComponentName(app, InitIntent.MyAdmin.class);
	}

	private InitIntent start() {
		return Robolectric.buildActivity(InitIntent.class).setup().get();
	}

	/**
	 * Looks up a view inside one row of a table; the row index counts every child of the table.
	 */
	private View image(InitIntent activity, int table, int row, int imageId) {
		TableLayout tableLayout = activity.findViewById(table);
		return ((TableRow) tableLayout.getChildAt(row)).findViewById(imageId);
	}

	private View adminSwitch(InitIntent activity) {
		// In config_table, row 0 holds the admin switch and row 4 holds the service switch.
		return image(activity, R.id.config_table, 0, R.id.table_row_image_on);
	}

	private View serviceSwitch(InitIntent activity) {
		return image(activity, R.id.config_table, 4, R.id.table_row_image_on);
	}

	private View middleRow(InitIntent activity, int row) {
		// The clickable image in the middle table is table_row_image_screen_display, not the
		// on-switch image used in config_table.
		return image(activity, R.id.config_table_middle, row, R.id.table_row_image_screen_display);
	}

	@Test
	public void firstStartWritesDefaultsAndLaterStartKeepsChanges() {
		// The first start writes "1 Step" and five "True" switches. The second start must leave
		// the changed "4 Step" and "False" alone, so defaults are not written over values that
		// already exist.
		start();
		assertEquals("1 Step", AutoWakeLock.getPreferences(app, "patch_yn"));
		for (String key : new String[] {"screenOn_yn", "screenOff_yn", "system_alimMsg", "call_yn", "screenLock_OnOff"}) {
			assertEquals(key, "True", AutoWakeLock.getPreferences(app, key));
		}
		AutoWakeLock.savePreferences(app, "patch_yn", "4 Step");
		AutoWakeLock.savePreferences(app, "call_yn", "False");
		start();
		assertEquals("4 Step", AutoWakeLock.getPreferences(app, "patch_yn"));
		assertEquals("False", AutoWakeLock.getPreferences(app, "call_yn"));
	}

	@Test
	public void adminRowAsksForAdminAndRemovesIt() {
		InitIntent activity = start();
		adminSwitch(activity).performClick();
		// The admin request is started for a result. Instead of delivering one, the test activates
		// the admin on the shadow and starts a new screen.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		shadowOf(dpm).setActiveAdmin(admin);
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		activity = start();
		assertEquals(View.VISIBLE, serviceSwitch(activity).getVisibility());
		// With the admin active, the same switch removes the admin, sets coverMainYn to "False",
		// and hides both the service switch and the middle table.
		adminSwitch(activity).performClick();
		assertFalse(dpm.isAdminActive(admin));
		assertEquals("False", AutoWakeLock.getPreferences(app, "coverMainYn"));
		assertEquals(View.INVISIBLE, serviceSwitch(activity).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.config_table_middle).getVisibility());
	}

	@Test
	public void serviceSwitchStartsAndStopsTheCoverService() {
		InitIntent activity = start();
		// Without an admin, the service switch and the middle table stay hidden.
		assertEquals(View.INVISIBLE, serviceSwitch(activity).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.config_table_middle).getVisibility());

		shadowOf(dpm).setActiveAdmin(admin);
		activity = start();
		// The switch toggles: the first click starts SensorOnService and saves "True", and the
		// second stops it and saves "False". The middle table is shown or hidden to match.
		serviceSwitch(activity).performClick();
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("True", AutoWakeLock.getPreferences(app, "coverMainYn"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.config_table_middle).getVisibility());

		serviceSwitch(activity).performClick();
		assertEquals(SensorOnService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("False", AutoWakeLock.getPreferences(app, "coverMainYn"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.config_table_middle).getVisibility());
	}

	@Test
	public void middleRowsStartTheirScreens() {
		shadowOf(dpm).setActiveAdmin(admin);
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		InitIntent activity = start();
		Class<?>[] screens = {CoverTabIntent.class, BasicTabIntent.class, AdvancedTabIntent.class, SmartTabIntent.class,
				SpecialTabIntent.class, ShakeTabIntent.class, FloatIntent.class, ViewCoverIntent.class, FlipCoverIntent.class};
		// Rows 0 to 16 open the nine screens above in this order. Rows 22 and 24 open
		// DescriptTabIntent and MoreTabIntent, and rows 18 and 20 open system settings by action.
		int[] rows = {0, 2, 4, 6, 8, 10, 12, 14, 16};
		ShadowActivity shadow = shadowOf(activity);
		for (int i = 0; i < rows.length; i++) {
			middleRow(activity, rows[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
		middleRow(activity, 22).performClick();
		assertEquals(DescriptTabIntent.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		middleRow(activity, 24).performClick();
		assertEquals(MoreTabIntent.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		middleRow(activity, 18).performClick();
		assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadow.getNextStartedActivity().getAction());
		middleRow(activity, 20).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void settingsShortcutWithoutASettingsScreenKeepsTheActivity() {
		shadowOf(dpm).setActiveAdmin(admin);
		AutoWakeLock.savePreferences(app, "coverMainYn", "True");
		InitIntent activity = start();
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
		// resolves the intent, as happens here for both settings actions. The screen must absorb
		// that exception and stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		middleRow(activity, 18).performClick();
		middleRow(activity, 20).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void optionMenuRatesOpensSettingsAndShares() {
		ActivityController<InitIntent> controller = Robolectric.buildActivity(InitIntent.class).setup();
		InitIntent activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);

		// Menu items are numbered from Menu.FIRST: +1 opens the store page through a market URI,
		// +2 opens BasicTabIntent, and +3 shares text through ACTION_SEND.
		shadow.clickMenuItem(android.view.Menu.FIRST + 1);
		Intent rate = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.renratro.sensornearcover.pro"), rate.getData());

		shadow.clickMenuItem(android.view.Menu.FIRST + 2);
		assertEquals(BasicTabIntent.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		shadow.clickMenuItem(android.view.Menu.FIRST + 3);
		Intent share = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(activity.getString(R.string.app_optionmenu_title), share.getStringExtra(Intent.EXTRA_TITLE));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_optionmenu_contents)));
	}

	@Test
	public void kakaoShareSendsTheLinkOnlyWhenAnAppTakesIt() {
		InitIntent activity = start();
		ShadowActivity shadow = shadowOf(activity);
		shadow.clickMenuItem(android.view.Menu.FIRST + 4);
		// With nothing resolving the kakaolink intent, the share item starts nothing.
		assertNull(shadow.getNextStartedActivity());

		ResolveInfo kakao = new ResolveInfo();
		kakao.activityInfo = new ActivityInfo();
		kakao.activityInfo.packageName = "com.kakao.talk";
		kakao.activityInfo.name = "com.kakao.talk.Link";
		// The resolver entry is registered for the bare scheme URI, the same one isAvailableIntent
		// queries, so the longer link with its query still counts as available.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND, Uri.parse("kakaolink://sendurl")), kakao);
		shadow.clickMenuItem(android.view.Menu.FIRST + 4);
		Intent link = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, link.getAction());
		// getQueryParameter decodes the URL-encoded values, so they must equal the plain message
		// and page address that were sent.
		assertEquals(activity.getString(R.string.app_optionmenu_contents), link.getData().getQueryParameter("msg"));
		assertEquals("https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro", link.getData().getQueryParameter("url"));
	}
}
