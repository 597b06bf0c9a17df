/*
 * Shows a settings table of toggles and a spinner that feed SensorOnService. Each toggle reads a
 * string under a key through AutoWakeLock.getPreferences, flips it between "True" and "False",
 * swaps the row image between setting_start and setting_stop, and then calls
 * SSSensorOnService.RealstartService with the shared intentService. onCreate must build the
 * spinner adapter and the service intent before displayScreen inflates the rows, wires their
 * listeners and adds them to the table in a fixed order. ThreeTabDisplaySettingValue then paints
 * the stored state. The options menu offers a market page, closing the screen, plain-text sharing
 * and KakaoLink sharing.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.service.SSSensorOnService;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.KakaoLink;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * The view fields are filled only by displayScreen, and both the listeners and
 * ThreeTabDisplaySettingValue read them afterwards, so they stay null until displayScreen has run
 * past their row.
 */
public class SmartTabIntent extends Activity implements View.OnClickListener {

	/******* 앱링크 URL ********/
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro";
	/**
	 * Passed as the link argument to openKakaoAppLink in sendKakao.
	 */
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";
	
	/** 옵션 메뉴 표시 -- L **/
	private static final int OPTION_MENU_01 = Menu.FIRST + 1;
	/**
	 * Together with OPTION_MENU_01 these run from Menu.FIRST + 1 to Menu.FIRST + 4.
	 * onOptionsItemSelected switches on them, so each must stay distinct.
	 */
	private static final int OPTION_MENU_02 = Menu.FIRST + 2;
	private static final int OPTION_MENU_03 = Menu.FIRST + 3;
	private static final int OPTION_MENU_04 = Menu.FIRST + 4;
	/** 옵션 메뉴 표시 -- R **/

	
	// 컨텍스트
	private Context mContext;

	/**
	 * Targets SensorOnService and is built once in onCreate. Every RealstartService call and the
	 * stopService call in the headset toggle reuse this same intent, so it must exist before any
	 * listener can fire.
	 */
	private Intent intentService;

	// 이벤트처리를 위한 TableLayout
	private TableLayout tableLayout;

	/**
	 * Obtained in onCreate. displayScreen inflates every row through it, passing a root that it
	 * looks up in the activity by id.
	 */
	private LayoutInflater layoutInflater;

	// 스크린 옵티마이저 스피너
	private Spinner spinnerScreenOptimizer;
	/**
	 * Built from R.array.optimizerselectspiner. The spinner listener turns the selected label back
	 * into a level code, so the resource labels must match the strings compared there.
	 */
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerScreenOptimizer;

	/** 테이블 레이아웃 영역 **/

	private boolean isDefaultSelectionSensorOptimizer = true; // 스크린 옵티마이져를 최초 띄울때 두번 호출 되는 현상
																// 방지.
	private TextView textview00Manager;
	private TextView textview001Manager;
	/**
	 * The toggle image of the home row. Its listener and ThreeTabDisplaySettingValue give it
	 * setting_start when the stored value is exactly "True" and setting_stop otherwise.
	 */
	private ImageView imageView00Manager;

	private TextView textview002;
	private ImageView imageView002;

	private TextView textview10wifi;

	private TextView textview003;
	private ImageView imageView003;

	private TextView textview003hedset;

	private TextView textview07;
	private ImageView imageView07;

	private TextView textview07_01;
	private ImageView imageView07_01;

	private TextView textview10;
	private TextView textview11;

	private TextView textview00tRow10_01;
	private ImageView imageView00tRow10_01;

	private TextView textview00tRow10_02;
	private ImageView imageView00tRow10_02;

	/*** 테이블 레이아웃 영역 끝 **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The layout must be set first, because findViewById here and in displayScreen
			// searches this content view.
			setContentView(R.layout.include_smart_tab);

			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			mContext = getApplicationContext();

			// Created before displayScreen, because the anonymous listeners read this field when
			// they are clicked.
			intentService = new Intent(this, SensorOnService.class);

			// 최초 테이블 로우 띄어줌.
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);

			// 스크린 옵티마이저 선택 스피너
			arrayAdapterSpinnerScreenOptimizer = ArrayAdapter.createFromResource(this,R.array.optimizerselectspiner, R.layout.spinner_item);
			// The adapter must be ready before displayScreen, because displayScreen hands it to
			// the spinner.
			arrayAdapterSpinnerScreenOptimizer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			displayScreen();

		} catch (Exception e) {
			// Any failure is only logged, so the activity stays open with whatever rows were built
			// before the exception.
			e.printStackTrace();
		}

	}

	/** 옵션 메뉴 생성 -- L **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All four items use group 0 and order 0, so they are listed in the order they are added.
		// Each also gets its own alphabetic shortcut, from a to d.
		super.onCreateOptionsMenu(menu);

		/** 제일 위에 표시될 option list **/
		MenuItem item2 = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like));
		item2.setIcon(R.drawable.icon_star);
		item2.setAlphabeticShortcut('a');

		MenuItem item3 = menu.add(0, OPTION_MENU_02, 0,getResources().getString(R.string.app_optionmenu_setting));
		item3.setIcon(R.drawable.icon_setting);
		item3.setAlphabeticShortcut('b');

		MenuItem item4 = menu.add(0, OPTION_MENU_03, 0,getResources().getString(R.string.app_optionmenu_share));
		item4.setIcon(R.drawable.icon_share);
		item4.setAlphabeticShortcut('c');

		MenuItem item5 = menu.add(0, OPTION_MENU_04, 0,getResources().getString(R.string.app_optionmenu_kakaoshare));
		item5.setIcon(R.drawable.btn_kakao);
		item5.setAlphabeticShortcut('d');

		// Returning true lets the menu be shown.
		return true;
	}

	/**
	 * 옵션 메뉴 선택 처리
	 **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// An exception in any branch, such as no activity being able to handle the market URI, is
		// logged, and control falls through to the super call at the end.
		try {
			boolean result = false;
			// 선택된 메뉴던바를 구분한다
			switch (item.getItemId()) {

				case OPTION_MENU_01: {
					String appPackageName;
					Intent intent;
					appPackageName = "com.renratro.sensornearcover.pro";
					// Builds a market details URI from the package name. Opening it needs an
					// installed app that handles that scheme.
					Uri uri = Uri.parse("market://details?id="+ appPackageName);
					intent = new Intent(Intent.ACTION_VIEW).setData(uri);
					startActivity(intent);
					result = true;
					break;
				}

				case OPTION_MENU_02: {
					// Closes this screen and returns to whatever activity started it.
					finish();
					result = true;
					break;
				}
	
				case OPTION_MENU_03: {
					// A plain-text ACTION_SEND with an empty subject, plus title and body text
					// from string resources. Whether a chooser appears is up to the system.
					Intent intentMenu = new Intent(Intent.ACTION_SEND);
					intentMenu.setType("text/plain");
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
					intentMenu.putExtra(Intent.EXTRA_TITLE,   getResources().getString(R.string.app_optionmenu_title));
					intentMenu.putExtra(Intent.EXTRA_TEXT,	getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/iziqW");
					startActivity(intentMenu);
					result = true;
					break;
				}
				case OPTION_MENU_04: {
					// sendKakao swallows its own exceptions, so this item is reported as handled
					// even when nothing is opened.
					sendKakao();
					result = true;
					break;
				}
				default: {
					// Items this activity did not add go to the default handling.
					result = super.onOptionsItemSelected(item);
				}
			}
			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (super.onOptionsItemSelected(item));
	}
	/** 옵션 메뉴 생성 -- R **/

	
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

	public void onClick(View v) {
		v.getId();
	}

	// 전체 테이블을 띄우는 기능
	private void displayScreen() {
		// Rows are inflated and wired first, then added to the table in a fixed order, and only
		// then is the stored state painted. An exception anywhere stops the rest of the work and
		// is only logged.
		try {

			// Set before the spinner listener is attached, so that the first onItemSelected
			// callback after setup is ignored instead of saving a level.
			isDefaultSelectionSensorOptimizer = true; // 최초 호출시만

			// 최초 테이블 로우 띄어줌.
			tableLayout = (TableLayout) findViewById(R.id.config_table_three);

			// 홈 실행 여부
			TableRow tRowManager = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup) findViewById(R.id.table_row));
			// Background scheme: top_round_75 opens a group, bottom_round_75 closes it, and
			// middle_round_empty_75 marks rows inside the optimizer group.
			tRowManager.setBackgroundResource(R.drawable.top_round_75);
			textview00Manager = (TextView) tRowManager.findViewById(R.id.table_row_text);
			textview00Manager.setText(getApplicationContext().getString(R.string.smartab_home_excute_yn));
			imageView00Manager = (ImageView) tRowManager.findViewById(R.id.table_row_image_on);
			imageView00Manager.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only the exact string "True" counts as on. A missing value, "False" or
					// anything else is treated as off, so the first tap on an unset key stores
					// "True".
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "home_yn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "home_yn", "False");
						imageView00Manager.setBackgroundResource(R.drawable.setting_stop);

								
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "home_yn", "True");
						imageView00Manager.setBackgroundResource(R.drawable.setting_start);
					}
					// 서비스 재 시작
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			
			// A text-only summary row below the home toggle. Its layout has no image, so it takes
			// no clicks.
			TableRow tRow001Manager = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow001Manager.setBackgroundResource(R.drawable.bottom_round_75);
			textview001Manager = (TextView) tRow001Manager.findViewById(R.id.table_row_text);
			textview001Manager.setText(getApplicationContext().getString(R.string.smartab_home_excute_summary));			
			
			//-------------------
			// 와이파이 실행 여부
			TableRow tRow002 = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup) findViewById(R.id.table_row));
			tRow002.setBackgroundResource(R.drawable.top_round_75);
			textview002 = (TextView) tRow002.findViewById(R.id.table_row_text);
			textview002.setText(getApplicationContext().getString(R.string.onetab_wfi_excute_yn));
			
			imageView002 = (ImageView) tRow002.findViewById(R.id.table_row_image_on);
			imageView002.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Same toggle pattern under key wifi_yn. It saves through mContext, which
					// onCreate set to the application context, so it matches the
					// getApplicationContext calls used elsewhere.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"wifi_yn"))) {
						AutoWakeLock.savePreferences(mContext, "wifi_yn", "False");
						imageView002.setBackgroundResource(R.drawable.setting_stop);						
								
					} else {
						AutoWakeLock.savePreferences(mContext, "wifi_yn", "True");
						imageView002.setBackgroundResource(R.drawable.setting_start);
					}
					// 서비스 재 시작
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			
			TableRow tRow10wifi = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow10wifi.setBackgroundResource(R.drawable.bottom_round_75);
			textview10wifi = (TextView) tRow10wifi.findViewById(R.id.table_row_text);
			textview10wifi.setText(getApplicationContext().getString(R.string.onetab_wfi_excute_summary));		

			//-------------------			
			// 이어폰 실행 여부
			TableRow tRow003 = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup) findViewById(R.id.table_row));
			tRow003.setBackgroundResource(R.drawable.top_round_75);
			textview003 = (TextView) tRow003.findViewById(R.id.table_row_text);
			textview003.setText(getApplicationContext().getString(R.string.smart_earphone_yn));	
			
			
			
			imageView003 = (ImageView) tRow003.findViewById(R.id.table_row_image_on);
			imageView003.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"headset_yn"))) {
						AutoWakeLock.savePreferences(mContext, "headset_yn", "False");
						imageView003.setBackgroundResource(R.drawable.setting_stop);						
						
					} else {
						AutoWakeLock.savePreferences(mContext, "headset_yn", "True");
						imageView003.setBackgroundResource(R.drawable.setting_start);
					}
					// Only this toggle stops the service through intentService before
					// RealstartService is called, so a running SensorOnService is stopped first.
					stopService(intentService);
					
					
					// 서비스 재 시작
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			TableRow tRow003hedSet = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			tRow003hedSet.setBackgroundResource(R.drawable.bottom_round_75);
			textview003hedset = (TextView) tRow003hedSet.findViewById(R.id.table_row_text);
			textview003hedset.setText(getApplicationContext().getString(R.string.smart_earphone_comment));		
			

			
			// 스크린 옵티마이져
			TableRow tRow10 = (TableRow) layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup) findViewById(R.id.table_row_covertiming));
			// This row's layout holds a title and the optimizer spinner instead of a toggle image.
			tRow10.setBackgroundResource(R.drawable.top_round_75);
			textview10 = (TextView) tRow10.findViewById(R.id.table_row_covertiming_text);
			textview10.setText(getApplicationContext().getString(R.string.threetab_optimizer_title));	
			// Colours the optimizer title with cus_root.
			textview10.setTextColor(getResources().getColor(R.color.cus_root));
			
			spinnerScreenOptimizer = (Spinner) tRow10.findViewById(R.id.table_row_covertiming_spinner);			
			// Attaching the adapter lets the spinner run a selection callback later; the guard
			// flag covers that first call.
			spinnerScreenOptimizer.setAdapter(arrayAdapterSpinnerScreenOptimizer);		
			
			
			// 스크린 옵티마이져 ( 선택이벤트 )
			spinnerScreenOptimizer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// The first callback after displayScreen only clears the flag. For example, a
					// stored level of "2" makes setSelection(2) fire with position 2, and nothing
					// is saved. A later user pick of "Strong" then saves "1".
					if (!isDefaultSelectionSensorOptimizer) {
						// Maps the label to a level code: "No Use" to 0, "Strong" to 1, "Suitable"
						// to 2, "Safe" to 3, and any other label to 3. ThreeTabDisplaySettingValue
						// uses the code directly as a spinner position, so the labels in the array
						// resource must appear in this order for a saved choice to show again.
						String optimizerVal = arrayAdapterSpinnerScreenOptimizer.getItem(position).toString();
						if(optimizerVal.equals("No Use")){
							optimizerVal = "0";
						}else if(optimizerVal.equals("Strong")){
							optimizerVal = "1";	
						}else if(optimizerVal.equals("Suitable")){
							optimizerVal = "2";	
						}else if(optimizerVal.equals("Safe")){
							optimizerVal = "3";	
						}else{
							optimizerVal = "3";
						}
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceOptimizer_Level",optimizerVal);
						// 서비스 재 시작
					 SSSensorOnService.RealstartService(mContext, intentService);
					 
					}
					// Cleared on every call, including the guarded first one, so every later
					// selection is saved.
					isDefaultSelectionSensorOptimizer = false;
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});		
			
			
			// 캐시 정리 여부
			TableRow tRow10_01 = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup) findViewById(R.id.table_row));
			// A toggle row in the middle of the optimizer group, using the key serviceCacheYn.
			tRow10_01.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview00tRow10_01 = (TextView) tRow10_01.findViewById(R.id.table_row_text);
			textview00tRow10_01.setText(getApplicationContext().getString(R.string.threetab_optimizer_cache_summary));
			imageView00tRow10_01 = (ImageView) tRow10_01.findViewById(R.id.table_row_image_on);
			imageView00tRow10_01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The same "True"-or-off rule as the other toggles, and it also restarts the
					// service with the shared intent.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),
							"serviceCacheYn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceCacheYn",
								"False");
						imageView00tRow10_01.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceCacheYn",
								"True");
						imageView00tRow10_01.setBackgroundResource(R.drawable.setting_start);
					}
					// 서비스 재 시작
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			
			// 히스토리 정리 여부
			TableRow tRow10_02 = (TableRow) layoutInflater.inflate(R.layout.table_row,(ViewGroup) findViewById(R.id.table_row));
			tRow10_02.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview00tRow10_02 = (TextView) tRow10_02.findViewById(R.id.table_row_text);
			textview00tRow10_02.setText(getApplicationContext().getString(R.string.threetab_optimizer_history_summary));
			imageView00tRow10_02 = (ImageView) tRow10_02.findViewById(R.id.table_row_image_on);
			imageView00tRow10_02.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The same toggle pattern under the key serviceHistoryYn.
					if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "serviceHistoryYn"))) {
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceHistoryYn", "False");
						imageView00tRow10_02.setBackgroundResource(R.drawable.setting_stop);
					} else {
						AutoWakeLock.savePreferences(getApplicationContext(), "serviceHistoryYn", "True");
						imageView00tRow10_02.setBackgroundResource(R.drawable.setting_start);
					}
					// 서비스 재 시작
					SSSensorOnService.RealstartService(mContext, intentService);
				}
			});
			
			
			/***************  선 선언  START **********************/
			TableRow lineManager1 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			// Separator rows for the optimizer group. The _hidden layout and the plain line layout
			// are mixed according to where each separator sits in the table order.
			TableRow lineManager2 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));			
			TableRow lineManager3 = (TableRow) layoutInflater.inflate(R.layout.table_row_line,(ViewGroup) findViewById(R.id.table_line));
			TableRow lineManager4 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			TableRow lineManager5 = (TableRow) layoutInflater.inflate(R.layout.table_row_line,(ViewGroup) findViewById(R.id.table_line));			
			// 스크린 옵티마이져 
			TableRow tRow11 = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup) findViewById(R.id.table_row_textview));
			// Shows the optimizer summary text under the optimizer title.
			tRow11.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview11 = (TextView) tRow11.findViewById(R.id.table_row_text);
			textview11.setText(getApplicationContext().getString(R.string.threetab_optimizer_summary));		
			
			// 스크린 옵티마이져 예외 목록
			TableRow tRow07 = (TableRow) layoutInflater.inflate(R.layout.table_row_more, (ViewGroup) findViewById(R.id.table_row));
			tRow07.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview07 = (TextView) tRow07.findViewById(R.id.table_row_text);
			// The "- " prefix marks this label as a sub-item of the optimizer group.
			textview07.setText("- "+getApplicationContext().getString(R.string.ram_except_sub_title));	
			textview07.setTextColor(getResources().getColor(R.color.cus_title_color));			
			
			// Opens WhiteListIntent with the zoom animation pair that is reversed in
			// onBackPressed.
			imageView07 = (ImageView) tRow07.findViewById(R.id.table_row_image_whitelist);
			imageView07.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 화이트리스트 화면
					startActivity(new Intent(mContext, WhiteListIntent.class));
					overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
				}
			});
			
			TableRow tRow07_01 = (TableRow) layoutInflater.inflate(R.layout.table_row_more, (ViewGroup) findViewById(R.id.table_row));
			tRow07_01.setBackgroundResource(R.drawable.bottom_round_75);
			textview07_01 = (TextView) tRow07_01.findViewById(R.id.table_row_text);
			textview07_01.setText(getApplicationContext().getString(R.string.threetab_optimizer_learn_summary));	
			textview07_01.setTextColor(getResources().getColor(R.color.cus_title_color));			
			
			imageView07_01 = (ImageView) tRow07_01.findViewById(R.id.table_row_image_whitelist);
			imageView07_01.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						
						// getLaunchIntentForPackage returns null when no such package is
						// installed. The exception that startActivity then throws sends control to
						// the catch, which tries that package's market page instead.
						Intent intentSettings = getPackageManager().getLaunchIntentForPackage("com.manager.act");	
						startActivity(intentSettings);
						overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);		
					} catch (Exception e) {
						// 마켓으로 이동
						final String appPackageName = "com.manager.act";
						// This market URI needs an app that handles it. If none exists, the
						// failure is logged and the screen stays.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + appPackageName)));
							overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			});
			
			
			/* 숨김 선 */
			TableRow lineManager01 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));			
			TableRow lineManager02 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));
			TableRow lineManager03 = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden,(ViewGroup) findViewById(R.id.table_line));			
			TableRow row = (TableRow) layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup) findViewById(R.id.table_line));
			/** 빈 row *** **/
			TableRow hiddenEmpty01 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));			
			// hiddenEmpty01 to hiddenEmpty04 act as spacers. Each one is added after the last row
			// of a group in the order below.
			TableRow hiddenEmpty02 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));			
			TableRow hiddenEmpty03 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			TableRow hiddenEmpty04 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			
			TableRow row1 = (TableRow) layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup) findViewById(R.id.table_hidden_empty));
			/***************  선 선언  END  **********************/
		
			// 화면 TableRow Setting 하는 부분.
			tableLayout.addView(tRowManager,0);
			// Each index is one above the previous, so rows appear top to bottom in call order.
			// Inserting a row means renumbering every row after it. A row can only have one
			// parent, so each inflated row may be added just once.
			tableLayout.addView(lineManager01,1);
			tableLayout.addView(tRow001Manager,2);
			tableLayout.addView(hiddenEmpty01,3);	
			
			tableLayout.addView(tRow002,4);
			tableLayout.addView(lineManager02,5);
			tableLayout.addView(tRow10wifi,6);
			tableLayout.addView(hiddenEmpty02,7);				
			
			tableLayout.addView(tRow003,8);	
			tableLayout.addView(lineManager03,9);
			tableLayout.addView(tRow003hedSet,10);
			tableLayout.addView(hiddenEmpty03,11);				
			
			// Rows 12 to 22 form the optimizer group: the title with its spinner, the summary, the
			// exception list, the cache and history toggles, and the learning row, with separators
			// between them.
			tableLayout.addView(tRow10,12);
			tableLayout.addView(lineManager1,13);
			tableLayout.addView(tRow11,14);			
			tableLayout.addView(lineManager2,15);
			tableLayout.addView(tRow07,16);
			tableLayout.addView(lineManager3,17);
			tableLayout.addView(tRow10_01,18);
			tableLayout.addView(lineManager4,19);
			tableLayout.addView(tRow10_02,20);
			tableLayout.addView(lineManager5,21);
			tableLayout.addView(tRow07_01,22);
			
			// The trailing spacer closes the table after the optimizer group.
			tableLayout.addView(hiddenEmpty04,23);	
			// Runs after every row is added and wired, because it reads the image fields and calls
			// setSelection, which triggers the guarded spinner listener.
			ThreeTabDisplaySettingValue();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 테이블 별 세팅값 표시
	private void ThreeTabDisplaySettingValue() throws Exception {
	
		// Each toggle is painted with the same rule its click listener uses: exactly "True" shows
		// setting_start, and anything else shows setting_stop.
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "home_yn"))) {
			imageView00Manager.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView00Manager.setBackgroundResource(R.drawable.setting_stop);
		}
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "wifi_yn"))) {
			imageView002.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView002.setBackgroundResource(R.drawable.setting_stop);
		}
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(), "headset_yn"))) {
			imageView003.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView003.setBackgroundResource(R.drawable.setting_stop);
		}		
		

		// Turns the stored level into a spinner position. "0" to "3" map to the same index and any
		// other value maps to 0. For example, a stored "3" selects position 3, the label that the
		// listener saves as "3".
		int spinnerScreenOptimizerCntInt = 0;
		String spinnerScreenOptimizerCnt = AutoWakeLock.getPreferences(this, "serviceOptimizer_Level");
		if (spinnerScreenOptimizerCnt.equals("0")) {
			spinnerScreenOptimizerCntInt = 0;
		} else if (spinnerScreenOptimizerCnt.equals("1")) {
			spinnerScreenOptimizerCntInt = 1;
		} else if (spinnerScreenOptimizerCnt.equals("2")) {
			spinnerScreenOptimizerCntInt = 2;
		} else if (spinnerScreenOptimizerCnt.equals("3")) {
			spinnerScreenOptimizerCntInt = 3;
		} else {
			spinnerScreenOptimizerCntInt = 0;
		}

		// 결과 표시
		spinnerScreenOptimizer.setSelection(spinnerScreenOptimizerCntInt);
		
		// Cache and history toggles are painted the same way, after the spinner.
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"serviceCacheYn"))) {
			imageView00tRow10_01.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView00tRow10_01.setBackgroundResource(R.drawable.setting_stop);
		}
		
		if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),	"serviceHistoryYn"))) {
			imageView00tRow10_02.setBackgroundResource(R.drawable.setting_start);
		} else {
			imageView00tRow10_02.setBackgroundResource(R.drawable.setting_stop);
		}
		
		// tableLayout 콤보 확장
		StringUtil.listViewAnimation(tableLayout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called right after super.onBackPressed finishes the activity, so the exit uses the
		// reverse of the zoom pair used when opening screens.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
		
	}
	
	/***
	 * 카카오톡 공유하기
	 */
	private void sendKakao() {

		 // Any exception, including one from looking up package info, is ignored, so a failed
		 // share leaves no trace and the screen does not change.
		 try{
			 ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			 // One map describes the Android phone target, holding install and execute URIs for
			 // the receiving side.
			 Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			 metaInfoAndroid.put("os", "android");
			 metaInfoAndroid.put("devicetype", "phone");
			 metaInfoAndroid.put("installurl", "market://details?id=com.renratro.sensornearcover.pro");
			 metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");

			 //메타정보는 OS와 DEVICETYPE으로 구성된 Map을 하나이상 담고 있는 Array입니다.
			 metaInfoArray.add(metaInfoAndroid);

			 // When isAvailableIntent is false, nothing is opened and no message is shown.
			 KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			 if (kakaoLink.isAvailableIntent()){
			    
				 // Sends the link URL, the content text, the package name, the installed
				 // versionName, the title text, "UTF-8" as the encoding and the meta list, in that
				 // order.
				 String msg = getResources().getString(R.string.app_optionmenu_contents)+"";
			    // 실행할 액티비티, 전달할 텍스트, 앱 아이디, 버전, 시행할 작업명, 인코딩 및 기타 메타정보 Array.
				kakaoLink.openKakaoAppLink(this, _LINK_URL, msg,
						getPackageName(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
						getResources().getString(R.string.app_optionmenu_title)+"", "UTF-8", metaInfoArray);

				}
			 }catch(Exception e){}
	}
}
