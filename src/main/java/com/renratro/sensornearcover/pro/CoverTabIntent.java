/*
 * Builds a settings screen as a table of inflated rows, saves each change through AutoWakeLock
 * preferences and then passes the SensorOnService intent to SSSensorOnService.RealstartService.
 * onCreate prepares the inflater, the application context, the service intent and three spinner
 * adapters, then calls displayScreen. displayScreen inflates the rows, wires their listeners,
 * inserts them into the table at fixed positions and calls OneTabDisplaySettingValue, which seeds
 * missing on/off flags and restores icons and spinner positions from stored values. Three image
 * toggles flip "True"/"False" flags and three spinners store their choice, with per-spinner flags
 * that skip the first selection callback. The options menu opens the store page, closes the
 * screen, or shares text through a send intent or the KakaoLink helper.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
 * Activity for the cover settings table; although it implements OnClickListener, every row
 * listener is an anonymous class created in displayScreen.
 */
public class CoverTabIntent extends Activity implements OnClickListener {
    
    /**
     * Table with id config_table that receives the twenty rows inserted by displayScreen, and is
     * then handed to StringUtil.listViewAnimation once stored values are applied.
     */
    private TableLayout tableLayout;    
    private ImageView imageView10;
    private ImageView imageView10_01;
    private ImageView imageView1000;
    private TextView textview10;
    private TextView textview11;
    private TextView textview10_01;
    private TextView textview11_01;
    private TextView textviewPatch;
    private TextView textview001Patch;
    
    private TextView textview1000;
    private TextView textview01;
    private TextView textview02;
    private TextView textview100_01;
    
    /**
     * Patch spinner; its selection is stored under patch_yn as the item text itself.
     */
    private Spinner spinnerPatch;
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerPatch;    
    
    /**
     * Cover timing spinner of the screen-off section, hidden with INVISIBLE while screenOff_yn is
     * not "True".
     */
    private Spinner spinnerCoverTiming;
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerCoverTiming;    
    
    /**
     * Timing spinner of the screen-on section; its items are converted to millisecond strings
     * before being stored under spinnerCoverTimingOn, and it is hidden while screenOn_yn is not
     * "True".
     */
    private Spinner spinnerCoverTimingOn;
    private ArrayAdapter<CharSequence> arrayAdapterSpinnerCoverTimingOn; 
      
    private LayoutInflater layoutInflater;
    /**
     * Application context from onCreate, used for every toast and every RealstartService call.
     */
    private Context mContext;
    /**
     * One intent targeting SensorOnService, shared by every stopService and RealstartService call,
     * so stops and starts act on the same service class.
     */
    private Intent intentService;
    /**
     * Menu ids Menu.FIRST + 1 to + 4; onOptionsItemSelected switches on these and sends any other
     * id to the superclass.
     */
    private static final int OPTION_MENU_01 = Menu.FIRST + 1;
    private static final int OPTION_MENU_02 = Menu.FIRST + 2;
    private static final int OPTION_MENU_03 = Menu.FIRST + 3;
    private static final int OPTION_MENU_04 = Menu.FIRST + 4;
    
    /**
     * The market-scheme link serves the rate menu item and the install entry of the shared
     * metadata; the web link is the one passed to the KakaoLink helper.
     */
    private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro";
    private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";
    
    /**
     * True until the spinner's first onItemSelected call, which the platform delivers for the
     * initial selection; while true the callback only clears the flag, so opening the screen
     * neither rewrites the stored value nor starts the service. displayScreen resets all three to
     * true.
     */
    private boolean isDefaultSelectionPatch=true;
    private boolean isDefaultSelectionCoverTiming=true;
    private boolean isDefaultSelectionCoverTimingOn=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before displayScreen can find config_table and the row
            // parents by id.
            setContentView(R.layout.include_cover_tab);
            // Inflater used by displayScreen for every table row.
            layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = this.getApplicationContext();
            intentService = new Intent(this, SensorOnService.class);// Service      
            
            tableLayout = (TableLayout)findViewById(R.id.config_table);
            
          //======================================
            //topspinner
            //======================================
            arrayAdapterSpinnerPatch = ArrayAdapter.createFromResource(this, R.array.patchspiner, R.layout.spinner_item);
            // This adapter and the two below must exist before displayScreen runs, because it
            // attaches them to freshly inflated spinners; each shows spinner_item when closed and
            // the platform dropdown row when open.
            arrayAdapterSpinnerPatch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            arrayAdapterSpinnerCoverTiming = ArrayAdapter.createFromResource(this, R.array.covertimingspiner, R.layout.spinner_item);
            arrayAdapterSpinnerCoverTiming.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            arrayAdapterSpinnerCoverTimingOn = ArrayAdapter.createFromResource(this, R.array.covertimingspineron, R.layout.spinner_item);
            arrayAdapterSpinnerCoverTimingOn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            
            // displayScreen catches its own exceptions; this outer catch only prints what is
            // thrown earlier, such as a missing resource, leaving the screen without rows.
            displayScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
          
        // Four items in group 0, all with order 0, so they appear in insertion order; each gets an
        // icon and a one-letter shortcut from a to d.
        MenuItem lg0 = menu.add(0, OPTION_MENU_01, 0, getResources().getString(R.string.app_optionmenu_like)); 
        lg0.setIcon(R.drawable.icon_star);
        lg0.setAlphabeticShortcut('a');
        
        MenuItem lg1 = menu.add(0, OPTION_MENU_02, 0, getResources().getString(R.string.app_optionmenu_setting)); 
        lg1.setIcon(R.drawable.icon_setting);
        lg1.setAlphabeticShortcut('b');
        
        MenuItem lg2 = menu.add(0, OPTION_MENU_03, 0, getResources().getString(R.string.app_optionmenu_share)); 
        lg2.setIcon(R.drawable.icon_share);
        lg2.setAlphabeticShortcut('c');
        
        MenuItem lg3 = menu.add(0, OPTION_MENU_04, 0, getResources().getString(R.string.app_optionmenu_kakaoshare));        
        lg3.setIcon(R.drawable.btn_kakao);
        lg3.setAlphabeticShortcut('d');
          
        // Returning true lets the menu be shown.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case returns true directly; unknown ids, and any case that throws, fall
        // through to the superclass result.
        boolean isResult = true;
        try {
            switch (item.getItemId()) 
            { 
                case OPTION_MENU_01 : 
                    // Opens the store page with ACTION_VIEW; if no activity handles the market
                    // scheme, startActivity throws ActivityNotFoundException, which is printed
                    // below before the superclass is asked.
                    Uri marketUri = Uri.parse(_LINK_MARKET); 
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                    startActivity(marketIntent);       
                    return isResult; 
                case OPTION_MENU_02:   
                    // The settings item just finishes this activity.
                    finish();
                    return isResult;
                case OPTION_MENU_03 :     
                    String impression_leave = "";        
                    // Plain-text share: empty subject, title and body taken from string resources,
                    // with a short link appended to the body after a newline.
                    Intent intentMenu = new Intent(Intent.ACTION_SEND);
                    intentMenu.setType("text/plain");          
                    intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
                    intentMenu.putExtra(Intent.EXTRA_SUBJECT, impression_leave);
                    intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
                    intentMenu.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/iziqW");
                    startActivity(intentMenu);
                    return isResult; 
                case OPTION_MENU_04 :            
                    // sendKakao swallows its own exceptions, so this case returns true even when
                    // nothing is sent.
                    sendKakao();
                    return isResult; 
                default:      
                    break;      
            }           
        } catch (Exception e) { 
            e.printStackTrace();
        }           
        isResult = super.onOptionsItemSelected(item);
        return isResult; 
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
    /////////////////////////////////////////////////
    //버튼이벤트
    /////////////////////////////////////////////////
    public void onClick(View v) {
        v.getId();
    }
    
    /****************************************************
     * 화면 처리
     ****************************************************/
    private void displayScreen() {
        try {
            
            // Flags go back to true before the spinners are created, so each new spinner's initial
            // selection callback is skipped.
            isDefaultSelectionPatch=true;
            isDefaultSelectionCoverTiming=true;
            isDefaultSelectionCoverTimingOn=true;
            
            tableLayout = (TableLayout)findViewById(R.id.config_table);
            //====================================================
            // 탭
            //====================================================            
            TableRow tRowpatch = (TableRow)layoutInflater.inflate(R.layout.table_row_patch_on, (ViewGroup)findViewById(R.id.table_row_patch_on));
            // Each section follows one pattern: a title row with the top rounded background,
            // optional middle rows, and a summary row with the bottom rounded background,
            // separated by spacer rows.
            tRowpatch.setBackgroundResource(R.drawable.top_round_75);
            textviewPatch = (TextView)tRowpatch.findViewById(R.id.table_row_patch_text);
            textviewPatch.setText(getApplicationContext().getString(R.string.onetab_patch_title));
            spinnerPatch = (Spinner)tRowpatch.findViewById(R.id.table_row_patch_spinner);
            spinnerPatch.setAdapter(arrayAdapterSpinnerPatch);
            spinnerPatch.setOnItemSelectedListener(new OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
                    if(!isDefaultSelectionPatch){
                        // Stores the item text itself, e.g. "3 Step", which
                        // OneTabDisplaySettingValue maps back to position 2; only RealstartService
                        // runs here, with no stopService before it.
                        AutoWakeLock.savePreferences(getApplicationContext(), "patch_yn", arrayAdapterSpinnerPatch.getItem(position)+"");
                        SSSensorOnService.RealstartService(mContext, intentService);//서비스실행
                    }
                    // Cleared after every call, so from the second callback on, each selection is
                    // saved.
                    isDefaultSelectionPatch=false;
                }
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            
            TableRow lineService2 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden_service, (ViewGroup)findViewById(R.id.table_line_service));
            TableRow tRow001Patch = (TableRow)layoutInflater.inflate(R.layout.table_row_service, (ViewGroup)findViewById(R.id.table_row_textview_service));
            tRow001Patch.setBackgroundResource(R.drawable.bottom_round_75);
            textview001Patch = (TextView)tRow001Patch.findViewById(R.id.table_row_text_service);
            textview001Patch.setText(getApplicationContext().getString(R.string.onetab_patch_summary));
            textview001Patch.setTextColor(getResources().getColor(R.color.panel_color_red_nor));
            
            // Spacer row between sections; one is inflated per gap, since a view can be added to
            // the table only once.
            TableRow hiddenEmpty01 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
            
            //====================================================
            // 10/01 화면켜짐
            //====================================================             
            TableRow tRow100 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
            tRow100.setBackgroundResource(R.drawable.top_round_75);
            textview10_01 = (TextView)tRow100.findViewById(R.id.table_row_text);
            textview10_01.setText(getApplicationContext().getString(R.string.twotab_screen_on_yn));            
            imageView10_01 = (ImageView)tRow100.findViewById(R.id.table_row_image_on);
            imageView10_01.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Anything other than exactly "True", including an empty value, counts as off,
                    // so a tap on an unset key turns it on; OneTabDisplaySettingValue seeds the
                    // key to "True" before any tap.
                    if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenOn_yn"))){
                        AutoWakeLock.savePreferences(getApplicationContext(),"screenOn_yn", "False");
                        imageView10_01.setBackgroundResource(R.drawable.setting_stop);                        
                        Toast.makeText(mContext, getApplicationContext().getString(R.string.twotab_screen_on_yn_stop), Toast.LENGTH_SHORT).show();
                        // INVISIBLE rather than GONE keeps the spinner's space, so rows below do
                        // not shift when the feature is switched.
                        spinnerCoverTimingOn.setVisibility(View.INVISIBLE);  
                    }else{
                        AutoWakeLock.savePreferences(getApplicationContext(),"screenOn_yn", "True");
                        imageView10_01.setBackgroundResource(R.drawable.setting_start);                        
                        Toast.makeText(mContext, getApplicationContext().getString(R.string.twotab_screen_on_yn_start), Toast.LENGTH_SHORT).show(); 
                        spinnerCoverTimingOn.setVisibility(View.VISIBLE);  
                    }                    
                    //서비스 
                    stopService(intentService);//서비스중지
                    // The service is stopped and then started again after the flag changes; all
                    // three toggles on this screen use this stop-then-start order.
                    SSSensorOnService.RealstartService(mContext, intentService);//서비스실행                    
                }
            });
            
            //====================================================
            // 두번째 Spiner
            //====================================================       
            TableRow tRow100_01 = (TableRow)layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
            tRow100_01.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview100_01 = (TextView)tRow100_01.findViewById(R.id.table_row_covertiming_text);
            textview100_01.setText(getApplicationContext().getString(R.string.twotab_screen_off_yn_summary2));            
            textview100_01.setTextColor(getResources().getColor(R.color.cus_title_color));
            spinnerCoverTimingOn = (Spinner)tRow100_01.findViewById(R.id.table_row_covertiming_spinner);
            spinnerCoverTimingOn.setAdapter(arrayAdapterSpinnerCoverTimingOn);
            spinnerCoverTimingOn.setOnItemSelectedListener(new OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(!isDefaultSelectionCoverTimingOn){
                        // Converts seconds to milliseconds: "0.5" becomes "500", "2" becomes
                        // "2000"; any other text is stored unchanged, and on reload only "0",
                        // "500", "1000" and "2000" map to positions 0 to 3, everything else to 0.
                        String coverTimeingOn = arrayAdapterSpinnerCoverTimingOn.getItem(position)+"";
                        
                        // 초 단위 항목을 밀리초 값으로 변환
                        if("0".equals(coverTimeingOn)){
                            coverTimeingOn = "0";                            
                        }else if("0.5".equals(coverTimeingOn)){
                            coverTimeingOn = "500";                             
                        }else if("1".equals(coverTimeingOn)){
                            coverTimeingOn = "1000";                             
                        }else if("2".equals(coverTimeingOn)){
                            coverTimeingOn = "2000";                             
                        }
                        
                        // Saved under spinnerCoverTimingOn, then the service is started without a
                        // preceding stopService.
                        AutoWakeLock.savePreferences(getApplicationContext(), "spinnerCoverTimingOn", coverTimeingOn);
                        SSSensorOnService.RealstartService(mContext, intentService);//서비스실행
                    }
                    isDefaultSelectionCoverTimingOn=false;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            
            // Two separate inflations of the same hidden-line layout: the table places one at
            // position 7 and the other at 5, and one view cannot have two parents.
            TableRow lineOne_3 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
            TableRow lineOne_3_01 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
            TableRow tRow110 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
            tRow110.setBackgroundResource(R.drawable.bottom_round_75);
            textview11_01 = (TextView)tRow110.findViewById(R.id.table_row_text);
            textview11_01.setText(getApplicationContext().getString(R.string.twotab_screen_on_summary));
            
            TableRow lineHidden1 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
            
            TableRow hiddenEmpty02 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
            
            //====================================================
            // 1/00 화면꺼짐
            //====================================================            
            TableRow tRow1000 = (TableRow)layoutInflater.inflate(R.layout.table_row_screen_on, (ViewGroup)findViewById(R.id.table_row_screen_on));
            // The screen-off section reuses the screen-on row layout; only the title, the
            // preference key screenOff_yn and the spinner it controls differ.
            tRow1000.setBackgroundResource(R.drawable.top_round_75);
            textview1000 = (TextView)tRow1000.findViewById(R.id.table_row_text);
            textview1000.setText(getApplicationContext().getString(R.string.onetab_covertiming));
            imageView1000 = (ImageView)tRow1000.findViewById(R.id.table_row_image_on);
            imageView1000.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Same flip as the screen-on toggle, applied to screenOff_yn, showing or
                    // hiding spinnerCoverTiming.
                    if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenOff_yn"))){
                        AutoWakeLock.savePreferences(getApplicationContext(),"screenOff_yn", "False");
                        imageView1000.setBackgroundResource(R.drawable.setting_stop);                        
                        Toast.makeText(mContext, getApplicationContext().getString(R.string.twotab_screen_off_yn_stop), Toast.LENGTH_SHORT).show();
                        spinnerCoverTiming.setVisibility(View.INVISIBLE);
                    }else{
                        AutoWakeLock.savePreferences(getApplicationContext(),"screenOff_yn", "True");
                        imageView1000.setBackgroundResource(R.drawable.setting_start);                        
                        Toast.makeText(mContext, getApplicationContext().getString(R.string.twotab_screen_off_yn_start), Toast.LENGTH_SHORT).show();  
                        spinnerCoverTiming.setVisibility(View.VISIBLE);
                    }                    
                    //서비스 
                    stopService(intentService);//서비스중지
                    SSSensorOnService.RealstartService(mContext, intentService);//서비스실행                    
                }
            });
            
            //====================================================
            // 세번째 Spiner
            //====================================================         
            TableRow tRow01 = (TableRow)layoutInflater.inflate(R.layout.table_row_covertiming, (ViewGroup)findViewById(R.id.table_row_covertiming));
            tRow01.setBackgroundResource(R.drawable.middle_round_empty_75);
            textview01 = (TextView)tRow01.findViewById(R.id.table_row_covertiming_text);
            textview01.setText(getApplicationContext().getString(R.string.twotab_screen_off_yn_summary2));            
            textview01.setTextColor(getResources().getColor(R.color.cus_title_color));
            spinnerCoverTiming = (Spinner)tRow01.findViewById(R.id.table_row_covertiming_spinner);
            spinnerCoverTiming.setAdapter(arrayAdapterSpinnerCoverTiming);
            spinnerCoverTiming.setOnItemSelectedListener(new OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(!isDefaultSelectionCoverTiming){
                        // Stores the item text as shown, without the millisecond conversion
                        // applied by the screen-on spinner.
                        AutoWakeLock.savePreferences(getApplicationContext(), "spinnerCoverTiming", arrayAdapterSpinnerCoverTiming.getItem(position)+"");
                        SSSensorOnService.RealstartService(mContext, intentService);//서비스실행
                    }
                    isDefaultSelectionCoverTiming=false;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            
           
            
            TableRow tRow02 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
            tRow02.setBackgroundResource(R.drawable.bottom_round_75);
            textview02 = (TextView)tRow02.findViewById(R.id.table_row_text);
            textview02.setText(getApplicationContext().getString(R.string.onetab_covertiming_summary));
            textview02.setTextColor(getResources().getColor(R.color.cus_title_color));
          
            //======================================
            // 1) 커버처리
            //======================================
            TableRow tRow10 = (TableRow)layoutInflater.inflate(R.layout.table_row, (ViewGroup)findViewById(R.id.table_row));
            tRow10.setBackgroundResource(R.drawable.top_round_75);
            textview10 = (TextView)tRow10.findViewById(R.id.table_row_text);
            textview10.setText(getApplicationContext().getString(R.string.app_screen_lock));
            imageView10 = (ImageView)tRow10.findViewById(R.id.table_row_image_on);
            imageView10.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Flips screenLock_OnOff between "True" and "False" and swaps the icon; unlike
                    // the other two toggles, it shows no toast and controls no spinner.
                    if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenLock_OnOff"))){
                        AutoWakeLock.savePreferences(getApplicationContext(),"screenLock_OnOff", "False");
                        imageView10.setBackgroundResource(R.drawable.setting_stop);
                    }else{
                        AutoWakeLock.savePreferences(getApplicationContext(),"screenLock_OnOff", "True");
                        imageView10.setBackgroundResource(R.drawable.setting_start);                        
                        
                    }
                    //서비스 
                    stopService(intentService);//서비스중지                   
                    SSSensorOnService.RealstartService(mContext, intentService);//서비스실행                    
                }
            });
            
          
            TableRow tRow11 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
            tRow11.setBackgroundResource(R.drawable.bottom_round_75);
            textview11 = (TextView)tRow11.findViewById(R.id.table_row_text);
            textview11.setText(getApplicationContext().getString(R.string.app_screen_lock_title));
            textview11.setTextColor(getResources().getColor(R.color.cus_title_color));
      
            //======================================
            //라인숨김
            //======================================
            TableRow linehidden4 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
            TableRow row = (TableRow)layoutInflater.inflate(R.layout.table_row_line, (ViewGroup)findViewById(R.id.table_line));
            TableRow linehidden5 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
           
           
            TableRow hiddenEmpty03 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
            TableRow hiddenEmpty04 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
            TableRow row1 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
                       
            
            //======================================
            // 첫번째 스피너 page
            //======================================    
            tableLayout.addView(tRowpatch, 0);
            // Like the insert above, every row goes in at an explicit index running 0 to 19 in
            // call order, so the sections appear as patch (0–3), screen on (4–9), screen off
            // (10–15) and lock (16–19), ahead of any children the layout already holds. Each row
            // must be a distinct view without a parent, or addView throws IllegalStateException.
            tableLayout.addView(lineService2, 1);          
            tableLayout.addView(tRow001Patch, 2);
            
            tableLayout.addView(hiddenEmpty01, 3);
            
            //======================================
            // 2번째 page ON
            //======================================
            tableLayout.addView(tRow100, 4);            
            tableLayout.addView(lineOne_3_01, 5);
            tableLayout.addView(tRow100_01, 6);
            tableLayout.addView(lineOne_3, 7);            
            tableLayout.addView(tRow110, 8);
            
            tableLayout.addView(hiddenEmpty02, 9);
            
            //======================================
            // 3번째 page OFF
            //======================================
            tableLayout.addView(tRow1000, 10);
            tableLayout.addView(linehidden4, 11);
            tableLayout.addView(tRow01, 12);            
            tableLayout.addView(lineHidden1, 13);
            tableLayout.addView(tRow02, 14);
            
            tableLayout.addView(hiddenEmpty03, 15);
            
            //======================================
            // 4번째 page USE
            //======================================
            tableLayout.addView(tRow10, 16);
            tableLayout.addView(linehidden5, 17);
            tableLayout.addView(tRow11, 18);  
            
            tableLayout.addView(hiddenEmpty04, 19);
            
        
            //======================================
            // 데이터 처리
            //======================================    
            OneTabDisplaySettingValue();
            
        } catch (Exception e) {
            // A failure in the restore step, such as a NumberFormatException from the stored cover
            // timing, skips everything after it apart from this printed trace.
            e.printStackTrace();
        }   
    }
        
        
    
    /****************************************************
     * 1 Tab의Setting 값을 읽어서 처리한다.
     ****************************************************/
    private void OneTabDisplaySettingValue() throws Exception  {

        //2번째 page
        imageView10_01.setVisibility(View.VISIBLE);        
        
        // An empty stored value counts as unset and is seeded with "True", so the screen-on
        // feature starts enabled; screenOff_yn is seeded the same way below.
        if ("".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenOn_yn")) ) {
            AutoWakeLock.savePreferences(getApplicationContext(),"screenOn_yn", "True");        
        }
          
        String spinnerCoverTimingOnCnt = AutoWakeLock.getPreferences(this, "spinnerCoverTimingOn");
        // Reverses the listener's conversion: "500" gives position 1 and "2000" gives position 3;
        // an unset or unknown value keeps position 0.
        int spinnerCoverTimingOnInt =0;
        if ("0".equals(spinnerCoverTimingOnCnt)) {
            spinnerCoverTimingOnInt=0;
        } else if ("500".equals(spinnerCoverTimingOnCnt)) {
            spinnerCoverTimingOnInt=1;
        } else if ("1000".equals(spinnerCoverTimingOnCnt)) {
            spinnerCoverTimingOnInt=2;
        } else if ("2000".equals(spinnerCoverTimingOnCnt)) {
            spinnerCoverTimingOnInt=3;
        } 
        // The listener's first callback is skipped by isDefaultSelectionCoverTimingOn, so
        // restoring the position here does not write it back or start the service.
        spinnerCoverTimingOn.setSelection(spinnerCoverTimingOnInt);
          
        //스핀너처리
        if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenOn_yn"))){
            imageView10_01.setBackgroundResource(R.drawable.setting_start);                        
            spinnerCoverTimingOn.setVisibility(View.VISIBLE);
        }else{
            imageView10_01.setBackgroundResource(R.drawable.setting_stop);                        
            spinnerCoverTimingOn.setVisibility(View.INVISIBLE);
        }
        
        //3번째 page
        imageView1000.setVisibility(View.VISIBLE);        
        
        if ("".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenOff_yn")) ) {
            AutoWakeLock.savePreferences(getApplicationContext(),"screenOff_yn", "True");        
        }
        
        String spinnerCoverTimingCnt = AutoWakeLock.getPreferences(this, "spinnerCoverTiming");
        // Only a non-empty value is applied; it is parsed as an integer and used directly as the
        // position, so a stored "2" selects the third item. A non-numeric value throws
        // NumberFormatException out of this method.
        if (spinnerCoverTimingCnt!=null && !"".equals(spinnerCoverTimingCnt)) {
            spinnerCoverTiming.setSelection(Integer.parseInt(spinnerCoverTimingCnt));
        }
          
        //스핀너처리
        if ("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenOff_yn"))){
            imageView1000.setBackgroundResource(R.drawable.setting_start);                        
            spinnerCoverTiming.setVisibility(View.VISIBLE);
        }else{
            imageView1000.setBackgroundResource(R.drawable.setting_stop);                        
            spinnerCoverTiming.setVisibility(View.INVISIBLE);
        }        
                
        //patch  
        spinnerPatch.setVisibility(View.VISIBLE);
        String spinnerPatchCnt = AutoWakeLock.getPreferences(this, "patch_yn");
        // Stored text "1 Step" to "8 Step" maps to positions 0 to 7; any other text, including an
        // empty value, selects position 0.
        int spinnerPatchCntInt;
        if (spinnerPatchCnt.equals("1 Step")) {
            spinnerPatchCntInt=0;
        }else if (spinnerPatchCnt.equals("2 Step")) {
            spinnerPatchCntInt=1;
        }else if (spinnerPatchCnt.equals("3 Step")) {
            spinnerPatchCntInt=2;
        }else if (spinnerPatchCnt.equals("4 Step")) {
            spinnerPatchCntInt=3;
        }else if (spinnerPatchCnt.equals("5 Step")) {
            spinnerPatchCntInt=4;
        }else if (spinnerPatchCnt.equals("6 Step")) {
            spinnerPatchCntInt=5;
        }else if (spinnerPatchCnt.equals("7 Step")) {
            spinnerPatchCntInt=6;
        }else if (spinnerPatchCnt.equals("8 Step")) {
            spinnerPatchCntInt=7;
        }else { 
            spinnerPatchCntInt=0;
        }
        spinnerPatch.setSelection(spinnerPatchCntInt);           

        //Cover In
        if("True".equals(AutoWakeLock.getPreferences(getApplicationContext(),"screenLock_OnOff"))){            
            // Only the icon reflects screenLock_OnOff; unlike the other two flags, this key is not
            // seeded, so an unset value shows the stop icon.
            imageView10.setBackgroundResource(R.drawable.setting_start);
        }else{            
            imageView10.setBackgroundResource(R.drawable.setting_stop);
        }
        
        //List effect
        StringUtil.listViewAnimation(tableLayout);
    }    
    
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling overridePendingTransition right after the finish done by super.onBackPressed
        // replaces the default exit animation with the zoom pair.
        overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
    }
    
    private void sendKakao() {  
        try {
                // MetaInfo 
                ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();  
                // One metadata map describing the phone install; the Hashtable starts at capacity
                // 1 and grows as the four entries go in, and the list holds it as its single
                // entry.
                Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
                metaInfoAndroid.put("os", "android");             
                metaInfoAndroid.put("devicetype", "phone");
                metaInfoAndroid.put("installurl", _LINK_MARKET);
                metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
                metaInfoArray.add(metaInfoAndroid);
                KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
                // When isAvailableIntent reports false, nothing is sent and the user gets no
                // feedback.
                if (kakaoLink.isAvailableIntent()) {
                    // Same body text as the plain-text share, but without the appended short link.
                    String msg = ""+ getResources().getString(R.string.app_optionmenu_contents);
                    
                    // Passes the web store link, the message, the package name, the installed
                    // versionName read through PackageManager, the title, the encoding name
                    // "UTF-8" and the metadata list; any exception, including
                    // NameNotFoundException from getPackageInfo, is dropped without a trace.
                    kakaoLink.openKakaoAppLink(this, _LINK_URL, msg,
                         this.getPackageName(), this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName, 
                         getResources().getString(R.string.app_optionmenu_title),"UTF-8", metaInfoArray);
                }
        } catch (Exception e) {
             
        }
        
    }
   
}
