/*
 * Shows a popup of six buttons, each selecting a screen-orientation mode. A choice is stored under
 * the ROTATION preference, SERVICE is set to True, and OrientLockerService is started. Tapping the
 * button of the mode already stored saves CLEAR instead, so each button toggles. rotationCheck
 * redraws all buttons as unchecked and then marks the stored mode; it runs after each tap, on
 * resume and after a configuration change. onCreate applies any saved language and picks a
 * portrait or landscape layout, and onResume restarts the activity when the saved language differs
 * from the one applied.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renratro.sensornearcover.pro.service.OrientLockerService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.StringUtil;

public class PopupRotation extends Activity {

	// layout
	private Button seven_btn_service;
	private Button eight_btn_service;
	private Button nine_btn_service;
	private Button ten_btn_service;
	private Button elev_btn_service;
	private Button fourty_btn_service;

	/**
	 * Built once in onCreate and reused by startRotation and the stop button, so both address the
	 * same service.
	 */
	private Intent intentService;

	/**
	 * Holds the language applied in onCreate. It stays empty when none was saved, and onResume
	 * compares against it to detect a change.
	 */
	private String currentLangusage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {

			String getLanguage = AutoWakeLock.getPreferences(getApplicationContext(), "local_saved_language");

			// Only a non-null, non-empty saved value is applied and remembered.
			if (getLanguage != null && !"".equals(getLanguage)) {
				StringUtil.setLocale(getBaseContext(), getLanguage);
				currentLangusage = getLanguage;
			}

			// The layout is chosen from the orientation at creation. Both layouts must define the
			// same button ids, since popupDetailAppScreen looks them up by id.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.popup_rotation_select);
			} else {
				setContentView(R.layout.popup_rotation_select_landscape);
			}

			intentService = new Intent(this, OrientLockerService.class);
			// Buttons are not marked here, because onResume, which runs after onCreate, calls
			// rotationCheck.
			popupDetailAppScreen();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Runs when the activity handles configuration changes itself. The layout is replaced, so
		// the buttons must be looked up and bound again and the checked mark redrawn. Orientations
		// other than portrait or landscape keep the current layout but still rebind.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.popup_rotation_select);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.popup_rotation_select_landscape);
		}

		popupDetailAppScreen();
		rotationCheck(AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION"));

	}

	private void startRotation(String rotationValue) throws Exception{

		// Both preferences are written before startService. Starting a service that is already
		// running delivers a new start command rather than a second instance.
		AutoWakeLock.savePreferences(getApplicationContext(), "ROTATION", rotationValue);
		AutoWakeLock.savePreferences(getApplicationContext(), "SERVICE", "True");

		// Start Service
		startService(intentService);

		// Marks the button for the value just saved, which is CLEAR when the tap toggled a mode
		// off.
		rotationCheck(rotationValue);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {

			// language setting
			String savePreference = AutoWakeLock.getPreferences(getApplicationContext(), "local_saved_language");

			// A null preference means no language was ever saved, so there is no restart. Example:
			// onCreate left currentLangusage as "" and the user later saves "en". Because "en"
			// differs from "", the activity finishes and relaunches with its own intent, so
			// onCreate runs again with the new locale.
			if(savePreference != null){
				if(!currentLangusage.equals(savePreference)){
					finish();
					startActivity(getIntent());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			
			// The stored mode is read again on every resume so the marks follow the preference
			// rather than earlier taps.
			String getRotation = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
			rotationCheck(getRotation);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void popupDetailAppScreen() {

		try {

			seven_btn_service = (Button) findViewById(R.id.seven_btn_service);
			eight_btn_service = (Button) findViewById(R.id.eight_btn_service);
			nine_btn_service = (Button) findViewById(R.id.nine_btn_service);
			ten_btn_service = (Button) findViewById(R.id.ten_btn_service);
			elev_btn_service = (Button) findViewById(R.id.elev_btn_service);
			fourty_btn_service = (Button) findViewById(R.id.fourty_btn_service);

			// The closing and stop buttons are kept in locals because only their listeners use
			// them.
			final Button pop_btnClosing = (Button) findViewById(R.id.btnClosing);
			final Button pop_btnRunningStop = (Button) findViewById(R.id.btnRunningStop);



			seven_btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// Toggle: if FORCE_PORTRAIT is already stored, this tap saves CLEAR, and
						// otherwise it saves FORCE_PORTRAIT. The other five buttons follow the
						// same pattern with their own mode string.
						String getOrientLocker = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
						if(!"FORCE_PORTRAIT".equals(getOrientLocker)){
							startRotation("FORCE_PORTRAIT");	
						}else{
							startRotation("CLEAR");
						}

					} catch (Exception e) {
					}

				}
			});

			eight_btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						String getOrientLocker = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
						if(!"FORCE_LANDSCAPE".equals(getOrientLocker)){
							startRotation("FORCE_LANDSCAPE");	
						}else{
							startRotation("CLEAR");
						}

					} catch (Exception e) {
					}

				}
			});

			nine_btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						String getOrientLocker = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
						if(!"FORCE_REV_PORTRAIT".equals(getOrientLocker)){
							startRotation("FORCE_REV_PORTRAIT");	
						}else{
							startRotation("CLEAR");
						}

					} catch (Exception e) {
					}

				}
			});

			ten_btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						String getOrientLocker = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
						if(!"FORCE_REV_LANDSCAPE".equals(getOrientLocker)){
							startRotation("FORCE_REV_LANDSCAPE");	
						}else{
							startRotation("CLEAR");
						}

					} catch (Exception e) {
					}

				}
			});


			elev_btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						String getOrientLocker = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
						if(!"FORCE_AUTO_ROTATION".equals(getOrientLocker)){
							startRotation("FORCE_AUTO_ROTATION");	
						}else{
							startRotation("CLEAR");
						}

					} catch (Exception e) {
					}

				}
			});

			fourty_btn_service.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						String getOrientLocker = AutoWakeLock.getPreferences(getApplicationContext(), "ROTATION");
						if(!"FORCE_AUTO_LAND_ROTATION".equals(getOrientLocker)){
							startRotation("FORCE_AUTO_LAND_ROTATION");	
						}else{
							startRotation("CLEAR");
						}

					} catch (Exception e) {
					}

				}
			});

			pop_btnRunningStop.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// Stops the service, records SERVICE as False and closes the popup,
						// leaving the stored ROTATION value unchanged.
						stopService(intentService);
						AutoWakeLock.savePreferences(getApplicationContext(), "SERVICE", "False");
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			pop_btnClosing.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets every button to its disabled icon on the left and the unchecked mark on the right. It
	 * needs the button fields bound, so it must run after popupDetailAppScreen.
	 */
	private void btnColorReset() {

		seven_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_mo_gen_po_force_60_disable, 0,R.drawable.unchecked, 0);
		eight_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_mo_gen_la_force_60_disable, 0,R.drawable.unchecked, 0);
		nine_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_po_re_force_60_disable, 0,R.drawable.unchecked, 0);
		ten_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_la_re_force_60_disable, 0,R.drawable.unchecked, 0);
		elev_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_auto_rot_force_60_disable, 0,R.drawable.unchecked, 0);
		fourty_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.noti_auto_la_force_60_disable, 0,R.drawable.unchecked, 0);

	}

	/**
	 * At most one button gets its enabled icon and checked mark. CLEAR, null or any unknown value
	 * leaves all six unchecked, so these strings must match those saved by the click listeners.
	 */
	private void rotationCheck(String getRotation){

		btnColorReset();

		try {

			if ("FORCE_PORTRAIT".equals(getRotation)) {

				seven_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_po_force_60, 0,R.drawable.checked, 0);

			} else if ("FORCE_LANDSCAPE".equals(getRotation)) {

				eight_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_la_force_60, 0,R.drawable.checked, 0);
				
			} else if ("FORCE_REV_PORTRAIT".equals(getRotation)) {

				nine_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_po_re_force_60, 0,R.drawable.checked, 0);

			} else if ("FORCE_REV_LANDSCAPE".equals(getRotation)) {

				ten_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_gen_la_re_force_60, 0,R.drawable.checked, 0);

			} else if ("FORCE_AUTO_ROTATION".equals(getRotation)) {

				elev_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_auto_rot_force_60, 0,R.drawable.checked, 0);

			} else if ("FORCE_AUTO_LAND_ROTATION".equals(getRotation)) {

				fourty_btn_service.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mo_auto_la_rot_force_60, 0,R.drawable.checked, 0);

			} 

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Sets the same zoom pair as the other screen's back handler, but before the superclass
		// finishes the activity.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
		super.onBackPressed();
	}

}
