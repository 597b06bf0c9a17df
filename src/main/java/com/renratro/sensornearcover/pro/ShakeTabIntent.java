/*
 * Builds a settings screen as one TableLayout of inflated rows for shake-call sensitivity,
 * upside-down call mute, a link to the call-waiting screen and a flash alert test, storing choices
 * as "True"/"False" or number strings through AutoWakeLock preferences. onCreate prepares the
 * spinner adapters and the service intent, displayScreen builds and orders the rows, and
 * ThreeTabDisplaySettingValue then loads stored values into them. Most toggles stop
 * SensorOnService and start it again through SSSensorOnService.RealstartService. The flash test
 * runs two Timers, one flashing at a stored rate and one counting seconds until it calls
 * flashTimerStop.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.sensornearcover.pro.service.SSSensorOnService;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.KakaoLink;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ShakeTabIntent extends Activity implements OnClickListener{
	/**
	 * Opened with ACTION_VIEW by the first option menu item, while _LINK_URL below is the web page
	 * passed to KakaoLink as the shared link.
	 */
	private final String _LINK_MARKET 	= "market://details?id=com.renratro.sensornearcover.pro";
	private final String _LINK_URL 		= "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";
	/**
	 * Item ids used both when adding items in onCreateOptionsMenu and when dispatching in
	 * onOptionsItemSelected, so the two places must keep using the same constants.
	 */
	private static final int OPTION_MENU_01 = 2;
	private static final int OPTION_MENU_02 = 3;
	private static final int OPTION_MENU_03 = 4;
	private static final int OPTION_MENU_04 = 5;
	private TableLayout tableLayout;
	private LayoutInflater layoutInflater;
	private Context mContext;
	/**
	 * Explicit intent for SensorOnService, built once in onCreate and reused by each toggle that
	 * restarts the service, so it must exist before any row listener can fire.
	 */
	private Intent intentService;
	private ImageView imageViewPhoneUpper,imageView100shake,imageViewFlashCallYn,imageViewFlashMessageYn,imageViewFlashTitle,imageViewRowReceiving;
	private SeekBar  seekbarShake ;
	private TextView  textviewPhoneUpper,textviewshakeseektop,textview100shake,textview100shakecontent,textview100shakeComment,textviewtRowReceiving
						,textviewFlashTitle,textviewFlashCallYn,textviewFlashMessageYn,textviewFlashTime,textviewFlashPerSec,textviewFlashComment;
	private Button imageViewshakeimageBtn;
	/**
	 * Each flag is true while the next change callback of its widget comes from setup rather than
	 * the user; the listener skips saving once and then clears the flag. displayScreen sets all
	 * three back to true before building the rows.
	 */
	private boolean isDefaultSelectionshakeCalling = true,isDefaultSelectionFlashTime=true,isDefaultSelectionFlashPerSec=true;
	private Spinner spinnerFlashTime,spinnerFlashPerSec; 
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerFlashTime,arrayAdapterSpinnerFlashPerSec;
	/**
	 * True while the flash test is running; the flash title row switches on it, and flashTimerStop
	 * clears it so a later tap starts a new test.
	 */
	private boolean isDefaultFlashTest = false;
	/**
	 * task and timer drive the repeated flashes, while stopTimer and stopTask end the test after
	 * the chosen time; all four are created in flashTimerStart and cancelled and nulled in
	 * flashTimerStop.
	 */
	private FlashTimerTask task;
	private Timer timer;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI
	 * thread; flashTimerStop needs this because it can be reached from a Timer thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Seconds counted by StopTimerTask since the test began, written from the stop timer's thread
	 * and reset to zero on each start and stop.
	 */
	private int stopTimerCnt = 0;
	private Timer stopTimer;
	private StopTimerTask stopTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			
			// The layout must contain config_table_three, the table every row is added to later.
			setContentView(R.layout.include_shake_tab);
			layoutInflater	= (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			// Application context shared by the row listeners for preference reads and writes,
			// strings and toasts.
			mContext		= getApplicationContext();
			// Both adapters must be ready before displayScreen, which attaches them to the two
			// spinners; each spinner shows spinner_item when closed and a single-choice list when
			// open.
			arrayAdapterSpinnerFlashTime 	= ArrayAdapter.createFromResource(this, R.array.flashtime, R.layout.spinner_item);
			arrayAdapterSpinnerFlashTime.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			arrayAdapterSpinnerFlashPerSec 	= ArrayAdapter.createFromResource(this, R.array.flashpersec, R.layout.spinner_item);
			arrayAdapterSpinnerFlashPerSec.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			tableLayout		= (TableLayout)findViewById(R.id.config_table_three);
			intentService 	= new Intent(this, SensorOnService.class);
			// Any exception during setup is only printed, leaving the screen partly built instead
			// of closing the activity.
			displayScreen();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Returning true below makes the menu show; items carry the ids above and shortcut letters
        // a to d.
        MenuItem mi = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
        mi.setIcon(R.drawable.icon_star);
        mi.setAlphabeticShortcut('a');
        menu.add(0, OPTION_MENU_02, 0, getResources().getString(R.string.app_optionmenu_setting)).setIcon(R.drawable.icon_setting).setAlphabeticShortcut('b');
        menu.add(0, OPTION_MENU_03, 0, getResources().getString(R.string.app_optionmenu_share)).setIcon(R.drawable.icon_share).setAlphabeticShortcut('c');
        menu.add(0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_kakaoshare)).setIcon(R.drawable.btn_kakao).setAlphabeticShortcut('d');
        return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{

	        // Each handled id returns true to consume the selection; an unknown id, or an
	        // exception such as no app handling the market or share intent, falls through to the
	        // superclass.
	        switch(item.getItemId()){
		        case OPTION_MENU_01:
		        	Uri uri2 = Uri.parse(_LINK_MARKET);
			            Intent it2 = new Intent(Intent.ACTION_VIEW).setData(uri2);
			        startActivity(it2);
					return true;
				case OPTION_MENU_02:
					// The settings item just closes this screen, returning to whichever activity
					// started it.
					finish();
					return true;
				case OPTION_MENU_03:
			        // Share intent with plain text made of the contents string followed by a short
			        // link, with the title string as EXTRA_TITLE and an empty subject.
			        Intent intentMenu	= new Intent(Intent.ACTION_SEND);        	
					intentMenu.setType("text/plain");
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
					intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
					intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/iziqW");
					startActivity(intentMenu);
				        return true;
			case OPTION_MENU_04:
				sendKakao();
					return true;
			}

			}catch(Exception e){
				e.printStackTrace();
			}
		return super.onOptionsItemSelected(item);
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
		// Stops both flash timers and releases the camera through AutoWakeLock, so a running test
		// ends with the screen.
		flashTimerStop();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){

		}
	}
	private void displayScreen(){
		try{
			
			// Reset so that the first change callbacks fired while rows are built and restored are
			// not saved as user choices.
			isDefaultSelectionshakeCalling=true;
			isDefaultSelectionFlashTime=true;
			isDefaultSelectionFlashPerSec=true;
			
			tableLayout		= (TableLayout)findViewById(R.id.config_table_three);
			// Group one is a toggle row, a value button row, a seek bar row and a summary row;
			// top, middle and bottom round drawables give each group one rounded outline, and the
			// same pattern repeats for the groups below.
			TableRow tRowShake = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
			tRowShake.setBackgroundResource(R.drawable.top_round_75);
			textview100shake = (TextView)tRowShake.findViewById(R.id.table_row_text);
			textview100shake.setText(mContext.getString(R.string.threetab_shake_call_title));
			imageView100shake	= (ImageView)tRowShake.findViewById(R.id.table_row_image_on);
			imageView100shake.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the exact string "True" counts as on; a missing or any other stored
					// value counts as off, so the first tap turns the feature on.
					if("True".equals(AutoWakeLock.getPreferences(mContext,"shake_call_yn"))){
						AutoWakeLock.savePreferences(mContext, "shake_call_yn","False");
						imageView100shake.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, mContext.getString(R.string.threetab_toast_shake_call_stop), Toast.LENGTH_SHORT).show();
						// The seek bar can be moved only while shake-call is on, and
						// ThreeTabDisplaySettingValue applies the same rule at startup.
						seekbarShake.setEnabled(false);
					}else{
						AutoWakeLock.savePreferences(mContext, "shake_call_yn","True");
						imageView100shake.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, mContext.getString(R.string.threetab_toast_shake_call_start), Toast.LENGTH_SHORT).show();
						seekbarShake.setEnabled(true);
					}
					// After the new value is saved, the service is stopped and started again
					// through SSSensorOnService.RealstartService; the mute and call-flash toggles
					// follow the same sequence.
					stopService(intentService);
					SSSensorOnService.RealstartService(mContext,intentService);
				}
			});
			
			// Row whose button shows the current sensitivity number; both the seek bar listener
			// and ThreeTabDisplaySettingValue write its text.
			TableRow tRowshakeseektop= (TableRow)layoutInflater.inflate(R.layout.table_row_display_button, (ViewGroup)findViewById(R.id.table_row_display_btn));
			tRowshakeseektop.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewshakeseektop = (TextView)tRowshakeseektop.findViewById(R.id.table_row_text_btn);
			textviewshakeseektop.setText(mContext.getString(R.string.threetab_shake_call_summary_two));
			textviewshakeseektop.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageViewshakeimageBtn	= (Button)tRowshakeseektop.findViewById(R.id.table_row_image_button);
			
			TableRow tRowShakeseek= (TableRow)layoutInflater.inflate(R.layout.table_row_seek, (ViewGroup)findViewById(R.id.table_row_seekbar));
			tRowShakeseek.setBackgroundResource(R.drawable.middle_round_empty_75);
			seekbarShake = (SeekBar)tRowShakeseek.findViewById(R.id.row_seekbar);
			// Progress runs 0 to 6500, so stored sensitivity spans 500 to 7000; the listener is
			// attached only after setProgress(500), so that call saves nothing.
			seekbarShake.setMax(6500);
			seekbarShake.setProgress(500);
			seekbarShake.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The first callback, from the restore in ThreeTabDisplaySettingValue, is
					// skipped. Example: the user drags to 1500, the button shows 2000 and "2000"
					// is saved under shake_call_int_value.
					if(!isDefaultSelectionshakeCalling){
						// stored sensitivity is the seek bar progress offset by 500
						int num = 500+progress;
						imageViewshakeimageBtn.setText(num+"");
						AutoWakeLock.savePreferences(mContext, "shake_call_int_value",num+"");
					}
					isDefaultSelectionshakeCalling=false;
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			
			TableRow tRowShakecontent = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRowShakecontent.setBackgroundResource(R.drawable.bottom_round_75);
			textview100shakecontent = (TextView)tRowShakecontent.findViewById(R.id.table_row_text);
			textview100shakecontent.setText(mContext.getString(R.string.threetab_shake_call_summary));
			
			
			TableRow tRowPhoneUpper = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
			tRowPhoneUpper.setBackgroundResource(R.drawable.top_round_75);
			textviewPhoneUpper = (TextView)tRowPhoneUpper.findViewById(R.id.table_row_text);
			textviewPhoneUpper.setText(mContext.getString(R.string.threetab_call_upside_down_mute_title));
			imageViewPhoneUpper	= (ImageView)tRowPhoneUpper.findViewById(R.id.table_row_image_on);
			imageViewPhoneUpper.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("True".equals(AutoWakeLock.getPreferences(mContext,"phone_upper_call_mute_yn"))){
						AutoWakeLock.savePreferences(mContext, "phone_upper_call_mute_yn","False");
						imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "phone_upper_call_mute_yn","True");
						imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_start);
					}
					stopService(intentService);
					SSSensorOnService.RealstartService(mContext,intentService);
				}
			});
			TableRow tRowPhoneUpperComment = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRowPhoneUpperComment.setBackgroundResource(R.drawable.bottom_round_75);
			textview100shakeComment = (TextView)tRowPhoneUpperComment.findViewById(R.id.table_row_text);
			textview100shakeComment.setText(mContext.getString(R.string.threetab_call_upside_down_mute_comment));
			
			
			// A single fully rounded row whose image opens CallWaitIntent; it stores no setting
			// here.
			TableRow tRowReceiving = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));
			tRowReceiving.setBackgroundResource(R.drawable.row_all_round_75);
			textviewtRowReceiving = (TextView)tRowReceiving.findViewById(R.id.table_row_text);
			textviewtRowReceiving.setText(getString(R.string.threetab_call_receving_screen_comment));
			
			imageViewRowReceiving	= (ImageView)tRowReceiving.findViewById(R.id.table_row_image_screen_display);
			imageViewRowReceiving.setOnClickListener(new OnClickListener() {
	           @Override
	            public void onClick(View v) {
	               Intent mIntent = new Intent(mContext, CallWaitIntent.class);
	               ShakeTabIntent.this.startActivity(mIntent);
	               // Called right after startActivity so the zoom pair replaces the default
	               // transition for this launch.
	               ShakeTabIntent.this.overridePendingTransition(R.anim.zoom_appear,R.anim.zoom_disappear);
	                
	            }
	        });
			
			TableRow tRowFlashTitle = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
			tRowFlashTitle.setBackgroundResource(R.drawable.top_round_75);
			textviewFlashTitle = (TextView)tRowFlashTitle.findViewById(R.id.table_row_text);
			textviewFlashTitle.setText(mContext.getString(R.string.app_flash_alim_service));
			imageViewFlashTitle	= (ImageView)tRowFlashTitle.findViewById(R.id.table_row_image_on);
			imageViewFlashTitle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping starts the test when idle and stops it when running; flashTimerStop
					// also resets the flag and icon when the stop timer ends the test on its own.
					if(!isDefaultFlashTest){
						imageViewFlashTitle.setBackgroundResource(R.drawable.setting_start);
						isDefaultFlashTest = true;
						flashTimerStart();
					}else{
						imageViewFlashTitle.setBackgroundResource(R.drawable.setting_stop);
						isDefaultFlashTest = false;
						flashTimerStop();
					}
				}
			});
			
			TableRow tRowFlashComment = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRowFlashComment.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashComment = (TextView)tRowFlashComment.findViewById(R.id.table_row_text);
			textviewFlashComment.setText(mContext.getString(R.string.app_flash_alim_comment));
			
			
			TableRow tRowFlashCallYn = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
			tRowFlashCallYn.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashCallYn = (TextView)tRowFlashCallYn.findViewById(R.id.table_row_text);
			textviewFlashCallYn.setText(mContext.getString(R.string.app_flash_alim_call_yn));
			imageViewFlashCallYn	= (ImageView)tRowFlashCallYn.findViewById(R.id.table_row_image_on);
			imageViewFlashCallYn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same True/False toggle pattern for call flashing, followed by a service
					// restart.
					if("True".equals(AutoWakeLock.getPreferences(mContext,"phone_call_flash_yn"))){
						AutoWakeLock.savePreferences(mContext, "phone_call_flash_yn","False");
						imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "phone_call_flash_yn","True");
						imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_start);
					}
					stopService(intentService);
					SSSensorOnService.RealstartService(mContext,intentService);
				}
			});
			
			TableRow tRowFlashMessageYn = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
			tRowFlashMessageYn.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashMessageYn = (TextView)tRowFlashMessageYn.findViewById(R.id.table_row_text);
			textviewFlashMessageYn.setText(mContext.getString(R.string.app_flash_alim_message_yn));
			imageViewFlashMessageYn	= (ImageView)tRowFlashMessageYn.findViewById(R.id.table_row_image_on);
			imageViewFlashMessageYn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Saves the message-flash flag the same way, but unlike the call toggles this
					// listener does not restart the service.
					if("True".equals(AutoWakeLock.getPreferences(mContext,"phone_message_flash_yn"))){
						AutoWakeLock.savePreferences(mContext, "phone_message_flash_yn","False");
						imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(mContext, "phone_message_flash_yn","True");
						imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});
			
			
			
			TableRow tRowFlashTime = (TableRow)layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
			tRowFlashTime.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewFlashTime = (TextView)tRowFlashTime.findViewById(R.id.table_row_covertiming_text);
			textviewFlashTime.setText(getApplicationContext().getString(R.string.app_flash_alim_blink_time));
			textviewFlashTime.setTextColor(getResources().getColor(R.color.cus_root));
			spinnerFlashTime	= (Spinner)tRowFlashTime.findViewById(R.id.table_row_covertiming_spinner);
			spinnerFlashTime.setAdapter(arrayAdapterSpinnerFlashTime);
			// The saved value is the item position as a decimal string, which flashTimerStart maps
			// to a duration; the first callback comes from the initial selection and is skipped so
			// it does not overwrite the stored position.
			spinnerFlashTime.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { 
			    	if(!isDefaultSelectionFlashTime)AutoWakeLock.savePreferences(ShakeTabIntent.this.getApplicationContext(), "spinnerFlashTimePosition",String.valueOf(position));
			    	isDefaultSelectionFlashTime =false;
			    }
			    public void onNothingSelected(AdapterView<?> arg0) {}
			});
			
			TableRow tRowFlashPerSec = (TableRow)layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
			tRowFlashPerSec.setBackgroundResource(R.drawable.bottom_round_75);
			textviewFlashPerSec = (TextView)tRowFlashPerSec.findViewById(R.id.table_row_covertiming_text);
			textviewFlashPerSec.setText(getApplicationContext().getString(R.string.app_flash_alim_sec_blink_cnt));
			textviewFlashPerSec.setTextColor(getResources().getColor(R.color.cus_root));
			spinnerFlashPerSec	= (Spinner)tRowFlashPerSec.findViewById(R.id.table_row_covertiming_spinner);
			spinnerFlashPerSec.setAdapter(arrayAdapterSpinnerFlashPerSec);
			// Same pattern; the saved position later selects the flash period in flashTimerStart.
			spinnerFlashPerSec.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) { 
			    	if(!isDefaultSelectionFlashPerSec)AutoWakeLock.savePreferences(ShakeTabIntent.this.getApplicationContext(), "spinnerFlashPerSecPosition",String.valueOf(position));
			    	isDefaultSelectionFlashPerSec =false;
			    }
			    public void onNothingSelected(AdapterView<?> arg0) {}
			});
			
			
			// Divider rows go between rows of one group and the empty spacer rows go between
			// groups.
			TableRow line_1 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_2 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_3 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_4 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_5 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_6 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_7 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_8 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow line_9 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			
			TableRow hiddenEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty03 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty04 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			// Explicit indices 0 to 23 fix the order: shake group at 0 to 6, mute group at 8 to
			// 10, call screen row at 12, flash group at 14 to 22, with spacers at 7, 11, 13 and
			// 23.
			tableLayout.addView(tRowShake, 0);
			tableLayout.addView(line_1, 1);
			tableLayout.addView(tRowshakeseektop, 2);
			tableLayout.addView(line_2, 3);
			tableLayout.addView(tRowShakeseek, 4);
			tableLayout.addView(line_3, 5);
			tableLayout.addView(tRowShakecontent, 6);
			tableLayout.addView(hiddenEmpty01, 7);
			tableLayout.addView(tRowPhoneUpper, 8);
			tableLayout.addView(line_4, 9);
			tableLayout.addView(tRowPhoneUpperComment, 10);
			tableLayout.addView(hiddenEmpty02, 11);
			tableLayout.addView(tRowReceiving, 12);
			tableLayout.addView(hiddenEmpty03, 13);
			tableLayout.addView(tRowFlashTitle, 14);
			tableLayout.addView(line_5, 15);
			tableLayout.addView(tRowFlashComment, 16);
			tableLayout.addView(line_6, 17);
			tableLayout.addView(tRowFlashCallYn, 18);
			tableLayout.addView(line_7, 19);
			tableLayout.addView(tRowFlashTime, 20);
			tableLayout.addView(line_9, 21);
			tableLayout.addView(tRowFlashPerSec, 22);
			tableLayout.addView(hiddenEmpty04, 23);
			
			// Must run after every row is built, because it writes to the views and seek bar
			// stored in the fields set above.
			ThreeTabDisplaySettingValue();
			
		}catch(Exception e){
				e.printStackTrace();
		}
	}
	
	private void flashTimerStart(){
		try{
			// Reset so the stop countdown starts from zero for this test.
			stopTimerCnt =0;
	    	// New task and Timer objects are made on each start because a cancelled Timer or
	    	// TimerTask cannot be scheduled again.
	    	task = new FlashTimerTask();
			timer = new Timer();
	        
			// Position "0", empty or missing gives one flash per 1000 ms, "1" gives 600 ms, "2"
			// 250 ms, "3" 100 ms and any other value 1000 ms; the first flash comes after 500 ms.
			String spinnerFlashPerSecPosition = AutoWakeLock.getPreferences(mContext, "spinnerFlashPerSecPosition");
			if(spinnerFlashPerSecPosition== null || "".equals(spinnerFlashPerSecPosition) 
					|| "0".equals(spinnerFlashPerSecPosition)){
					timer.schedule(task, 500, 1000); 
				}else if("1".equals(spinnerFlashPerSecPosition)){
					timer.schedule(task, 500, 600); 
				}else if("2".equals(spinnerFlashPerSecPosition)){
					timer.schedule(task, 500, 250); 
				}else if("3".equals(spinnerFlashPerSecPosition)){
					timer.schedule(task, 500, 100); 
				}else{
					timer.schedule(task, 500, 1000); 
				}
        	
			// Positions "0" to "5" map to a stop value of 1, 2, 3, 5, 10 or 15, empty or missing
			// counts as "0", and anything else gives 60.
			String spinnerFlashTimePosition = AutoWakeLock.getPreferences(mContext, "spinnerFlashTimePosition");
		        
				if(spinnerFlashTimePosition== null || "".equals(spinnerFlashTimePosition) 
						|| "0".equals(spinnerFlashTimePosition)){
					stopTask = new StopTimerTask( 1) ;
				}else if("1".equals(spinnerFlashTimePosition)){
					stopTask = new StopTimerTask( 2) ;
				}else if("2".equals(spinnerFlashTimePosition)){
					stopTask = new StopTimerTask( 3) ;
				}else if("3".equals(spinnerFlashTimePosition)){
					stopTask = new StopTimerTask( 5) ;
				}else if("4".equals(spinnerFlashTimePosition)){
					stopTask = new StopTimerTask( 10) ;
				}else if("5".equals(spinnerFlashTimePosition)){
					stopTask = new StopTimerTask( 15) ;
				}else{
					stopTask = new StopTimerTask( 60) ;
				}
		        
		        // The stop task runs once a second from one second in. Example with value 1: at 1
		        // s and 2 s the count becomes 1 and 2, and at 3 s the count 2 exceeds 1, so
		        // flashing stops about 3 s after the tap, or roughly value plus 2 seconds in
		        // general.
		        stopTimer = new Timer();
		        stopTimer.schedule(stopTask,1000, 1000);

		}catch(Exception e){
				e.printStackTrace();
		}
	}
	
	private void flashTimerStop(){
		try{
			// Can be called when nothing is running, as from onDestroy, because each timer and
			// task is checked for null before it is cancelled.
			stopTimerCnt =0;
			isDefaultFlashTest = false;
			if(timer != null){
				// Cancelling from inside StopTimerTask is allowed; the current run finishes and no
				// further runs are scheduled.
				timer.cancel();
				timer = null;
			}
			if(task != null){
				 task.cancel();
				 task = null;
			}
			if(stopTimer != null){
				 stopTimer.cancel();
				 stopTimer = null;
			}
			if(stopTask != null){
				 stopTask.cancel();
				 stopTask = null;
			}
			// Runs after both timers are cancelled, so no new flash is scheduled once the camera
			// is released.
			AutoWakeLock.releaseCamera();
			// When StopTimerTask ends the test this method runs on a Timer thread, so the icon
			// change is posted to the UI thread through handler.
			handler.post(new Runnable() {
	              	@Override
	                  public void run() {
	              		imageViewFlashTitle.setBackgroundResource(R.drawable.setting_stop);
	                  }
	              });
		}catch(Exception e){
				e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the flash timer's thread at the chosen period and hands each step to
	 * AutoWakeLock.executeFlash; a failure is printed and does not stop later runs.
	 */
	private class FlashTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				AutoWakeLock.executeFlash();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Adds one tick per run to the shared stopTimerCnt and calls flashTimerStop once the count
	 * exceeds stopSettingvalue, the number chosen in flashTimerStart.
	 */
	private class StopTimerTask extends TimerTask {
	 	private int stopSettingvalue ;
    	 public StopTimerTask( int stopSettingvalue) {
		    	 this.stopSettingvalue = stopSettingvalue;
		 }
		@Override
		public void run() {
			try {
				if(stopTimerCnt > stopSettingvalue){
					flashTimerStop();
				}
				stopTimerCnt = stopTimerCnt + 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	
	
	private void ThreeTabDisplaySettingValue()throws Exception{
		
		// An empty or missing value defaults to "500", the lowest value the seek bar can store,
		// which places the bar at 0.
		String shakeProcgressVal = AutoWakeLock.getPreferences(mContext, "shake_call_int_value");
		if(shakeProcgressVal == null || "".equals(shakeProcgressVal))shakeProcgressVal="500";
		// This reverses the offset used in onProgressChanged. setProgress gives no callback when
		// the bar already stands there, so the skip flag is cleared here too. A non-numeric stored
		// value makes parseInt throw. displayScreen catches it, and every restore step after this
		// one is skipped.
		seekbarShake. setProgress(Integer.parseInt(shakeProcgressVal) -500);
		isDefaultSelectionshakeCalling = false;
		// The button shows the stored number in both branches; only the icon and whether the bar
		// can be moved depend on shake_call_yn.
		if("True".equals(AutoWakeLock.getPreferences(mContext, "shake_call_yn"))){
			imageView100shake.setBackgroundResource(R.drawable.setting_start);
			imageViewshakeimageBtn.setText(shakeProcgressVal);
			seekbarShake.setEnabled(true);
		}else{
			imageView100shake.setBackgroundResource(R.drawable.setting_stop);
			imageViewshakeimageBtn.setText(shakeProcgressVal);
			seekbarShake.setEnabled(false);
		}
		imageViewshakeimageBtn.setTextColor(Color.BLUE);
		
		
		if("True".equals(AutoWakeLock.getPreferences(mContext, "phone_upper_call_mute_yn"))){
			imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageViewPhoneUpper.setBackgroundResource(R.drawable.setting_stop);
		}
		
		if("True".equals(AutoWakeLock.getPreferences(mContext, "phone_call_flash_yn"))){
			imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageViewFlashCallYn.setBackgroundResource(R.drawable.setting_stop);
		}
		
		if("True".equals(AutoWakeLock.getPreferences(mContext, "phone_message_flash_yn"))){
			imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_start);
		}else{
			imageViewFlashMessageYn.setBackgroundResource(R.drawable.setting_stop);
		}
		
		// A stored position is applied directly, and an empty or missing one selects the first
		// item, matching the default flashTimerStart uses for an empty value.
		String spinnerFlashTimePosition = AutoWakeLock.getPreferences(mContext, "spinnerFlashTimePosition");
		if(spinnerFlashTimePosition != null && !"".equals(spinnerFlashTimePosition)){
			spinnerFlashTime.setSelection(Integer.parseInt(spinnerFlashTimePosition));
		}else{
			spinnerFlashTime.setSelection(0);
		}
		
		String spinnerFlashPerSecPosition = AutoWakeLock.getPreferences(mContext, "spinnerFlashPerSecPosition");
		if(spinnerFlashPerSecPosition != null && !"".equals(spinnerFlashPerSecPosition)){
			spinnerFlashPerSec.setSelection(Integer.parseInt(spinnerFlashPerSecPosition));
		}else{
			spinnerFlashPerSec.setSelection(0);
		}
		
		// Called last, once every row is in the table and holds its restored value.
		StringUtil.listViewAnimation(tableLayout);
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and overridePendingTransition right after
        // sets the zoom animations for that exit.
        overridePendingTransition(R.anim.zoom_disappear,R.anim.zoom_rev_appear);
    }
	
	private void sendKakao(){
		try{
		ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
		/* Android */
		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		metaInfoAndroid.put("os", "android");
		metaInfoAndroid.put("devicetype", "phone");
		metaInfoAndroid.put("installurl", "market://details?id=com.renratro.sensornearcover.pro");  // market for Phone app
		metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity"); // Custom scheme for Phone app
		metaInfoArray.add(metaInfoAndroid);
		KakaoLink kakaoLink = KakaoLink.getLink(mContext);
		// Sharing goes ahead only when isAvailableIntent reports true; otherwise the menu item
		// does nothing.
		if(kakaoLink.isAvailableIntent()){
			String msg = getResources().getString(R.string.app_optionmenu_contents)+"";
			// Passes the web store link, message, package name, versionName read from
			// PackageManager, title, "UTF-8" and the metadata list; the checked
			// NameNotFoundException from getPackageInfo and any other failure end in the empty
			// catch with no message.
			kakaoLink.openKakaoAppLink(this,_LINK_URL ,msg,
					getPackageName(),
					this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName,
					getResources().getString(R.string.app_optionmenu_title)+"","UTF-8",metaInfoArray);
		 }
		}catch(Exception e){
			
		}
		
	}
	
	
}
