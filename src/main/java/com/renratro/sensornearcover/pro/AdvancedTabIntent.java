/*
 * Builds a settings screen as rows of a TableLayout, and most rows are toggles. Tapping a toggle
 * flips a "True"/"False" string preference through AutoWakeLock and swaps its icon between the
 * start and stop drawables; most toggles then hand the shared SensorOnService intent to
 * SSSensorOnService.RealstartService. onCreate prepares the inflater, the service intent and two
 * broadcast PendingIntents. displayScreen then inflates the rows, inserts them in a fixed order
 * and calls ThreeTabDisplaySettingValue to paint each control from saved preferences. Two rows
 * schedule daily repeating alarms: timerFlag records which row opened the time picker, and the
 * shared mTimeSetListener uses it to choose the preference keys, label and PendingIntent.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renratro.sensornearcover.pro.service.SSSensorOnService;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.KakaoLink;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

/**
 * Screen state lives in preferences rather than in fields: every control is repainted from
 * AutoWakeLock preferences when the table is built. The view fields only keep the references that
 * click listeners, the repaint and the time listener need later.
 */
public class AdvancedTabIntent extends Activity implements View.OnClickListener {
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog. Id 1 belongs to the row whose
	 * alarm uses senderSleep, and id 2 to the row using senderAwake.
	 */
	static final int TIME_DIALOG_ID   = 1;     // alarm stop time picker
	static final int TIME_DIALOG_ID_2 = 2;     // alarm start time picker
	/**
	 * Menu.FIRST is 1, so the four items get ids 2 to 5. onOptionsItemSelected switches on these
	 * same constants, so they must stay distinct.
	 */
	private static final int OPTION_MENU_01    = Menu.FIRST + 1;
	private static final int OPTION_MENU_02    = Menu.FIRST + 2;
	private static final int OPTION_MENU_03    = Menu.FIRST + 3;
	private static final int OPTION_MENU_04    = Menu.FIRST + 4;
	
	//pro
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro";
	/**
	 * Web form of the store listing, used by sendKakao as the link URL. The market: form above is
	 * used by the first menu item to open the store app directly.
	 */
	private final String _LINK_URL    = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";
	
	//Table Layout Resource
	private TableLayout tableLayout                  ;
	/**
	 * Set in onCreate before displayScreen runs; every row is inflated through it, so
	 * displayScreen must not run before onCreate has assigned it.
	 */
	private LayoutInflater layoutInflater            ;
	/**
	 * View references filled in by displayScreen and read later by the click listeners,
	 * ThreeTabDisplaySettingValue and mTimeSetListener. They stay null if building the table
	 * throws partway, because that exception is only printed.
	 */
	private TextView textview10055_01, textview10055_02;
	private TextView textview100timerStop, textview100timerStart;
	private TextView textview001Missedcall, textview00tRowMissedCall;
	private ImageView imageView10055_01;
	private ImageView imageView100timerStop, imageView100timerStart;
	private TextView  textview10wifi;
	private TextView  textviewBattert;
	private ImageView imageView00ManagerToast, imageView00tRowDim;
	private ImageView imageView00tRowMissedCall;
	private TextView  textview00ManagerToast, textview00tRowDim;
	private TextView  textview001Manager, textview001Dim;
	private ImageView imageView00Manager;
	private TextView  textview00Manager;
	private ImageView imageView002, imageView004;
	private TextView  textview002, textview100AlarmContent, textview004;
	
	/**
	 * Application context taken in onCreate; toasts, the receiver intents and the alarm
	 * PendingIntents are built against it.
	 */
	private Context mContext;
	/**
	 * One intent to SensorOnService, reused by every toggle that stops or restarts the service, so
	 * stopService and RealstartService always name the same component.
	 */
	private Intent  intentService;
	
	//Alarm
	private AlarmManager alarmManager;
	/**
	 * Broadcast PendingIntents for AlarmReceiverSleep and AlarmReceiverAwake. The same objects go
	 * to setRepeating and to cancel, so a cancel matches the alarm that was set. Both use request
	 * code 0 and stay separate only because their intents name different receiver classes.
	 */
	private PendingIntent senderSleep, senderAwake;
	/**
	 * Which picker is open: 1 for the stop row, 2 for the start row. It is set right before
	 * showDialog and read in mTimeSetListener. It stays 0 until a picker is first opened, and with
	 * 0 a time callback would save nothing and schedule nothing.
	 */
	private int timerFlag = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever part of the screen was built.
        try{        	
			// The content view must be set before findViewById can locate config_table_three and
			// the row roots used by displayScreen.
			setContentView(R.layout.include_advanced_tab);				
			
			layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = this.getApplicationContext();
			
			intentService = new Intent(AdvancedTabIntent.this, SensorOnService.class);
			
			//alarm
			Intent intentAlarmSleep = new Intent(mContext, AlarmReceiverSleep.class);
			Intent intentAlarmAwake = new Intent(mContext, AlarmReceiverAwake.class);

			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			
			// Flags 0 means no update or cancel flag. If a matching PendingIntent already exists,
			// getBroadcast returns that one, so repeated visits to this screen keep addressing the
			// same alarms.
			senderSleep  = PendingIntent.getBroadcast(mContext, 0, intentAlarmSleep, 0);
			senderAwake  = PendingIntent.getBroadcast(mContext, 0, intentAlarmAwake, 0);
			
			//XML repace
			tableLayout = (TableLayout)findViewById(R.id.config_table_three);
			
			// displayScreen looks up the table again itself, then inflates and inserts every row
			// and paints them from preferences.
			displayScreen();			
			
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu){		
		super.onCreateOptionsMenu(menu);
	
		// Each item gets a label from resources, an icon and a letter shortcut a to d. Returning
		// true lets the menu be shown.
		MenuItem mCheckProductMenu = menu.add(0, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.app_optionmenu_like));
		mCheckProductMenu.setIcon(R.drawable.icon_star);
		mCheckProductMenu.setAlphabeticShortcut('a');		
		
		MenuItem mSetting = menu.add(0, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.app_optionmenu_setting));
		mSetting.setIcon(R.drawable.icon_setting);
		mSetting.setAlphabeticShortcut('b');	
		
		MenuItem mShare = menu.add(0, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share));
		mShare.setIcon(R.drawable.icon_share);
		mShare.setAlphabeticShortcut('c');	
		
		MenuItem mShareTwo = menu.add(0, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare));
		mShareTwo.setIcon(R.drawable.btn_kakao);
		mShareTwo.setAlphabeticShortcut('d');	
	
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true at once. Unknown ids fall through to the superclass result,
		// and so does any item whose action throws, such as startActivity with no app for the
		// intent.
		boolean result = true;
		try{
			switch(item.getItemId()){			
				case OPTION_MENU_01: {
					// Opens the store app through the market: scheme. If nothing can handle it,
					// startActivity throws and the catch below prints it.
					Uri uriMarket = Uri.parse(_LINK_MARKET);
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(uriMarket);
					startActivity(intent);
					return result;
				}
				case OPTION_MENU_02: {
					// Only closes this activity; no preference or service is touched.
					finish();
					return result;
				}
				case OPTION_MENU_03: {
					// Plain text share. The subject is blank, the title and body come from string
					// resources, and a short link is appended to the body on its own line.
					Intent intentMenu = new Intent(Intent.ACTION_SEND);
		  	        intentMenu.setType("text/plain");
		  	        intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
		  	        intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
		  	        intentMenu.putExtra(Intent.EXTRA_TITLE  , getResources().getString(R.string.app_optionmenu_title));
		  	        intentMenu.putExtra(Intent.EXTRA_TEXT   , getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/iziqW");
		  	        startActivity(intentMenu);
					return result;
				}
				case OPTION_MENU_04: {
					// KakaoLink sharing lives in sendKakao, which returns quietly when the helper
					// reports it cannot send.
					sendKakao();					
					return result;
				}			
				default: {
					break;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		result = super.onOptionsItemSelected(item);
		return result;
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

	/**
	 * Builds every row first, then inserts them into the table at explicit positions 0 to 25, then
	 * repaints them from preferences. The positions must stay consecutive, because addView with an
	 * index inserts at that position and an index past the current child count throws. The whole
	 * method sits in one catch, so a failure stops all later rows and the repaint.
	 */
	private void displayScreen() {
		try {
			//XML repace
			tableLayout = (TableLayout)findViewById(R.id.config_table_three);
			
			//Orientation
			TableRow tRowManager = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById( R.id.table_row));
			// Rounded top, middle and bottom backgrounds join consecutive rows into one card. For
			// orientation the toggle is the top, the explanation the middle and the toast row the
			// bottom.
			tRowManager.setBackgroundResource(R.drawable.top_round_75);				
			textview00Manager = (TextView) tRowManager.findViewById(R.id.table_row_text);
			textview00Manager.setText(getApplicationContext().getString(R.string.threetab_orient_title));
			imageView00Manager = (ImageView) tRowManager.findViewById(R.id.table_row_image_on);
			// Reads the flag and writes its opposite. Any value other than "True", including a
			// missing one, counts as off, so the first tap on a fresh install turns it on. The
			// toast sub-toggle is shown while orientation is on and hidden while it is off, the
			// same rule ThreeTabDisplaySettingValue applies on start.
			imageView00Manager.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orient_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "orient_yn", "False");
						imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.threetab_orient_toast_on_select_stop), Toast.LENGTH_SHORT).show();		
						imageView00ManagerToast.setVisibility(ImageView.INVISIBLE);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "orient_yn", "True");
						imageView00Manager.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.threetab_orient_toast_on_select_start), Toast.LENGTH_SHORT).show();
						imageView00ManagerToast.setVisibility(ImageView.VISIBLE);
					}
					// Reached on both branches, after the new value has been saved; unlike the
					// dim, call and battery rows, no stopService comes first.
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			TableRow lineManager = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRow001Manager = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow001Manager.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview001Manager = (TextView) tRow001Manager.findViewById(R.id.table_row_text);
			textview001Manager.setText(getApplicationContext().getString(R.string.threetab_orient_toast_on_explanation));
			
			TableRow lineManagerToast = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRowManagerToast = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById( R.id.table_row));
			tRowManagerToast.setBackgroundResource(R.drawable.bottom_round_75);				
			textview00ManagerToast = (TextView) tRowManagerToast.findViewById(R.id.table_row_text);
			textview00ManagerToast.setText(getApplicationContext().getString(R.string.threetab_orient_title_toast_summary));
			textview00ManagerToast.setTextColor(this.getResources().getColor(R.color.cus_title_color));
			imageView00ManagerToast = (ImageView) tRowManagerToast.findViewById(R.id.table_row_image_on);
			// Flips only orientToast_yn and its icon, with no toast and no visibility change; its
			// visibility is driven by the orientation row.
			imageView00ManagerToast.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orientToast_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "orientToast_yn", "False");
						imageView00ManagerToast.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "orientToast_yn", "True");
						imageView00ManagerToast.setBackgroundResource(R.drawable.setting_start);
					}
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			
			TableRow hiddenEmptyDim = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById( R.id.table_hidden_empty));
			TableRow tRowDim = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById( R.id.table_row));
			tRowDim.setBackgroundResource(R.drawable.top_round_75);				
			textview00tRowDim = (TextView) tRowDim.findViewById(R.id.table_row_text);
			textview00tRowDim.setText(getApplicationContext().getString(R.string.threetab_dim_title));
			imageView00tRowDim = (ImageView) tRowDim.findViewById(R.id.table_row_image_on);
			// Same toggle pattern as orientation without the sub-row. After the toast it calls
			// stopService and then RealstartService on the shared intent.
			imageView00tRowDim.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "dim_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "dim_yn", "False");
						imageView00tRowDim.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.threetab_dim_summary_toasst_stop), Toast.LENGTH_SHORT).show();
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "dim_yn", "True");
						imageView00tRowDim.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.threetab_dim_summary_toasst_start), Toast.LENGTH_SHORT).show();
					}
					stopService(intentService);					
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			TableRow lineDim = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRow001Dim = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow001Dim.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Dim = (TextView) tRow001Dim.findViewById(R.id.table_row_text);
			textview001Dim.setText(getApplicationContext().getString(R.string.threetab_dim_summary));

			TableRow hiddenEmpty = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById( R.id.table_hidden_empty));
			TableRow tRowMissedCall = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById( R.id.table_row));
			tRowMissedCall.setBackgroundResource(R.drawable.top_round_75);				
			textview00tRowMissedCall = (TextView) tRowMissedCall.findViewById(R.id.table_row_text);
			textview00tRowMissedCall.setText(getApplicationContext().getString(R.string.threetab_missedcall_title));
			imageView00tRowMissedCall = (ImageView) tRowMissedCall.findViewById(R.id.table_row_image_on);
			// Saves missedCall_yn and updates the icon and toast only; this toggle makes no
			// service call.
			imageView00tRowMissedCall.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "missedCall_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "missedCall_yn", "False");
						imageView00tRowMissedCall.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.threetab_toast_missedcall_stop), Toast.LENGTH_SHORT).show();
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "missedCall_yn", "True");
						imageView00tRowMissedCall.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.threetab_toast_missedcall_start), Toast.LENGTH_SHORT).show();
					}
				}
			});
			TableRow tRow001lineMissedcall = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow001lineMissedcall.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Missedcall = (TextView) tRow001lineMissedcall.findViewById(R.id.table_row_text);
			textview001Missedcall.setText(getApplicationContext().getString(R.string.threetab_missedcall_explanation));
			// A fixed light grey set through Color.parseColor rather than a color resource.
			textview001Missedcall.setTextColor(Color.parseColor("#c0c0c0"));
			
	
			//Turn Off Sensor
			TableRow hiddenEmpty55 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById( R.id.table_hidden_empty));
			TableRow tRow10055 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup) findViewById( R.id.table_row_screen_on));
			tRow10055.setBackgroundResource(R.drawable.top_round_75);				
			textview10055_01 = (TextView) tRow10055.findViewById(R.id.table_row_text);
			textview10055_01.setText(getApplicationContext().getString(R.string.twotab_call_off_yn));
			imageView10055_01 = (ImageView) tRow10055.findViewById(R.id.table_row_image_on);
			// Same pattern as the dim toggle on the call_yn key: save the opposite value, update
			// the icon, toast, then stopService followed by RealstartService.
			imageView10055_01.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "call_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "call_yn", "False");  
						imageView10055_01.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_call_off_select_stop), Toast.LENGTH_SHORT).show();
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "call_yn", "True");  
						imageView10055_01.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_call_off_select_start), Toast.LENGTH_SHORT).show();
					}			
					stopService(intentService);					
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			TableRow lineOne_6 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRow10055_2 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById( R.id.table_row_textview));
			tRow10055_2.setBackgroundResource(R.drawable.bottom_round_75);
			textview10055_02 = (TextView) tRow10055_2.findViewById(R.id.table_row_text);
			textview10055_02.setText(getApplicationContext().getString(R.string.twotab_call_off_yn_summary));

			
			//Timer Setting
			TableRow tRow100Timer = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById( R.id.table_row_textview));
			tRow100Timer.setBackgroundResource(R.drawable.top_round_75);
			textview100AlarmContent = (TextView) tRow100Timer.findViewById(R.id.table_row_text);
			textview100AlarmContent.setText(getApplicationContext().getString(R.string.threetab_alarm_timer_title));	
			textview100AlarmContent.setTextColor(this.getResources().getColor(R.color.cus_root));
			TableRow lineOne_10 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRow100AlarmContent = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById( R.id.table_row_textview));
			tRow100AlarmContent.setBackgroundResource(R.drawable.middle_round_empty_75);
			// The field is reassigned here, so from now on it refers to the summary text. The
			// title's text view stays reachable only through tRow100Timer.
			textview100AlarmContent = (TextView) tRow100AlarmContent.findViewById(R.id.table_row_text);
			textview100AlarmContent.setText(getApplicationContext().getString(R.string.threetab_alarm_summary));
			
			//Stop
			TableRow lineOne_11 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRow100TimerStop = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById( R.id.table_row));
			tRow100TimerStop.setBackgroundResource(R.drawable.middle_round_empty_75);				
			textview100timerStop = (TextView) tRow100TimerStop.findViewById(R.id.table_row_text);
			textview100timerStop.setText(getApplicationContext().getString(R.string.threetab_alarm_stop_summary));
			textview100timerStop.setTextColor(this.getResources().getColor(R.color.cus_title_color));
			imageView100timerStop = (ImageView) tRow100TimerStop.findViewById(R.id.table_row_image_on);
			// Turning the row off saves "False", cancels the repeating alarm through senderSleep
			// and restores the plain text color. Turning it on saves nothing yet: it sets
			// timerFlag to 1 and opens the picker. The flag becomes "True" only in
			// mTimeSetListener, so dismissing the picker without a time leaves the row off.
			imageView100timerStop.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_yn", "False");
						imageView100timerStop.setBackgroundResource(R.drawable.setting_stop);
						alarmManager.cancel(senderSleep);
						textview100timerStop.setTextColor(getResources().getColor(R.color.cus_title_color));						
					} else {
						timerFlag = 1;
						showDialog(TIME_DIALOG_ID);				
					}
				}
			});
			
			//Start
			TableRow lineOne_12 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			// Inflated with the timer rows but inserted at position 23, between the battery toggle
			// and its summary.
			TableRow lineOne_13 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById( R.id.table_line));
			TableRow tRow100TimerStart = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup) findViewById( R.id.table_row));
			tRow100TimerStart.setBackgroundResource(R.drawable.bottom_round_75);				
			textview100timerStart = (TextView) tRow100TimerStart.findViewById(R.id.table_row_text);
			textview100timerStart.setText(getApplicationContext().getString(R.string.threetab_alarm_start_summary));
			textview100timerStart.setTextColor(this.getResources().getColor(R.color.cus_title_color));
			imageView100timerStart = (ImageView) tRow100TimerStart.findViewById(R.id.table_row_image_on);			
			// Mirror of the stop row using pickerTimerStart_yn, senderAwake, timerFlag 2 and the
			// second dialog id.
			imageView100timerStart.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_yn"))){
						AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_yn", "False");
						imageView100timerStart.setBackgroundResource(R.drawable.setting_stop);
						alarmManager.cancel(senderAwake);
						textview100timerStart.setTextColor(getResources().getColor(R.color.cus_title_color));
					} else {
						timerFlag = 2;
						showDialog(TIME_DIALOG_ID_2);
					}
				}
			});
			
			
			//Low BAtt
			TableRow tRow004 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup) findViewById( R.id.table_row_screen_on));
			tRow004.setBackgroundResource(R.drawable.top_round_75);				
			textview004 = (TextView) tRow004.findViewById(R.id.table_row_text);
			textview004.setText(getApplicationContext().getString(R.string.app_setting_low_battery_yn));
			imageView004 = (ImageView) tRow004.findViewById(R.id.table_row_image_on);
			// Writes through mContext, which holds the application context, so it reaches the same
			// preferences as the reads. Then stopService followed by RealstartService, as in the
			// dim and call rows.
			imageView004.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "exeLowBattery"))){
						AutoWakeLock.savePreferences(mContext, "exeLowBattery", "False");
						imageView004.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(mContext, "exeLowBattery", "True");
						imageView004.setBackgroundResource(R.drawable.setting_start);
					}			
					stopService(intentService);					
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});		
			
			TableRow tRow003LowBattert = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById( R.id.table_row_textview));
			tRow003LowBattert.setBackgroundResource(R.drawable.bottom_round_75);
			textviewBattert = (TextView) tRow003LowBattert.findViewById(R.id.table_row_text);
			textviewBattert.setTextColor(this.getResources().getColor(R.color.cus_title_color));
			// The level is appended only when it is not -1. For a level of 15 the text ends in "
			// (15 %)"; for -1 only the comment is shown.
			if(AutoWakeLock.getLowBatteryWarningLevel() != -1){
				textviewBattert.setText(getString(R.string.app_setting_low_battery_comment) + " (" + AutoWakeLock.getLowBatteryWarningLevel() + " %)");
			} else {
				textviewBattert.setText(getApplicationContext().getString(R.string.app_setting_low_battery_comment));
			}
			
			TableRow hiddenEmpty36 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById( R.id.table_hidden_empty));
	        TableRow hiddenEmpty37 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById( R.id.table_hidden_empty));
			
			//table add
			tableLayout.addView(tRow10055, 0);       //Turn off screen 전화통화를 했을때
			tableLayout.addView(lineOne_6 , 1);
			tableLayout.addView(tRow10055_2, 2);
			
			tableLayout.addView(hiddenEmpty55, 3);    //Empty
			tableLayout.addView(tRowDim,  4);        //Dim
	        tableLayout.addView(lineDim, 5);
			tableLayout.addView(tRow001Dim, 6);      //Dim Comment
			
			tableLayout.addView(hiddenEmptyDim,  7);    //Empty
			tableLayout.addView(tRowManager,  8);       //Manager
	        tableLayout.addView(lineManager, 9);  
			tableLayout.addView(tRow001Manager, 10);    //Manager Comment
	        tableLayout.addView(lineManagerToast, 11);
	        tableLayout.addView(tRowManagerToast, 12);    //Manager Toast
			
			tableLayout.addView(hiddenEmpty, 13);       //Empty
			tableLayout.addView(tRow100Timer, 14);      //Setting
			tableLayout.addView(lineOne_10, 15);
			tableLayout.addView(tRow100AlarmContent, 16);   //Summary
			tableLayout.addView(lineOne_11, 17);
			tableLayout.addView(tRow100TimerStop, 18);    //Stop
			tableLayout.addView(lineOne_12, 19);
			tableLayout.addView(tRow100TimerStart, 20);   //Start
			tableLayout.addView(hiddenEmpty36, 21);       //Empty      
			tableLayout.addView(tRow004, 22);   //Batter Saver
			tableLayout.addView(lineOne_13, 23);
			tableLayout.addView(tRow003LowBattert, 24);      //Batter Saver Summary
		    tableLayout.addView(hiddenEmpty37, 25);
			
			//setting value
			ThreeTabDisplaySettingValue();
			
		}catch(Exception e){ 
			e.printStackTrace();
		 }
	}
	
	/**
	 * Repaints each toggle icon and both alarm labels from saved preferences. It dereferences
	 * every view field, so it must run after all rows exist. When orientation is off, the toast
	 * icon is made invisible and keeps its inflated background; when on, it is painted from
	 * orientToast_yn.
	 */
	private void ThreeTabDisplaySettingValue() throws Exception {
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "dim_yn")))  { 
			imageView00tRowDim.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView00tRowDim.setBackgroundResource(R.drawable.setting_stop);
		}
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orient_yn")))  { 
			imageView00Manager.setBackgroundResource(R.drawable.setting_start);
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "orientToast_yn")))  { 
				imageView00ManagerToast.setBackgroundResource(R.drawable.setting_start);
			} else {
				imageView00ManagerToast.setBackgroundResource(R.drawable.setting_stop);
			}
		} else {
			imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
			imageView00ManagerToast.setVisibility(ImageView.INVISIBLE);
		}
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "call_yn")))  { 
			imageView10055_01.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView10055_01.setBackgroundResource(R.drawable.setting_stop);
		}
		// An enabled alarm row gets the red color, the same one mTimeSetListener applies after a
		// time is picked.
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_yn")))  { 
			imageView100timerStop.setBackgroundResource(R.drawable.setting_start);
			textview100timerStop.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
		} else {
			imageView100timerStop.setBackgroundResource(R.drawable.setting_stop);
			textview100timerStop.setTextColor(getResources().getColor(R.color.cus_title_color));
		}		
		// A missing hour defaults to "0". The minute gets a leading zero when it has one digit:
		// stored "5" becomes "05" and "0" becomes "00", while a missing minute stays "0".
		String hourOfDay_ = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_int_hour_value");
		if(hourOfDay_ == null || "".equals(hourOfDay_)){
			hourOfDay_ = "0";
		}
		String minute_ = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_int_min_value");
		if(minute_ == null || "".equals(minute_)){
			minute_ = "0";
		} else {
			if("0".equals(minute_)){
				minute_ = "00";
			} else {
				if(minute_.length() < 2) minute_ = "0" + minute_;
			}
		}
		
		// Converts the stored 24-hour value to 12-hour form: 0 to 11 are AM and 12 to 23 are PM,
		// hours above 12 lose 12, and 0 becomes 12. Stored hour 21 with minute 5 ends the label in
		// "[ 9 : 05 PM ]", hour 12 reads 12 PM, and hour 0 reads 12 AM. A non-numeric stored hour
		// makes parseInt throw, which ends this method and is printed by displayScreen's catch.
		String h = "AM";
		if(Integer.parseInt(hourOfDay_) < 12) { h = "AM"; }
		else { h = "PM"; }
		
		int h_a = 0;
		if(Integer.parseInt(hourOfDay_) > 12) { 
			h_a = Integer.parseInt(hourOfDay_) - 12;
		} else {
			h_a = Integer.parseInt(hourOfDay_);
		}		
		if(h_a == 0) h_a = 12;
		
		textview100timerStop.setText("- " + getApplicationContext().getString(R.string.threetab_alarm_stop_summary)  + " [ " + h_a + " : " + minute_ + " " + h + " ]");
		
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_yn")))  { 
			imageView100timerStart.setBackgroundResource(R.drawable.setting_start);
			textview100timerStart.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
		} else {
			imageView100timerStart.setBackgroundResource(R.drawable.setting_stop);
			textview100timerStart.setTextColor(getResources().getColor(R.color.cus_title_color));
		}
		// Same defaults and formatting as the stop label, applied to the start keys.
		String hourOfDay_start = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_int_hour_value");
		if(hourOfDay_start == null || "".equals(hourOfDay_start)){
			hourOfDay_start = "0";
		}
		String minute_start = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_int_min_value");
		if(minute_start == null || "".equals(minute_start)){
			minute_start = "0";
		} else {
			if("0".equals(minute_start)){
				minute_start = "00";
			} else {
				if(minute_start.length() < 2) minute_start = "0" + minute_start;
			}
		}
		
		String h2 = "AM";
		if(Integer.parseInt(hourOfDay_start) < 12) { h2 = "AM"; }
		else { h2 = "PM"; }
		
		int h_a2 = 0;
		if(Integer.parseInt(hourOfDay_start) > 12) { 
			h_a2 = Integer.parseInt(hourOfDay_start) - 12;
		} else {
			h_a2 = Integer.parseInt(hourOfDay_start);
		}		
		if(h_a2 == 0) h_a2 = 12;
		
		textview100timerStart.setText("- " + getApplicationContext().getString(R.string.threetab_alarm_start_summary)  + " [ " + h_a2 + " : " + minute_start + " " + h2 + " ]");
		
		if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "exeLowBattery")))  { 
			imageView004.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView004.setBackgroundResource(R.drawable.setting_stop);
		}
		// Runs last, once every row has its final icon, color and text.
		StringUtil.listViewAnimation(tableLayout);
	}

	//Alarm
	private void updateDisplayAlarmSetting(int mHour, int mMinute) throws Exception {
		// Finds the next moment the picked hour and minute occur: today at that time with seconds
		// and milliseconds cleared, or one day later if that moment has already passed. At 22:00,
		// picking 7:30 gives today's 7:30, which is past, so the first alarm is tomorrow at 7:30.
		// Picking 23:15 keeps today's 23:15.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, mHour);
		calendar.set(Calendar.MINUTE, mMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long sendTimeMillis = 0;
		if(calendar.getTimeInMillis() < System.currentTimeMillis()){
			// AlarmManager.INTERVAL_DAY is 86,400,000 ms, one 24-hour day, also used below as the
			// repeat interval.
			sendTimeMillis = (AlarmManager.INTERVAL_DAY + calendar.getTimeInMillis());	
		} else{
			sendTimeMillis = calendar.getTimeInMillis();
		}
		// timerFlag chooses the target: 1 schedules senderSleep and 2 schedules senderAwake. Any
		// other value computes the time but schedules nothing.
		if(timerFlag == 1){
			alarmSetting(sendTimeMillis, AlarmManager.INTERVAL_DAY, senderSleep);
		} else if(timerFlag == 2){
			alarmSetting(sendTimeMillis, AlarmManager.INTERVAL_DAY, senderAwake);
		}
	}
	
	/**
	 * RTC_WAKEUP counts in wall-clock milliseconds and wakes the device. setRepeating with a
	 * PendingIntent that already has an alarm replaces it, so picking a new time moves the alarm
	 * rather than adding a second one.
	 */
	private void alarmSetting(long startTime, long intevalTime, PendingIntent pIntent){    				
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, intevalTime, pIntent);		
	}   
	
	@Override
	protected Dialog onCreateDialog(int id) {    
		switch( id ){
		case TIME_DIALOG_ID:
			try{
				String hhour = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_int_hour_value");
				if(hhour == null || "".equals(hhour)){
					hhour = "0";
				}
				String mmin = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStop_int_min_value");
				if(mmin == null || "".equals(mmin)){
					mmin = "0";
				}
				return new TimePickerDialog(this, mTimeSetListener, Integer.parseInt(hhour), Integer.parseInt(mmin), false);				
			} catch(Exception ex){
				ex.printStackTrace();			
			}
			break;
		case TIME_DIALOG_ID_2:
			try{
				String hhour_2 = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_int_hour_value");
				if(hhour_2 == null || "".equals(hhour_2)){
					hhour_2 = "0";
				}
				String mmin_2 = AutoWakeLock.getPreferences(getApplicationContext(), "pickerTimerStart_int_min_value");
				if(mmin_2 == null || "".equals(mmin_2)){
					mmin_2 = "0";
				}
				return new TimePickerDialog(this, mTimeSetListener, Integer.parseInt(hhour_2), Integer.parseInt(mmin_2), false);				
			} catch(Exception ex){
				ex.printStackTrace();			
			}	
			break;
		}
		return null;
	}
	
	/**
	 * Shared by both pickers. The dialog is not identified in the callback, so timerFlag tells it
	 * which row to update. It saves the row's flag as "True" and the hour and minute as plain
	 * decimal strings, such as "7" and "5". It then rewrites the label in the same 12-hour form as
	 * ThreeTabDisplaySettingValue, turns it red and schedules the alarm.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			try{
				if(timerFlag == 1){
					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_yn", "True");
					imageView100timerStop.setBackgroundResource(R.drawable.setting_start);
					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_int_hour_value", hourOfDay + "");
					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStop_int_min_value",  minute    + "");
					
					String h = "AM";
					if(hourOfDay < 12) { h = "AM"; }
					else { h = "PM"; }
					
					int h_a = 0;
					if(hourOfDay > 12) { 
						h_a = hourOfDay - 12;
					} else {
						h_a = hourOfDay;
					}	
					if(h_a == 0) h_a = 12;
					// Minute padding: 0 gives "00", 7 gives "07" and 42 stays "42". Hour 13 with
					// minute 7 therefore yields "[ 1 : 07 PM ]".
					String min = "00";
					if(minute == 0){
						min = "00";
					} else {
						if(minute < 10) min = "0"+minute;
						else min = minute + "";
					}
					textview100timerStop.setText("- " + getApplicationContext().getString(R.string.threetab_alarm_stop_summary) + " [ " + h_a + " : " + min + " " + h + " ]");
					textview100timerStop.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
				} else if(timerFlag == 2){
					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_yn", "True");
					imageView100timerStart.setBackgroundResource(R.drawable.setting_start);
					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_int_hour_value", hourOfDay + "");
					AutoWakeLock.savePreferences(getApplicationContext(), "pickerTimerStart_int_min_value",  minute    + "");
					
					String h = "AM";
					if(hourOfDay < 12) { h = "AM"; }
					else { h = "PM"; }
					
					int h_a = 0;
					if(hourOfDay > 12) { 
						h_a = hourOfDay - 12;
					} else {
						h_a = hourOfDay;
					}	
					if(h_a == 0) h_a = 12;
					String min = "00";
					if(minute == 0){
						min = "00";
					} else {
						if(minute < 10) min = "0"+minute;
						else min = minute + "";
					}
					textview100timerStart.setText("- " + getApplicationContext().getString(R.string.threetab_alarm_start_summary) + " [ " + h_a + " : " + min + " " + h + " ]");
					textview100timerStart.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
				}
				// Runs for both flags after the preferences are saved; inside it the same flag
				// picks senderSleep or senderAwake.
				updateDisplayAlarmSetting(hourOfDay, minute);				
		    } catch (Exception ex) {
		    	ex.printStackTrace();
		    }
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Comes after super.onBackPressed, which finishes the activity, so these zoom animations
		// replace the default exit transition.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}	
	
	/**
	 * Builds one metadata map for Android phones holding install and execute URIs. It then asks
	 * the KakaoLink helper to open its app link with the store web URL, share text and title from
	 * resources, this package's name and version name, and UTF-8 encoding. It returns quietly when
	 * isAvailableIntent is false, and any exception is swallowed without output.
	 */
	private void sendKakao(){
		try{
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
	        metaInfoAndroid.put("installurl", "market://details?id=com.renratro.sensornearcover.pro");
	        metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
	        metaInfoArray.add(metaInfoAndroid);
			
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			if (!kakaoLink.isAvailableIntent()) {
				return;
			}
			String msg = getResources().getString(R.string.app_optionmenu_contents) + "";
			String url            = _LINK_URL;
			String appId          = getPackageName();
			// Version name read from the package manager for this package; if the lookup throws,
			// the empty catch below ends the share silently.
			String appVer         = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			String encoding       = "UTF-8";
			
			kakaoLink.openKakaoAppLink(this, url, msg, appId, appVer, (getResources().getString(R.string.app_optionmenu_title) + ""), encoding, metaInfoArray);
		} catch (Exception e){}
	}
}
