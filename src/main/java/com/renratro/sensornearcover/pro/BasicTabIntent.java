/*
 * Builds a settings screen at run time as a table of inflated rows, shows values stored as string
 * preferences through AutoWakeLock, and writes each change back when the user taps a toggle, moves
 * a slider or picks a spinner entry. onCreate prepares the audio service, the service intent and
 * the spinner adapters, then displayScreen inflates and wires every row, inserts them into the
 * table and calls TwoTabDisplaySettingValue, which paints the stored state and ends in
 * soundChangeDisplay. Most changes are followed by a restart of SensorOnService through
 * SSSensorOnService, sometimes preceded by a stop. Boolean flags shared with the listeners swallow
 * the first callback a slider or spinner fires, so that callback saves nothing. The options menu
 * opens the store page, closes the screen, sends share text or hands a link to KakaoLink.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

/**
 * Each row in the table gets its own anonymous listener inside displayScreen; the activity-level
 * onClick is not attached to any of them here.
 */
public class BasicTabIntent extends Activity implements OnClickListener{
	/**
	 * Read in soundChangeDisplay for the chosen stream's maximum and current volume, and written
	 * by the sound slider's stop handler.
	 */
	private AudioManager audioManager = null;
	private LayoutInflater layoutInflater;
	/**
	 * Application context, used for every toast and for the SSSensorOnService start and stop
	 * calls.
	 */
	private Context mContext;
    /**
     * One intent aimed at SensorOnService, built once in onCreate and reused for every stop and
     * restart on this screen.
     */
    private Intent intentService;
    /**
     * Volume slider for the stream picked by spinnerSoundKind; its range is not set where it is
     * built but in soundChangeDisplay from that stream's maximum.
     */
    private SeekBar seekbarSoundShake;
    /**
     * Vibration value slider: range 0 to 950, shown and stored as progress plus 50, so the saved
     * value runs from 50 to 1000.
     */
    private SeekBar seekbarJindongShake;
    
    /**
     * Menu item ids; onOptionsItemSelected switches on these, so each must stay distinct from the
     * others.
     */
    private final static int OPTION_MENU_01 = 0x02; // 즐겨찾기
	private final static int OPTION_MENU_02 = 0x03; // 설정
	private final static int OPTION_MENU_03 = 0x04; // 공유하기
	private final static int OPTION_MENU_04 = 0x05; // 카카오톡 공유

	/**
	 * Opened with ACTION_VIEW by the first menu item.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro"; // 마켓이동
	/**
	 * Passed as the link argument when sendKakao opens the KakaoLink message.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro"; // 메뉴공유주소
	
	/**
	 * Each flag starts true and is cleared by the first callback of its widget, which is then
	 * ignored; displayScreen sets all of them to true again before attaching listeners.
	 */
	private boolean isDefaultSelectionScreenSound = true;
	private boolean isDefaultSelectionScreenSoundOn = true;
	private boolean isDefaultSelectionJindongCalling = true;
	private boolean isDefaultSelectionSound = true;
	private boolean isDefaultSelectionSoundKind = true;
    
    private Spinner spinnerScreenSoundOn;// 베터리가 풀일때 사운드소리
    /**
     * Its own adapter over the same array as the other screen-sound spinner, so getItem(position)
     * in each listener reads from that spinner's list.
     */
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerSoundOn;
    private Spinner spinnerScreenSound;// 베터리가 풀이 아닐때 사운드소리
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerSound;
    private Spinner spinnerSoundKind; //사운드의 종류을 설정한다.
    /**
     * Built from a separate array; only the position chosen from it is saved, not its text.
     */
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerSoundKindOn;
    
    private ImageView imageView00;
    private ImageView imageView01;
    private ImageView imageView46;
    private ImageView imageView47;
    private ImageView imageView1000_01;
	private TextView textview02;
	private TextView textview01;
	private TextView textview00;
	private TextView textview10;
	private TextView textview04;
	private TextView textview044;
	private TextView textview045;
	private TextView textviewSoundKind;
	private TextView textview1000_01;
	private TextView textview46;
	private TextView textview47;
	private TextView textview1100_2;
	private TextView textview1009_2;
	private Button imageViewJindongimageBtn;
	private Button imageViewSoundimageBtn;
	/**
	 * Target of all 32 rows that displayScreen inflates; also passed to the animation call at the
	 * end of TwoTabDisplaySettingValue.
	 */
	private TableLayout tableLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try{
			// Must run before any findViewById, or the table lookup below returns null.
			setContentView(R.layout.include_basic_tab);
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();
			// Names SensorOnService directly; the same intent object is handed to every start and
			// stop call.
			intentService = new Intent(this,SensorOnService.class);
			audioManager =(AudioManager)getSystemService(AUDIO_SERVICE);
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			
			// Items come from R.array.soundselectspiner and are shown with R.layout.spinner_item,
			// while the open list uses the platform dropdown layout.
			arrayAdapterSpinnerSound = ArrayAdapter.createFromResource(this, R.array.soundselectspiner, R.layout.spinner_item );
			arrayAdapterSpinnerSound.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			arrayAdapterSpinnerSoundOn = ArrayAdapter.createFromResource(this, R.array.soundselectspiner, R.layout.spinner_item );
			arrayAdapterSpinnerSoundOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			arrayAdapterSpinnerSoundKindOn = ArrayAdapter.createFromResource(this, R.array.soundkindvalue, R.layout.spinner_item );
			arrayAdapterSpinnerSoundKindOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Runs last because it attaches these adapters to spinners and reads the services set
			// above; any exception in it is printed by the catch below and the screen stays as far
			// as it was built.
			displayScreen();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*****************************************************************************/
	/** 메뉴버튼 생성 **/
	/*****************************************************************************/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Every item is added with group 0 and order 0; its id is what onOptionsItemSelected
		// matches.
		MenuItem item = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
		item.setIcon(R.drawable.icon_star);
		item.setAlphabeticShortcut('a'); // 메뉴에 단축키 설정
		
		item = menu.add(0, OPTION_MENU_02, 0, getResources().getString(R.string.app_optionmenu_setting));
		item.setIcon(R.drawable.icon_setting);
		item.setAlphabeticShortcut('b'); // 메뉴에 단축키 설정
		
		item = menu.add(0, OPTION_MENU_03, 0, getResources().getString(R.string.app_optionmenu_share));
		item.setIcon(R.drawable.icon_share);
		item.setAlphabeticShortcut('c'); // 메뉴에 단축키 설정
		
		item = menu.add(0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_kakaoshare));
		item.setIcon(R.drawable.btn_kakao);
		item.setAlphabeticShortcut('d'); // 메뉴에 단축키 설정
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The id chooses the case; ids not added by onCreateOptionsMenu go to the superclass.
		final int selectedItem = item.getItemId();
		boolean result = true;

		try {
			switch (selectedItem) {
			// Opens the store link through ACTION_VIEW; if no app handles it, startActivity throws
			// and the catch below falls back to the superclass result.
			case OPTION_MENU_01: // 마켓으로 이동하기
				Uri marketUri = Uri.parse(_LINK_MARKET);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
				startActivity(marketIntent);
				result = true;
				break;

			// Finishes this activity, whatever the menu label says.
			case OPTION_MENU_02: // 종료하기
				finish();
				result = true;
				break;

			case OPTION_MENU_03: // 친구에게 공유하기
				// Plain-text ACTION_SEND with the title and content strings; the subject is left
				// empty and the system picks the receiving app.
				Intent intentMenu = new Intent (android.content.Intent.ACTION_SEND);
				intentMenu.setType("text/plain");
				intentMenu.addCategory(android.content.Intent.CATEGORY_DEFAULT);
				intentMenu.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				intentMenu.putExtra(android.content.Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
				intentMenu.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/iziqW");
				startActivity(intentMenu);
				result = true;
				break;

			case OPTION_MENU_04: // 카카오톡 공유
				// result keeps its initial true here; sendKakao swallows its own exceptions, so
				// this case never reaches the catch.
				sendKakao();
				break;
			
			default:
				// Any id not handled above lets the superclass decide whether the event was
				// consumed.
				result = super.onOptionsItemSelected(item);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed launch still returns a value, taken from the superclass instead of true.
			result = super.onOptionsItemSelected(item);
		}

		return  result;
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

	/*****************************************************************************/
	/** 버튼 클릭 이벤트 **/
	/*****************************************************************************/
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	private void displayScreen(){
		try {
			// Reset before any listener is attached, so the first callback each widget fires after
			// being built is again ignored.
			isDefaultSelectionScreenSound = true;
			isDefaultSelectionScreenSoundOn = true;
			isDefaultSelectionJindongCalling = true;
			isDefaultSelectionSound = true;
			isDefaultSelectionSoundKind = true;
			
			tableLayout = (TableLayout) findViewById(R.id.config_table);
			
			//---------------------------------------------
			TableRow tRow00 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow00.setBackgroundResource(R.drawable.top_round_75);
			// Each row layout offers the same child ids, so the row's own findViewById picks out
			// its text and its image.
			textview00 = (TextView)tRow00.findViewById(R.id.table_row_text);
			textview00.setText(getApplicationContext().getString(R.string.twotab_booting_auto_start));
			imageView00 = (ImageView) tRow00.findViewById(R.id.table_row_image_on);
			
			// Boot auto-start toggle: flips system_onOff between "True" and "False", updates the
			// image and shows a toast.
			imageView00.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any stored value other than "True", including none at all, counts as off, so
					// the first tap always stores "True".
					String prefList = AutoWakeLock.getPreferences(getApplicationContext(), "system_onOff");
					if("True".equals(prefList)){
						AutoWakeLock.savePreferences(getApplicationContext(), "system_onOff", "False");
						imageView00.setBackgroundResource(R.drawable.setting_stop); 
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_system_bootin_stop), Toast.LENGTH_SHORT).show(); 
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "system_onOff", "True");
						imageView00.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_system_bootin_start), Toast.LENGTH_SHORT).show();
					}
				}
			});
			//---------------------------------------------
			TableRow lineOne = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow02 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow02.setBackgroundResource(R.drawable.bottom_round_75);
			textview02 = (TextView)tRow02.findViewById(R.id.table_row_text);
			textview02.setText(getApplicationContext().getString(R.string.twotab_booting_auto_start_summary));

			TableRow hiddenEmpty22 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			
			TableRow tRow01 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow01.setBackgroundResource(R.drawable.top_round_75);
			textview01 = (TextView)tRow01.findViewById(R.id.table_row_text);
			textview01.setText(getApplicationContext().getString(R.string.twotab_alimbar_yn));
			imageView01 = (ImageView) tRow01.findViewById(R.id.table_row_image_on);
			
			imageView01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Status bar toggle; besides its own image it shows or hides the memory sound
					// and rotation images, which depend on it.
					String prefList = AutoWakeLock.getPreferences(getApplicationContext(), "system_alimMsg");
					if("True".equals(prefList)){
						AutoWakeLock.savePreferences(getApplicationContext(), "system_alimMsg", "False");
						imageView01.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_statusbar_alim_stop), Toast.LENGTH_SHORT).show(); 
						// imageView46 and imageView47 are assigned further down in displayScreen;
						// a tap can only arrive after displayScreen returns, so both are set by
						// then.
						imageView46.setVisibility(View.INVISIBLE); // 상태바 메모리 사운드를 비활성화 한다.
						imageView47.setVisibility(View.INVISIBLE); // 상태바 진동 회전감지를 비활성화 한다.
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "system_alimMsg", "True");
						imageView01.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_statusbar_alim_start), Toast.LENGTH_SHORT).show();
						imageView46.setVisibility(View.VISIBLE);
						imageView47.setVisibility(View.VISIBLE);
					}
					
					// The service is stopped first and then started, unlike the vibration toggle
					// below, which only restarts it.
					stopService(intentService);
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			//---------------------------------------------
			TableRow lineOne_2 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow04 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow04.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview04 = (TextView)tRow04.findViewById(R.id.table_row_text);
			textview04.setText(getApplicationContext().getString(R.string.twotab_alimbar_yn_summary));
			// Only this summary row uses the red colour; the other summaries keep the layout's own
			// colour.
			textview04.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			//---------------------------------------------
			TableRow lineOne_22 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow044 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow044.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview044 = (TextView)tRow044.findViewById(R.id.table_row_text);
			textview044.setText(getApplicationContext().getString(R.string.twotab_alimbar_power_summary));
			//---------------------------------------------
			TableRow lineOne_23 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow045 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow045.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview045 = (TextView)tRow045.findViewById(R.id.table_row_text);
			textview045.setText(getApplicationContext().getString(R.string.twotab_alimbar_power_summary_two));
			
			//---------------------------------------------
			TableRow tRow46 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow46.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview46 = (TextView)tRow46.findViewById(R.id.table_row_text);
			textview46.setText(getApplicationContext().getString(R.string.alim_memory_sound_yn));
			textview46.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView46 = (ImageView) tRow46.findViewById(R.id.table_row_image_on);
			
			// Memory sound toggle: saves memory_sounYn and swaps the image, with no toast and no
			// service restart.
			imageView46.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String prefList = AutoWakeLock.getPreferences(getApplicationContext(), "memory_sounYn");
					if("True".equals(prefList)){
						AutoWakeLock.savePreferences(getApplicationContext(), "memory_sounYn", "False");
						imageView46.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "memory_sounYn", "True");
						imageView46.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});
			//---------------------------------------------
			TableRow tRow47 = (TableRow) layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
			tRow47.setBackgroundResource(R.drawable.bottom_round_75);
			textview47 = (TextView)tRow47.findViewById(R.id.table_row_text);
			textview47.setText(getApplicationContext().getString(R.string.alim_rotation_jindon_yn));
			textview47.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView47 = (ImageView) tRow47.findViewById(R.id.table_row_image_on);
			
			// Rotation toggle: same pattern on rotation_jinYn, also without a service restart.
			imageView47.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String prefList = AutoWakeLock.getPreferences(getApplicationContext(), "rotation_jinYn");
					if("True".equals(prefList)){
						AutoWakeLock.savePreferences(getApplicationContext(), "rotation_jinYn", "False");
						imageView47.setBackgroundResource(R.drawable.setting_stop);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "rotation_jinYn", "True");
						imageView47.setBackgroundResource(R.drawable.setting_start);
					}
				}
			});
			
			//-----------------------------------------------
			TableRow hiddenEmpty33 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			
			TableRow tRow1000 = (TableRow) layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
			tRow1000.setBackgroundResource(R.drawable.top_round_75);
			textview1000_01 = (TextView)tRow1000.findViewById(R.id.table_row_text);
			textview1000_01.setText(getApplicationContext().getString(R.string.twotab_jindong_on_yn));
			imageView1000_01 = (ImageView) tRow1000.findViewById(R.id.table_row_image_on);
			
			// Vibration toggle: saves jinDong_yn and enables the value slider only while it is on.
			imageView1000_01.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String prefList = AutoWakeLock.getPreferences(getApplicationContext(), "jinDong_yn");
					if("True".equals(prefList)){
						AutoWakeLock.savePreferences(getApplicationContext(), "jinDong_yn", "False");
						imageView1000_01.setBackgroundResource(R.drawable.setting_stop);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_jindong_on_select_stop), Toast.LENGTH_SHORT).show();
						// seekbarJindongShake is assigned later in this method; a click can only
						// come after displayScreen has finished, so the field is set by then.
						seekbarJindongShake.setEnabled(false);
					}else{
						AutoWakeLock.savePreferences(getApplicationContext(), "jinDong_yn", "True");
						imageView1000_01.setBackgroundResource(R.drawable.setting_start);
						Toast.makeText(mContext, getApplicationContext().getString(R.string.app_toast_jindong_on_select_start), Toast.LENGTH_SHORT).show();
						seekbarJindongShake.setEnabled(true);
					};
					// Called on both branches, after the preference is saved, so the restart sees
					// the new value.
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			//-----------------------------------------------
			TableRow lineOne_3 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow1100_2 = (TableRow) layoutInflater.inflate(R.layout.table_row_display_button, (ViewGroup)findViewById(R.id.table_row_display_btn));
			tRow1100_2.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview1100_2 = (TextView)tRow1100_2.findViewById(R.id.table_row_text_btn);
			textview1100_2.setText(getApplicationContext().getString(R.string.twotab_jindong_on_yn_summary));
			textview1100_2.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageViewJindongimageBtn = (Button) tRow1100_2.findViewById(R.id.table_row_image_button);
			// Blue text marks the number button; TwoTabDisplaySettingValue sets the same colour
			// again after writing the stored value.
			imageViewJindongimageBtn.setTextColor(Color.BLUE);
			//-----------------------------------------------
			TableRow lineOne_3_1 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow100JindongSeek = (TableRow) layoutInflater.inflate(R.layout.table_row_seek, (ViewGroup)findViewById(R.id.table_row_seekbar));
			tRow100JindongSeek.setBackgroundResource(R.drawable.bottom_round_75);
			seekbarJindongShake = (SeekBar) tRow100JindongSeek.findViewById(R.id.row_seekbar);
			// With the 50 offset added on save and removed on load, 950 here gives stored values
			// from 50 to 1000.
			seekbarJindongShake.setMax(950); // 기본값 설정
			// The listener is attached only below, so this call triggers no save.
			seekbarJindongShake.setProgress(50); // 기본값 설정
			
			seekbarJindongShake.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The service restarts once when the finger lifts, not on every step of the
					// drag.
					SSSensorOnService.RealstartService(mContext, intentService);
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The first change after the flag was reset is skipped, which covers the
					// setProgress in TwoTabDisplaySettingValue; after that every change is shown
					// and saved.
					if(!isDefaultSelectionJindongCalling){
						// Example: progress 450 gives 500, which the button shows and
						// shake_jindong_int_value stores as "500".
						int num = (progress+50);
						imageViewJindongimageBtn.setText(""+num);
						AutoWakeLock.savePreferences(getApplicationContext(), "shake_jindong_int_value", num+"");
					}
					isDefaultSelectionJindongCalling = false;
				}
			});
			//-----------------------------------------------
			TableRow hiddenEmpty44 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			//-----------------------------------------------
			TableRow tRow1009_2 = (TableRow) layoutInflater.inflate(R.layout.table_row_display_button, (ViewGroup)findViewById(R.id.table_row_display_btn));
			tRow1009_2.setBackgroundResource(R.drawable.top_round_75);
			textview1009_2 = (TextView)tRow1009_2.findViewById(R.id.table_row_text_btn);
			textview1009_2.setText(getApplicationContext().getString(R.string.twotab_sound_on_yn));
			imageViewSoundimageBtn = (Button) tRow1009_2.findViewById(R.id.table_row_image_button);
			imageViewSoundimageBtn.setTextColor(Color.BLUE);
			//-----------------------------------------------
			TableRow lineOne_4 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			
			TableRow tRowSoundKind = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
			tRowSoundKind.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewSoundKind = (TextView)tRowSoundKind.findViewById(R.id.table_row_covertiming_text);
			textviewSoundKind.setText(getApplicationContext().getString(R.string.app_basic_soundkind));
			spinnerSoundKind = (Spinner)tRowSoundKind.findViewById(R.id.table_row_covertiming_spinner);
			spinnerSoundKind.setAdapter(arrayAdapterSpinnerSoundKindOn);
			
			spinnerSoundKind.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// Skips the first selection event, then on each real pick saves the position,
					// restarts the service and redraws the sound settings.
					if(!isDefaultSelectionSoundKind){
						// Saved as the position number as text; the slider stop handler and
						// soundChangeDisplay compare it against "0" to "3".
						AutoWakeLock.savePreferences(getApplicationContext(), "spinnerSoundKind", String.valueOf(position));
						// Stop then start, so the service begins again with the new kind.
						SSSensorOnService.RealstopService(mContext, intentService);
						SSSensorOnService.RealstartService(mContext, intentService);
						// Redraws so the volume slider takes the range and level of the newly
						// chosen stream.
						soundChangeDisplay();
					}
					isDefaultSelectionSoundKind = false;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			//-----------------------------------------------
			TableRow lineOne_55 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow100SoundSeek = (TableRow) layoutInflater.inflate(R.layout.table_row_seek, (ViewGroup)findViewById(R.id.table_row_seekbar));
			tRow100SoundSeek.setBackgroundResource(R.drawable.middle_round_empty_75);
			// No max is set here; soundChangeDisplay sets it from the stream chosen by the kind
			// spinner.
			seekbarSoundShake = (SeekBar) tRow100SoundSeek.findViewById(R.id.row_seekbar);
			
			seekbarSoundShake.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Stored kind position picks the stream: "0" ring, "1" music, "2"
					// notification, "3" system; none stored or any other value falls back to
					// music.
					String soundKindPosition = AutoWakeLock.getPreferences(mContext, "spinnerSoundKind");
					if("0".equals(soundKindPosition)){
						// The slider position is passed as the volume index; FLAG_PLAY_SOUND makes
						// the platform play a sound at the new level.
						audioManager.setStreamVolume(AudioManager.STREAM_RING, seekBar.getProgress(),AudioManager.FLAG_PLAY_SOUND);
					}else if("1".equals(soundKindPosition)){
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(),AudioManager.FLAG_PLAY_SOUND);
					}else if("2".equals(soundKindPosition)){
						audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, seekBar.getProgress(),AudioManager.FLAG_PLAY_SOUND);
					}else if("3".equals(soundKindPosition)){
						audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, seekBar.getProgress(),AudioManager.FLAG_PLAY_SOUND);
					}else{
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(),AudioManager.FLAG_PLAY_SOUND);
					}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only the number on the button changes while dragging; the volume itself is
					// written in onStopTrackingTouch.
					if(!isDefaultSelectionSound){
						imageViewSoundimageBtn.setText(""+progress);
					}
					isDefaultSelectionSound = false;
				}
			});
			//-----------------------------------------------
			TableRow lineOne_5 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow1009 = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
			tRow1009.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview10 = (TextView)tRow1009.findViewById(R.id.table_row_covertiming_text);
			textview10.setText(getApplicationContext().getString(R.string.twotab_soundOff_yn_summary));
			spinnerScreenSound = (Spinner)tRow1009.findViewById(R.id.table_row_covertiming_spinner);
			spinnerScreenSound.setAdapter(arrayAdapterSpinnerSound);
			
			spinnerScreenSound.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// After the first skipped event, saves the chosen entry, restarts the service
					// without a stop, and redraws the sound settings.
					if(!isDefaultSelectionScreenSound){
						// Stores the entry text, not its position; soundChangeDisplay turns the
						// name back into an index.
						String ScreenHiddenVal = arrayAdapterSpinnerSound.getItem(position).toString();
						AutoWakeLock.savePreferences(getApplicationContext(), "spinnerScreenSound", ScreenHiddenVal);
						SSSensorOnService.RealstartService(mContext, intentService);
						soundChangeDisplay();
					}
					
					isDefaultSelectionScreenSound = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			//-----------------------------------------------
			TableRow lineOne_6 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRow1009_3 = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
			tRow1009_3.setBackgroundResource(R.drawable.bottom_round_75);
			// textview10 is reassigned here, so after this line the field refers to this row's
			// text and no longer to the one above.
			textview10 = (TextView)tRow1009_3.findViewById(R.id.table_row_covertiming_text);
			textview10.setText(getApplicationContext().getString(R.string.twotab_soundOn_yn_summary));
			spinnerScreenSoundOn = (Spinner)tRow1009_3.findViewById(R.id.table_row_covertiming_spinner);
			spinnerScreenSoundOn.setAdapter(arrayAdapterSpinnerSoundOn);
			
			spinnerScreenSoundOn.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					if(!isDefaultSelectionScreenSoundOn){
						// Same as the other screen-sound spinner, but saved under
						// spinnerScreenSoundOn.
						String ScreenHiddenVal = arrayAdapterSpinnerSoundOn.getItem(position).toString();
						AutoWakeLock.savePreferences(getApplicationContext(), "spinnerScreenSoundOn", ScreenHiddenVal);
						SSSensorOnService.RealstartService(mContext, intentService);
						soundChangeDisplay();
					}
					isDefaultSelectionScreenSoundOn = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			//-----------------------------------------------
			TableRow lineOne_24 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			
			//-----------------------------------------------
			TableRow lineOne_25 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow hiddenEmpty45 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			
			//-----------------------------------------------
			
			tableLayout.addView(tRow00, 0);
			//--
			tableLayout.addView(lineOne, 1);
			// Each addView index equals the number of rows added before it, so rows show in the
			// order listed here; moving one row means renumbering every later index.
			tableLayout.addView(tRow02, 2);
			//--
			tableLayout.addView(hiddenEmpty22, 3);
			//--
			tableLayout.addView(tRow01, 4);
			//--
			tableLayout.addView(lineOne_2, 5);
			tableLayout.addView(tRow04, 6);
			//--
			tableLayout.addView(lineOne_22, 7);
			tableLayout.addView(tRow044, 8);
			//--
			tableLayout.addView(lineOne_23, 9);
			tableLayout.addView(tRow045, 10);
			//--
			tableLayout.addView(lineOne_24, 11);
			// lineOne_24 and lineOne_25 are inflated near the end of the method but placed here,
			// before tRow46 and tRow47.
			tableLayout.addView(tRow46, 12);
			//--
			tableLayout.addView(lineOne_25, 13);
			tableLayout.addView(tRow47, 14);
			//--
			tableLayout.addView(hiddenEmpty33, 15);
			//--
			tableLayout.addView(tRow1000, 16);
			//--
			tableLayout.addView(lineOne_3, 17);
			tableLayout.addView(tRow1100_2, 18);
			//--
			tableLayout.addView(lineOne_3_1, 19);
			tableLayout.addView(tRow100JindongSeek, 20);
			//--
			tableLayout.addView(hiddenEmpty44, 21);
			//--
			tableLayout.addView(tRow1009_2, 22);
			//--
			tableLayout.addView(lineOne_4, 23);
			tableLayout.addView(tRowSoundKind, 24);
			//--
			tableLayout.addView(lineOne_55, 25);
			tableLayout.addView(tRow100SoundSeek, 26);
			//--
			tableLayout.addView(lineOne_5, 27);
			tableLayout.addView(tRow1009, 28);
			//--
			tableLayout.addView(lineOne_6, 29);
			tableLayout.addView(tRow1009_3, 30);
			//--
			tableLayout.addView(hiddenEmpty45, 31);
			
			// Runs only after every row and listener exists, because it writes into all of them.
			TwoTabDisplaySettingValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Paints the stored state into the rows built by displayScreen: each toggle image from its
	 * preference, the vibration slider and its number, then the sound section through
	 * soundChangeDisplay, then the table animation.
	 */
	private void TwoTabDisplaySettingValue(){
		try {
			// As in the click handlers, only the exact text "True" counts as on; anything else,
			// including no value, shows the stop image.
			String prefList = AutoWakeLock.getPreferences(getApplicationContext(), "system_onOff");
			if("True".equals(prefList)){
				imageView00.setBackgroundResource(R.drawable.setting_start); 
			}else{
				imageView00.setBackgroundResource(R.drawable.setting_stop); 
			}
			
			String prefList2 = AutoWakeLock.getPreferences(getApplicationContext(), "system_alimMsg");
			// Shows or hides the memory sound and rotation images to match the status bar toggle,
			// as its click handler does.
			if("True".equals(prefList2)){
				imageView01.setBackgroundResource(R.drawable.setting_start); 
				imageView46.setVisibility(View.VISIBLE);
				imageView47.setVisibility(View.VISIBLE);
			}else{
				imageView01.setBackgroundResource(R.drawable.setting_stop);
				imageView46.setVisibility(View.INVISIBLE);
				imageView47.setVisibility(View.INVISIBLE);
			}
			
			String prefList3 = AutoWakeLock.getPreferences(getApplicationContext(), "memory_sounYn");
			if("True".equals(prefList3)){
				imageView46.setBackgroundResource(R.drawable.setting_start); 
			}else{
				imageView46.setBackgroundResource(R.drawable.setting_stop); 
			}
			
			String prefList4 = AutoWakeLock.getPreferences(getApplicationContext(), "rotation_jinYn");
			if("True".equals(prefList4)){
				imageView47.setBackgroundResource(R.drawable.setting_start); 
			}else{
				imageView47.setBackgroundResource(R.drawable.setting_stop); 
			}
			
			String prefList6 = AutoWakeLock.getPreferences(getApplicationContext(), "jinDong_yn");
			if("True".equals(prefList6)){
				imageView1000_01.setBackgroundResource(R.drawable.setting_start); 
			}else{
				imageView1000_01.setBackgroundResource(R.drawable.setting_stop); 
			}
			
			String jindongProcgressVal = AutoWakeLock.getPreferences(getApplicationContext(), "shake_jindong_int_value");
			// When nothing is saved, 500 is used. The stored number goes to the button text as it
			// is, and to setProgress less the 50 offset. setProgress gives no callback when the
			// slider already stands there, so the skip flag is cleared here too. A non-numeric value
			// makes parseInt throw, and the catch then skips the sound display and the animation.
			if(jindongProcgressVal == null || "".equals(jindongProcgressVal))jindongProcgressVal = "500";
			seekbarJindongShake.setProgress(Integer.parseInt(jindongProcgressVal) - 50); 
			isDefaultSelectionJindongCalling = false;
			
			// Both branches write the same text; only whether the slider accepts input follows
			// jinDong_yn.
			if("True".equals(prefList6)){
				imageViewJindongimageBtn.setText(jindongProcgressVal);
				seekbarJindongShake.setEnabled(true);
			}else{
				imageViewJindongimageBtn.setText(jindongProcgressVal);
				seekbarJindongShake.setEnabled(false);
			}
			imageViewJindongimageBtn.setTextColor(Color.BLUE);
			
			// Called after the vibration values, so an exception in the sound part cannot leave
			// the vibration row unset.
			soundChangeDisplay();
			// Runs last, once every row holds its value.
			StringUtil.listViewAnimation(tableLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*****************************************************************************/
	/** 저장된 사운드 설정 값을 화면에 표시한다.								**/
	/*****************************************************************************/
	private void soundChangeDisplay(){
		// Turns the two stored screen-sound names back into spinner positions, enables or disables
		// the volume part, and sets the kind spinner and volume slider from the stored stream
		// kind. A null stored name makes equals throw, and the catch then skips everything that
		// follows.
		try {
			int spinnerScreenSoundCntInt = 0;
			String spinnerScreenSoundCnt = "";
			
			spinnerScreenSoundCnt = AutoWakeLock.getPreferences(this, "spinnerScreenSound");
			// The positions 0 to 10 only show the right entry if R.array.soundselectspiner lists
			// the names in this same order.
			if(spinnerScreenSoundCnt.equals("No Use")){
				spinnerScreenSoundCntInt = 0;
			}else if(spinnerScreenSoundCnt.equals("Camera")){
				spinnerScreenSoundCntInt = 1;
			}else if(spinnerScreenSoundCnt.equals("Click")){
				spinnerScreenSoundCntInt = 2;
			}else if(spinnerScreenSoundCnt.equals("Dororong")){
				spinnerScreenSoundCntInt = 3;
			}else if(spinnerScreenSoundCnt.equals("Star")){
				spinnerScreenSoundCntInt = 4;
			}else if(spinnerScreenSoundCnt.equals("Horse")){
				spinnerScreenSoundCntInt = 5;
			}else if(spinnerScreenSoundCnt.equals("Cow")){
				spinnerScreenSoundCntInt = 6;
			}else if(spinnerScreenSoundCnt.equals("Ready")){
				spinnerScreenSoundCntInt = 7;
			}else if(spinnerScreenSoundCnt.equals("Gameover")){
				spinnerScreenSoundCntInt = 8;
			}else if(spinnerScreenSoundCnt.equals("Ring_1")){
				spinnerScreenSoundCntInt = 9;
			}else if(spinnerScreenSoundCnt.equals("Ring_2")){
				spinnerScreenSoundCntInt = 10;
			}else{
				spinnerScreenSoundCntInt = 0;
				spinnerScreenSoundCnt = "No Use";
			}
			spinnerScreenSound.setSelection(spinnerScreenSoundCntInt);
			
			int spinnerScreenSoundOnCntInt = 0;
			String spinnerScreenSoundOnCnt = "";
			
			spinnerScreenSoundOnCnt = AutoWakeLock.getPreferences(this, "spinnerScreenSoundOn");
			if(spinnerScreenSoundOnCnt.equals("No Use")){
				spinnerScreenSoundOnCntInt = 0;
			}else if(spinnerScreenSoundOnCnt.equals("Camera")){
				spinnerScreenSoundOnCntInt = 1;
			}else if(spinnerScreenSoundOnCnt.equals("Click")){
				spinnerScreenSoundOnCntInt = 2;
			}else if(spinnerScreenSoundOnCnt.equals("Dororong")){
				spinnerScreenSoundOnCntInt = 3;
			}else if(spinnerScreenSoundOnCnt.equals("Star")){
				spinnerScreenSoundOnCntInt = 4;
			}else if(spinnerScreenSoundOnCnt.equals("Horse")){
				spinnerScreenSoundOnCntInt = 5;
			}else if(spinnerScreenSoundOnCnt.equals("Cow")){
				spinnerScreenSoundOnCntInt = 6;
			}else if(spinnerScreenSoundOnCnt.equals("Ready")){
				spinnerScreenSoundOnCntInt = 7;
			}else if(spinnerScreenSoundOnCnt.equals("Gameover")){
				spinnerScreenSoundOnCntInt = 8;
			}else if(spinnerScreenSoundOnCnt.equals("Ring_1")){
				spinnerScreenSoundOnCntInt = 9;
			}else if(spinnerScreenSoundOnCnt.equals("Ring_2")){
				spinnerScreenSoundOnCntInt = 10;
			}else{
				spinnerScreenSoundOnCntInt = 0;
				spinnerScreenSoundOnCnt = "No Use";
			}
			spinnerScreenSoundOn.setSelection(spinnerScreenSoundOnCntInt);
			
			// With neither screen sound in use, the volume slider stops taking input and the kind
			// spinner is hidden; one sound in use is enough to turn both back on.
			if("No Use".equals(spinnerScreenSoundCnt) && "No Use".equals(spinnerScreenSoundOnCnt)){ 
				seekbarSoundShake.setEnabled(false);
				spinnerSoundKind.setVisibility(View.INVISIBLE);
			}else{
				seekbarSoundShake.setEnabled(true);
				spinnerSoundKind.setVisibility(View.VISIBLE);
			}
			
			String soundKindPosition = AutoWakeLock.getPreferences(this, "spinnerSoundKind");
			// Each kind branch selects that spinner position and reads the maximum and current
			// volume of one fixed stream number. Example: a maximum of 15 and a current level of 7
			// give a slider from 0 to 15 set at 7, and the button shows "7".
			if("0".equals(soundKindPosition)){
				spinnerSoundKind.setSelection(0);
				seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(2));
				// If the sound flag is still set, this setProgress fires the skipped first
				// callback; the text is written on the next line either way.
				seekbarSoundShake.setProgress(audioManager.getStreamVolume(2));
				imageViewSoundimageBtn.setText(""+audioManager.getStreamVolume(2));
			}else if("1".equals(soundKindPosition)){
				spinnerSoundKind.setSelection(1);
				seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(3));
				seekbarSoundShake.setProgress(audioManager.getStreamVolume(3));
				imageViewSoundimageBtn.setText(""+audioManager.getStreamVolume(3));
			}else if("2".equals(soundKindPosition)){
				spinnerSoundKind.setSelection(2);
				seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(5));
				seekbarSoundShake.setProgress(audioManager.getStreamVolume(5));
				imageViewSoundimageBtn.setText(""+audioManager.getStreamVolume(5));
			}else if("3".equals(soundKindPosition)){
				spinnerSoundKind.setSelection(3);
				seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(1));
				seekbarSoundShake.setProgress(audioManager.getStreamVolume(1));
				imageViewSoundimageBtn.setText(""+audioManager.getStreamVolume(1));
			}else{
				// No stored kind or an unknown value shows position 1 and its stream, matching the
				// music fallback in the slider stop handler.
				spinnerSoundKind.setSelection(1);
				seekbarSoundShake.setMax(audioManager.getStreamMaxVolume(3));
				seekbarSoundShake.setProgress(audioManager.getStreamVolume(3));
				imageViewSoundimageBtn.setText(""+audioManager.getStreamVolume(3));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so the closing uses these two animations in place of the default
		// transition.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear );
	}
	
	//카카오톡 같이하기--------------------------------------------------
	private void sendKakao() {
		// Builds one metadata map, wraps it in a list and opens a link message through KakaoLink
		// with the app's package name, version name, title and content text. Any exception,
		// including a missing package lookup, is swallowed and nothing is shown.
		try {
			@SuppressWarnings("serial")
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			
			// The initializer block in this anonymous subclass fills the map when it is created;
			// capacity 1 only sets the starting size, and the four entries still fit.
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1){
				{
					put("os", "android");
					put("devicetype", "phone");
					put("installurl", "market://details?id=com.renratro.sensornearcover.pro");
					put("executeurl", "sensorHeartExe://startSensorActivity");
				}
			};

			metaInfoArray.add(metaInfoAndroid);

			// Built from the application context; isAvailableIntent on the next line decides
			// whether anything is opened.
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// When this returns false the method returns quietly, without a toast or any other
			// message.
			if (kakaoLink.isAvailableIntent()) {
				String msg = getResources().getString(R.string.app_optionmenu_contents);
				// The version name is read from the package manager at the time of sending; the
				// text goes out with the "UTF-8" encoding name and the metadata list built above.
				kakaoLink.openKakaoAppLink(this, _LINK_URL, msg, getPackageName(), (getPackageManager().getPackageInfo(getPackageName(), 0)).versionName,getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
			}
		} catch (Exception e) {}
	}
}
