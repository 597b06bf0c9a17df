/*
 * Serves as the app's start screen. On creation it applies any saved language and seeds default
 * preferences on the first run. If the "coverMainYn" preference is "True", it restarts the cover
 * service, then builds two tables of rows. The top table holds a device-admin toggle and a service
 * start/stop toggle. The middle table holds navigation rows and is shown only while admin rights
 * are active and "coverMainYn" is "True". The "coverMainYn" preference is shared state: the
 * service toggle, the admin toggle and the display refresh methods all read or write it, and each
 * refresh asks DevicePolicyManager for the live admin state. The rows must be inflated before
 * OneTabDisplaySettingValue runs, because it touches the row views. The options menu offers
 * rating, settings, plain-text sharing and sharing through the KakaoLink helper.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renratro.sensornearcover.pro.service.SSSensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.KakaoLink;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Activity that owns both tables and all row listeners, and handles the device-admin request round
 * trip through onActivityResult.
 */
public class InitIntent extends Activity implements OnClickListener {

	/**
	 * Menu item ids are offset from Menu.FIRST, which is 1, so the four items get ids 2 to 5;
	 * onOptionsItemSelected switches on these same constants.
	 */
	private static final int OPTION_MENU_01 = Menu.FIRST + 1;
	private static final int OPTION_MENU_02 = Menu.FIRST + 2;
	private static final int OPTION_MENU_03 = Menu.FIRST + 3;
	private static final int OPTION_MENU_04 = Menu.FIRST + 4;
	
	/**
	 * Application context stored statically in onCreate; the row click handlers and preference
	 * calls use it, so it is null until the first onCreate runs.
	 */
	public static Context mInitContext ;
	private LayoutInflater layoutInflater;
	/**
	 * One intent used both to start the service through SSSensorOnService.RealstartService and to
	 * stop it with stopService, so both paths target the same component.
	 */
	private Intent intentService ;
	/**
	 * tableLayout holds the admin and service toggles; tableLayoutMiddle holds the navigation
	 * rows, whose visibility follows admin and service state.
	 */
	private TableLayout tableLayout,  tableLayoutMiddle; 	
	
	/**
	 * Row views are reassigned on every displayScreen call; imageView02 and textview001Service are
	 * also updated later from click handlers and onActivityResult.
	 */
	private TextView textview01, textview001Service, 
					textview02,textview03,textview04;
	private TextView textview10,textview11,textview12,textview13,textview14,textview15,textview16,textview17,textview18,textviewSmart, textview177;
	private ImageView imageView01, imageView02,imageView03, imageView04;
	private ImageView imageView10,imageView11,imageView12,imageView13,imageView14,imageView15,imageView16,imageView17,imageView18,imageViewSmart, imageView177;
	
	/**
	 * Together these identify this app's admin receiver and query or drop its active-admin status.
	 */
	private DevicePolicyManager mDPM ;
	private ComponentName mAdminName ;	
	/**
	 * Request code passed with the add-admin intent and matched again in onActivityResult.
	 */
	private int REQUEST_ENABLE = 1;
	
	/**
	 * Language code applied in the last onCreate, or empty if none was saved; onResume compares it
	 * with the stored preference to decide whether to rebuild the screen.
	 */
	private String currentLangusage = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try{
			// The locale is set before setContentView so the layout and every getString call below
			// resolve in the chosen language; a null or empty preference leaves the system locale
			// in place and currentLangusage empty.
			mInitContext = this.getApplicationContext();
			String locallan = AutoWakeLock.getPreferences(mInitContext, "local_saved_language");
			if(locallan != null && !"".equals(locallan)) {
				StringUtil.setLocale(this.getBaseContext(), locallan);
				currentLangusage= locallan;
			}
			
			setContentView(R.layout.init_intent);			
			
			layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			
			
			// The intent is built before init runs, because init may start the service with it.
			intentService = new Intent(this, com.renratro.sensornearcover.pro.service.SensorOnService.class);

			mDPM = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
	        mAdminName = new ComponentName(this, MyAdmin.class);
	        
			tableLayout = (TableLayout)findViewById(R.id.config_table); 
			tableLayoutMiddle = (TableLayout)findViewById(R.id.config_table_middle); 
			
			// init runs first so the service can be restarted and first-run defaults written
			// before displayScreen reads preference and admin state to build the rows. Any
			// exception here leaves the screen partly built, with only a stack trace.
			init();
			displayScreen();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the service when it was left on, then writes first-run defaults.
	 */
	private void init() {
		try {
			
			// "True".equals(...) is null-safe and matches only that exact capitalization, so any
			// other stored value counts as off. The service is requested on every creation while
			// the flag is on.
			if("True".equals(AutoWakeLock.getPreferences(this, "coverMainYn")) ) {
				SSSensorOnService.RealstartService(mInitContext, intentService);
			}
			
			// An empty install flag marks a first run. Each default below is written only if its
			// own key is still empty, so values the user already set are kept.
			String installedFlag = AutoWakeLock.getPreferences(this, "Installed_20150101");
			
			if("".equals(installedFlag)) {
				
				if("".equals(AutoWakeLock.getPreferences(mInitContext, "patch_yn"))) 
					AutoWakeLock.savePreferences(mInitContext, "patch_yn", "1 Step");
					
				if("".equals(AutoWakeLock.getPreferences(mInitContext, "screenOn_yn"))) 
					AutoWakeLock.savePreferences(mInitContext, "screenOn_yn", "True");
				
				if("".equals(AutoWakeLock.getPreferences(mInitContext, "screenOff_yn"))) 
					AutoWakeLock.savePreferences(mInitContext, "screenOff_yn", "True");
				
				if("".equals(AutoWakeLock.getPreferences(mInitContext, "system_alimMsg"))) 
					AutoWakeLock.savePreferences(mInitContext, "system_alimMsg", "True");
				
				if("".equals(AutoWakeLock.getPreferences(mInitContext, "call_yn"))) 
					AutoWakeLock.savePreferences(mInitContext, "call_yn", "True");
				
				if("".equals(AutoWakeLock.getPreferences(mInitContext, "screenLock_OnOff"))) 
					AutoWakeLock.savePreferences(mInitContext, "screenLock_OnOff", "True");
				
				// The flag is written after all defaults, so if an exception interrupts the block,
				// the flag stays empty and the whole block runs again on the next creation.
				AutoWakeLock.savePreferences(mInitContext, "Installed_20150101", "True");
			}
			
			
		}catch(Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 *  Option Menu 
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds the four items in a fixed order with shortcuts a to d; returning true makes the
		// menu show.
		super.onCreateOptionsMenu(menu);

		MenuItem like = menu.add(Menu.NONE, OPTION_MENU_01 , Menu.NONE, getResources().getString(R.string.app_optionmenu_like));
		like.setIcon(R.drawable.icon_star);
		like.setAlphabeticShortcut('a');

		MenuItem setting = menu.add(Menu.NONE, OPTION_MENU_02 , Menu.NONE, getResources().getString(R.string.app_optionmenu_setting));
		setting.setIcon(R.drawable.icon_setting);
		setting.setAlphabeticShortcut('b');
		
		MenuItem share = menu.add(Menu.NONE, OPTION_MENU_03 , Menu.NONE, getResources().getString(R.string.app_optionmenu_share));
		share.setIcon(R.drawable.icon_share);
		share.setAlphabeticShortcut('c');
			
		MenuItem kakaoshare = menu.add(Menu.NONE, OPTION_MENU_04 , Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare));
		kakaoshare.setIcon(R.drawable.btn_kakao);
		kakaoshare.setAlphabeticShortcut('d');
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Holds the result: true for the four handled items, otherwise whatever the superclass
		// returns.
		boolean b = false;

		try{
			switch(item.getItemId()){
				case OPTION_MENU_01:
					// Opens the store app's listing through the market scheme. If no app handles
					// it, startActivity throws, and the catch below falls back to the superclass
					// result.
					Uri uri = Uri.parse(_LINK_MARKET);
					Intent intentLike = new Intent(Intent.ACTION_VIEW).setData(uri);
					startActivity(intentLike);
					b = true;
					break;
				case OPTION_MENU_02:
					// Despite the variable name, this item opens the BasicTabIntent settings
					// screen with the same zoom transition the rows use.
					Intent intentShare = new Intent(mInitContext, BasicTabIntent.class);
					startActivity(intentShare);
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);				
					b = true;
					break;
				case OPTION_MENU_03:
					// Sends a plain-text share with the title and message from string resources,
					// letting the system pick the target app.
					Intent intentMenu = new Intent(Intent.ACTION_SEND);
					intentMenu.setType("text/plain");
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
					intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
					intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents)+"\n http://goo.gl/iziqW");
					startActivity(intentMenu);
					b = true;
					break;
				case OPTION_MENU_04:
					sendKakao();
					b = true;
					break;
				default:
					b = super.onOptionsItemSelected(item);
					break;
			}
		} catch (Exception e){
			e.printStackTrace();
			b = super.onOptionsItemSelected(item);
		}

		return b;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	/**
	 * Rebuilds the screen when the saved language differs from the one applied at creation. For
	 * example, the screen was created with "" and the user saved "en" elsewhere; on return ""
	 * differs from "en", so the activity finishes and relaunches, and the new onCreate stores
	 * "en". A null preference skips the check.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			String locallan = AutoWakeLock.getPreferences(getApplicationContext(), "local_saved_language");
			if(locallan != null) {
				if(!currentLangusage.equals(locallan)) {
					finish();
					startActivity(getIntent());
				}
			}
			
		} catch (Exception e) {
		e.printStackTrace();
			
		}
		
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
		v.getId();
	}
	
	/**
	 * Rebuilds both tables from scratch. Clearing them first keeps repeated calls from stacking
	 * duplicate rows.
	 */
	private void displayScreen() {
		
		try{	
			
			tableLayout.removeAllViews();
			tableLayoutMiddle.removeAllViews();
			
	        ///////////////////////////////////////////////////////////////////////////////////
			// First Tab 서비스 메니저
			///////////////////////////////////////////////////////////////////////////////////	
			TableRow tRow01 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));  
			// The top-rounded, plain and bottom-rounded backgrounds group consecutive rows into
			// one visual block.
			tRow01.setBackgroundResource(R.drawable.top_round_75);
			textview01 = (TextView)tRow01.findViewById(R.id.table_row_text);
			textview01.setText(getApplicationContext().getString(R.string.twotab_gigi_manager));			
			imageView01 = (ImageView)tRow01.findViewById(R.id.table_row_image_on);
			// The admin row's image toggles device-admin rights on or off.
			imageView01.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        		adminActiveOnOff();
		        }
		    });	
			// Each separator and spacer is inflated as its own instance, because a view can have
			// only one parent and cannot be added twice.
			TableRow lineService01 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden_service, (ViewGroup)findViewById(R.id.table_line_service));  
			TableRow lineService02 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden_service, (ViewGroup)findViewById(R.id.table_line_service));  
			TableRow tRow001 = (TableRow)layoutInflater.inflate(R.layout.table_row_service, (ViewGroup)findViewById(R.id.table_row_textview_service));  
			tRow001.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Service = (TextView)tRow001.findViewById(R.id.table_row_text_service);
			textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_summary));			
			textview001Service.setTextColor(Color.RED);	
			TableRow hiddenEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow hiddenEmpty022 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow tRow02 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));  
			tRow02.setBackgroundResource(R.drawable.row_all_round_75);
			textview02 = (TextView)tRow02.findViewById(R.id.table_row_text);
			textview02.setText(getApplicationContext().getString(R.string.onetab_service_excute));			
			imageView02 = (ImageView)tRow02.findViewById(R.id.table_row_image_on);
			// The service toggle is visible only while admin rights are active (see
			// OneTabDisplaySettingValue).
			imageView02.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        		
		        	// If the flag is "True", the service is stopped and the flag saved as "False".
		        	// Otherwise the flag and icon change only when RealstartService reports
		        	// success, so a failed start leaves the stored state unchanged.
		        	if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn") ) ) {										
						stopService(intentService);	
						AutoWakeLock.savePreferences(mInitContext, "coverMainYn", "False");									
						imageView02.setBackgroundResource(R.drawable.setting_stop);	
						Toast.makeText(InitIntent.this,  getApplicationContext().getString(R.string.app_toast_smart_cover_cancel), Toast.LENGTH_SHORT).show();
					}else {										
						boolean stateCheck = SSSensorOnService.RealstartService(mInitContext, intentService);
						if(stateCheck) {
							AutoWakeLock.savePreferences(mInitContext, "coverMainYn", "True");
							imageView02.setBackgroundResource(R.drawable.setting_start);
							Toast.makeText(InitIntent.this,  getApplicationContext().getString(R.string.app_toast_smart_cover_start), Toast.LENGTH_SHORT).show();
						}
					}		
					// Runs in both branches so the middle table's visibility follows the new flag.
					serviceOnOFfDisplay();
		        }
		    });	
					
			// addView with an index needs that index to be no larger than the current child count.
			// Because the table was just cleared, the rows must be added in ascending order from
			// 0.
			tableLayout.addView(tRow01, 0);
			tableLayout.addView(lineService01, 1);			
			tableLayout.addView(tRow001, 2);
			tableLayout.addView(hiddenEmpty01, 3);
			tableLayout.addView(tRow02, 4);			
			tableLayout.addView(hiddenEmpty022, 5);
							          				
			
	        ///////////////////////////////////////////////////////////////////////////////////
			// Middle Tab 
			///////////////////////////////////////////////////////////////////////////////////	
			TableRow tRow10 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow10.setBackgroundResource(R.drawable.top_round_75);
			textview10 = (TextView)tRow10.findViewById(R.id.table_row_text);
			textview10.setText(getApplicationContext().getString(R.string.init_screen_onoff));			
			imageView10 = (ImageView)tRow10.findViewById(R.id.table_row_image_screen_display);
			imageView10.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, CoverTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow11 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow11.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview11 = (TextView)tRow11.findViewById(R.id.table_row_text);
			textview11.setText(getApplicationContext().getString(R.string.init_setting));			
			imageView11 = (ImageView)tRow11.findViewById(R.id.table_row_image_screen_display);
			imageView11.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, BasicTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow12 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow12.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview12 = (TextView)tRow12.findViewById(R.id.table_row_text);
			textview12.setText(getApplicationContext().getString(R.string.init_advanced));			
			imageView12 = (ImageView)tRow12.findViewById(R.id.table_row_image_screen_display);
			imageView12.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, AdvancedTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRowSmart = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRowSmart.setBackgroundResource(R.drawable.middle_round_empty_75);
			textviewSmart = (TextView)tRowSmart.findViewById(R.id.table_row_text);
			textviewSmart.setText(getApplicationContext().getString(R.string.init_smart));			
			imageViewSmart = (ImageView)tRowSmart.findViewById(R.id.table_row_image_screen_display);
			imageViewSmart.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, SmartTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow13 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow13.setBackgroundResource(R.drawable.bottom_round_75);
			textview13 = (TextView)tRow13.findViewById(R.id.table_row_text);
			textview13.setText(getApplicationContext().getString(R.string.init_special_app));			
			imageView13 = (ImageView)tRow13.findViewById(R.id.table_row_image_screen_display);
			imageView13.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, SpecialTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow14 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow14.setBackgroundResource(R.drawable.row_all_round_75);
			textview14 = (TextView)tRow14.findViewById(R.id.table_row_text);
			textview14.setText(getApplicationContext().getString(R.string.init_call_app));			
			textview14.setTextColor(getResources().getColor(R.color.panel_color_dblue_hl));
			imageView14 = (ImageView)tRow14.findViewById(R.id.table_row_image_screen_display);
			imageView14.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, ShakeTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow03 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow03.setBackgroundResource(R.drawable.row_all_round_75);
			textview03 = (TextView)tRow03.findViewById(R.id.table_row_text);
			textview03.setText(getApplicationContext().getString(R.string.onetab_service_float_excute));			
			textview03.setTextColor(getResources().getColor(R.color.panel_color_dblue_hl));
			imageView03 = (ImageView)tRow03.findViewById(R.id.table_row_image_screen_display);
			imageView03.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, FloatIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow04 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow04.setBackgroundResource(R.drawable.top_round_75);
			textview04 = (TextView)tRow04.findViewById(R.id.table_row_text);
			textview04.setText(getString(R.string.app_view_cover));			
			imageView04 = (ImageView)tRow04.findViewById(R.id.table_row_image_screen_display);
			imageView04.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, ViewCoverIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow177 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow177.setBackgroundResource(R.drawable.bottom_round_75);
			textview177 = (TextView)tRow177.findViewById(R.id.table_row_text);
			textview177.setText(getString(R.string.app_flip_cover));			
			imageView177 = (ImageView)tRow177.findViewById(R.id.table_row_image_screen_display);
			imageView177.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, FlipCoverIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow15 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow15.setBackgroundResource(R.drawable.top_round_75);
			textview15 = (TextView)tRow15.findViewById(R.id.table_row_text);
			textview15.setText(getApplicationContext().getString(R.string.onetab_system_display));			
			textview15.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView15 = (ImageView)tRow15.findViewById(R.id.table_row_image_screen_display);
			// System settings screens are launched in a new task, and any failure is swallowed so
			// a missing settings screen does not crash this one.
			imageView15.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	try {
		        		Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					} catch (Exception e) {
					}
		        }
		    });
			
			TableRow tRow16 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow16.setBackgroundResource(R.drawable.bottom_round_75);
			textview16 = (TextView)tRow16.findViewById(R.id.table_row_text);
			textview16.setText(getApplicationContext().getString(R.string.onetab_system_accesibility));			
			textview16.setTextColor(getResources().getColor(R.color.cus_title_color));
			imageView16 = (ImageView)tRow16.findViewById(R.id.table_row_image_screen_display);
			imageView16.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	try {
		        		Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
					} catch (Exception e) {
					}
		        }
		    });
			
			TableRow tRow17 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow17.setBackgroundResource(R.drawable.top_round_75);
			textview17 = (TextView)tRow17.findViewById(R.id.table_row_text);
			textview17.setText(getApplicationContext().getString(R.string.init_descript_app));			
			textview17.setTextColor(getResources().getColor(R.color.cus_root));
			imageView17 = (ImageView)tRow17.findViewById(R.id.table_row_image_screen_display);
			imageView17.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, DescriptTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow tRow18 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_display, (ViewGroup)findViewById(R.id.table_row_screen_display));  
			tRow18.setBackgroundResource(R.drawable.bottom_round_75);
			textview18 = (TextView)tRow18.findViewById(R.id.table_row_text);
			textview18.setText(getApplicationContext().getString(R.string.init_more_app));			
			textview18.setTextColor(getResources().getColor(R.color.cus_root));
			imageView18 = (ImageView)tRow18.findViewById(R.id.table_row_image_screen_display);
			imageView18.setOnClickListener(new OnClickListener(){
		        @Override
		        public void onClick(View v) {
		        	Intent intent = new Intent(InitIntent.mInitContext, MoreTabIntent.class);
	        		startActivity(intent);
	        		overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
		        }
		    });
			
			TableRow lineService11 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService12 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService13 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService14 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService15 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService16 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService17 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			TableRow lineService18 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));  
			
			TableRow hiddenEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty03 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty04 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty05 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty06 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
			TableRow hiddenEmpty07 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty_two, (ViewGroup)findViewById(R.id.table_hidden_empty_two));
					 
			// The 26 children take indices 0 to 25 with no gaps; reordering these calls out of
			// sequence would hit an index past the child count and throw.
			tableLayoutMiddle.addView(tRow10, 0);
			tableLayoutMiddle.addView(lineService11, 1); 
			tableLayoutMiddle.addView(tRow11, 2);
			tableLayoutMiddle.addView(lineService12, 3);
			tableLayoutMiddle.addView(tRow12, 4);
			tableLayoutMiddle.addView(lineService13, 5); 
			tableLayoutMiddle.addView(tRowSmart, 6);
			tableLayoutMiddle.addView(lineService14, 7);
			tableLayoutMiddle.addView(tRow13, 8);				
			tableLayoutMiddle.addView(hiddenEmpty02, 9);
			tableLayoutMiddle.addView(tRow14, 10);
			tableLayoutMiddle.addView(hiddenEmpty03, 11);
			tableLayoutMiddle.addView(tRow03, 12);	
			tableLayoutMiddle.addView(hiddenEmpty04, 13);
			tableLayoutMiddle.addView(tRow04, 14);
			tableLayoutMiddle.addView(lineService16, 15);
			tableLayoutMiddle.addView(tRow177, 16);
			tableLayoutMiddle.addView(hiddenEmpty05, 17);
			
			tableLayoutMiddle.addView(tRow15, 18);
			tableLayoutMiddle.addView(lineService17, 19);
			tableLayoutMiddle.addView(tRow16, 20);
			tableLayoutMiddle.addView(hiddenEmpty06, 21);
			tableLayoutMiddle.addView(tRow17, 22);
			tableLayoutMiddle.addView(lineService18, 23);
			tableLayoutMiddle.addView(tRow18, 24);
			tableLayoutMiddle.addView(hiddenEmpty07, 25);
			
			
			// Must run after the rows exist, because it sets the toggle icons, the summary text
			// and the toggle visibility on the views created above.
			OneTabDisplaySettingValue();  //서비스 실행 버튼 설정
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies live admin state to the top table. With admin active, it shows the success summary
	 * and the service toggle, with its icon taken from "coverMainYn". Without admin, it shows the
	 * stop icon, the red summary text and hides the toggle. It then refreshes the middle table.
	 * Exceptions propagate to the caller's catch.
	 */
	private void OneTabDisplaySettingValue() throws Exception {
		if(mDPM.isAdminActive(mAdminName)) {  // 관리자 권한이 있는 경우	
			imageView01.setBackgroundResource(R.drawable.setting_start);
			textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_success_summary));
			textview001Service.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
			imageView02.setVisibility(View.VISIBLE);
			if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn") ) ) {
				imageView02.setBackgroundResource(R.drawable.setting_start);	
			}else {
				imageView02.setBackgroundResource(R.drawable.setting_stop);	
			}
		}else {
			imageView01.setBackgroundResource(R.drawable.setting_stop);
			textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_summary));			
			textview001Service.setTextColor(Color.RED);	
			imageView02.setVisibility(View.INVISIBLE);
		}	
		
		serviceOnOFfDisplay();
		
	}
	
	/**
	 * The middle table is shown only when admin is active and the flag is "True". INVISIBLE keeps
	 * its space in the layout, so the screen does not reflow.
	 */
	private void serviceOnOFfDisplay() {	
		try {
			if(mDPM.isAdminActive(mAdminName) && "True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "coverMainYn") )) {
				
				tableLayoutMiddle.setVisibility(View.VISIBLE);
				listViewAnimation(tableLayoutMiddle);
			}else {
				tableLayoutMiddle.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Builds a staggered entrance for the table's children: a fade from 0 to 1 over 50 ms and a
	 * slide down from one own height above over 150 ms. The set's duration is its longest child,
	 * 150 ms, so a delay of 0.5 starts each row about 75 ms after the previous one; the row at
	 * index 4 starts near 300 ms.
	 */
	private void listViewAnimation(TableLayout tableLayoutMiddle) {		
		
		AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);        
        animation.setDuration(50);
        set.addAnimation(animation);        
        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f
        );        
        animation.setDuration(150);
        set.addAnimation(animation);        
        LayoutAnimationController controller =
            new LayoutAnimationController(set, 0.5f);
        tableLayoutMiddle.setLayoutAnimation(controller); 		
	}
	
	/**
	 * android admin function
	 * 
	 */
	private void adminActiveOnOff() {		
		try {
			if(mDPM.isAdminActive(mAdminName)) {  // 관리자 권한이 있는 경우			
				
				// The flag is saved as "False" before removal, so serviceOnOFfDisplay below hides
				// the middle table whatever isAdminActive returns at that moment.
				AutoWakeLock.savePreferences(mInitContext, "coverMainYn", "False");	
				
				// service stop
				stopService(intentService);							
				
				imageView02.setBackgroundResource(R.drawable.setting_stop);		
				imageView02.setVisibility(View.INVISIBLE);
				
				mDPM.removeActiveAdmin(mAdminName);
				
				imageView01.setBackgroundResource(R.drawable.setting_stop);
				textview001Service.setText(getApplicationContext().getString(R.string.onetab_service_excute_summary));			
				textview001Service.setTextColor(Color.RED);	
				
				Toast.makeText(InitIntent.this,  getApplicationContext().getString(R.string.app_toast_message_gigimanager_cancel), Toast.LENGTH_SHORT).show();
				
				
				serviceOnOFfDisplay();
				
			}else {
				
				// Opens the system screen that asks the user to activate this receiver as device
				// admin; the outcome arrives in onActivityResult under REQUEST_ENABLE.
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);	
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);	
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getApplicationContext().getString(R.string.app_gigimanager_explaination));			
								
				startActivityForResult(intent, REQUEST_ENABLE);
				
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the add-admin result: it shows a toast and sets the toggle's visibility from the
	 * result code, then OneTabDisplaySettingValue re-reads the live admin state, and that state
	 * decides the final look.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);	
		try{
			if(REQUEST_ENABLE == requestCode) 
			{
				if(resultCode == Activity.RESULT_OK)
				{
					Toast.makeText(InitIntent.this, getApplicationContext().getString(R.string.app_toast_message_gigimanager_excute), Toast.LENGTH_SHORT).show();
					imageView02.setVisibility(View.VISIBLE);
				}
				else
				{
					Toast.makeText(InitIntent.this,  getApplicationContext().getString(R.string.app_toast_message_gigimanager_cancel), Toast.LENGTH_SHORT).show();
					imageView02.setVisibility(View.INVISIBLE);
				}
				
				OneTabDisplaySettingValue();  //서비스 실행 버튼 설정
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Receiver whose component name is used for the admin request and checks. As a
	 * DeviceAdminReceiver it must be declared in the manifest for the system to accept it.
	 */
	public static class MyAdmin extends DeviceAdminReceiver
    {      	
        /**
         * Shows a short toast with the given text in the given context.
         */
        void showToast(Context context, String status)
        {             
            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
        }
 
        @Override
        public void onReceive(Context context, Intent intent) {
        }
 
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Shares through the KakaoLink helper. It builds one metadata map for an Android phone, with
	 * the store install link and the app's execute URL scheme. It opens the share only when the
	 * helper reports an available intent, and passes the web store URL, message, package name,
	 * installed version name, title and UTF-8 encoding.
	 */
	private void sendKakao() {
		try {
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl",_LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
			metaInfoArray.add(metaInfoAndroid);
		
			
			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// When the intent is unavailable nothing happens, yet the menu handler still returns
			// true; every exception, including a package lookup failure, is swallowed silently.
			if (kakaoLink.isAvailableIntent()) {
				String msg = getResources().getString(R.string.app_optionmenu_contents);
				kakaoLink.openKakaoAppLink(this, _LINK_URL, msg, this.getPackageName(), 
				this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName, 
				getResources().getString(R.string.app_optionmenu_title),
				"UTF-8", metaInfoArray); 
			}
		}catch(Exception e) {
		}
	}
	
	/**
	 * These are instance fields declared last, but they are set during construction, so the menu
	 * and share handlers always see their values. The market-scheme link opens the store app, and
	 * the web link is the one passed to the share call.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro";
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";

}
