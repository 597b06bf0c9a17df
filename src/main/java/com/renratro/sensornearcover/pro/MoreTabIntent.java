/*
 * Shows a "more" screen: a header row placed at the top of a table and a list of other apps,
 * filled by MyAppListadapter, that fades and slides in. onCreate sets the layout and fetches the
 * LayoutInflater before displayScreen runs, because displayScreen inflates the header row through
 * it. Tapping list positions 0 to 3 tries to launch a fixed installed package and, when that
 * throws, opens that package's market page instead. The options menu offers rating in the market,
 * leaving the screen, a plain-text share and a message share through KakaoLink. The KakaoLink
 * metadata reuses the market and web link fields declared near the end of the class.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.vo.KakaoLink;
import com.renratro.sensornearcover.pro.vo.MyAppListadapter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class MoreTabIntent extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Menu ids start one past Menu.FIRST, and onOptionsItemSelected switches on these values, so
     * each must stay distinct.
     */
    private static final int OPTION_MENU_01 = Menu.FIRST + 1;
    private static final int OPTION_MENU_02 = Menu.FIRST + 2;
    private static final int OPTION_MENU_03 = Menu.FIRST + 3;
    private static final int OPTION_MENU_04 = Menu.FIRST + 4;
    private LayoutInflater layoutInflater;
    private TableLayout tableLayout;
    /**
     * Of these views, only textview111 is assigned, in displayScreen, where it holds the header
     * row's text view.
     */
    private TextView textview06, textview07, textview08, textview09,
            textview10, textview111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any failure while building the screen is only printed, so the activity stays open with
        // whatever part of the layout was already set.
        try {
            setContentView(R.layout.include_more_tab);

            // Must be fetched before displayScreen, which inflates the header row through this
            // inflater.
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            displayScreen();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        MenuItem item01;
        // Items are added in id order, and each gets an icon and a letter shortcut from a to d.
        item01 = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE,getResources().getString(R.string.app_optionmenu_like));
        item01.setIcon(R.drawable.icon_star);
        item01.setAlphabeticShortcut('a');

        MenuItem item02;
        item02 = menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources()
                .getString(R.string.app_optionmenu_setting));
        item02.setIcon(R.drawable.icon_setting);
        item02.setAlphabeticShortcut('b');

        MenuItem item03;
        item03 = menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE,getResources().getString(R.string.app_optionmenu_share));
        item03.setIcon(R.drawable.icon_share);
        item03.setAlphabeticShortcut('c');
        
        MenuItem item04;
        item04 = menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare));
        item04.setIcon(R.drawable.btn_kakao);
        item04.setAlphabeticShortcut('d');

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true at once. Unknown ids, or a case that throws, fall through to
        // the superclass result at the end.
        boolean result = true;

        try {
            switch (item.getItemId()) {

                case OPTION_MENU_01:
                    // Opens this app's own market page. If no activity handles the market scheme,
                    // startActivity throws and the catch below only prints the error.
                    String app_url = _LINK_MARKET;
                    Uri marketUri = Uri.parse(app_url);
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                    startActivity(marketIntent);

                    return result;

                case OPTION_MENU_02:
                    // The settings item just closes this screen and returns to the activity
                    // beneath it in the task.
                    finish();
                    return result;

                case OPTION_MENU_03:
                    // A plain-text send lets the user pick any app that accepts shared text. The
                    // body is the contents string, followed by a short web link on a new line, and
                    // the subject is left empty.
                    Intent intentMenu = new Intent(android.content.Intent.ACTION_SEND);
                    intentMenu.setType("text/plain");
                    intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
                    intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
                    intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
                    intentMenu.putExtra(Intent.EXTRA_TEXT, (getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/iziqW"));
                    startActivity(intentMenu);

                    return result;
                case OPTION_MENU_04:
                    // sendKakao catches its own exceptions, so this case returns true even when
                    // sharing fails.
                    sendKakao();
                    return result;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only for ids not handled above or after a handled case threw.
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

        v.getId();

    }

    private void displayScreen() {

        try {
            // The header row comes from its own layout and is inserted at index 0, so it sits
            // above any rows already in config_table.
            tableLayout = (TableLayout) findViewById(R.id.config_table);
           

            TableRow tRow111 = (TableRow) layoutInflater.inflate(
                    R.layout.table_row_textview_two,
                    (ViewGroup) findViewById(R.id.table_row_textview));
            tRow111.setBackgroundResource(R.drawable.row_all_round_75);
            textview111 = (TextView) tRow111.findViewById(R.id.table_row_text_one);
            textview111.setText(getApplicationContext().getString(
                    R.string.twotab_developer));
            textview111
                    .setTextColor(getResources().getColor(R.color.cus_root));
            tableLayout.addView(tRow111, 0);

            // The adapter gets the application context and the row layout. Taps on the list reach
            // onItemClick through this activity.
            MyAppListadapter adpater = new MyAppListadapter(getApplicationContext(), R.layout.table_row_myapp_list);
            ListView listView = (ListView) findViewById(R.id.listView1);
            listView.setOnItemClickListener(this);
            listView.setDividerHeight(2);
            listView.setDivider(getResources().getDrawable(R.drawable.line));
            listView.setAdapter(adpater);
            // The "listview" flag is the only value listViewAnimation acts on, so any other string
            // here would leave the list without animation.
            listViewAnimation("listview", listView);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // launch the installed app, or open its market page when that fails
        if (position == 0) {
            // getLaunchIntentForPackage returns null when the package is not installed.
            // startActivity(null) then throws, and the catch opens the market page for the same
            // package instead.
            try {
                Intent intentSettings = getPackageManager()
                        .getLaunchIntentForPackage("com.renratro.quick.toucher");
                startActivity(intentSettings);
                // The zoom transition is applied only after a launch that did not throw.
                overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
            } catch (Exception e) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=com.renratro.quick.toucher"));
                    // If no app handles the market URI either, this second startActivity throws
                    // and the error is only printed.
                    startActivity(marketIntent);
                    overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (position == 1) {
            // Positions 1 to 3 repeat the launch-or-market pattern with different packages.
            // Positions beyond 3 do nothing.
            try {
                Intent intentSettings = getPackageManager()
                        .getLaunchIntentForPackage("com.renratro.orientation.locker.fresh");
                startActivity(intentSettings);
                overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
            } catch (Exception e) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=com.renratro.orientation.locker.fresh"));
                    startActivity(marketIntent);
                    overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (position == 2) {
            try {
                Intent intentSettings = getPackageManager()
                        .getLaunchIntentForPackage("com.manager.act");
                startActivity(intentSettings);
                overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
            } catch (Exception e) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=com.manager.act"));
                    startActivity(marketIntent);
                    overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (position == 3) {
            try {
                Intent intentSettings = getPackageManager()
                        .getLaunchIntentForPackage("com.renratro.powermanager");
                startActivity(intentSettings);
                overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
            } catch (Exception e) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=com.renratro.powermanager"));
                    startActivity(marketIntent);
                    overridePendingTransition(R.anim.zoom_appear, R.anim.zoom_disappear);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Each row fades in over 50 ms while sliding from one full width left and one full height up
     * into place over 150 ms. The set shares one interpolator. The AnimationSet's duration is its
     * longest child, 150 ms, so a delay of 0.5 starts each row 75 ms after the previous one. For
     * example, the row at index 2 starts at 150 ms.
     */
    private void listViewAnimation(String flag, ListView listView) {

        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(50);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(150);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);

        // Only the "listview" flag attaches the controller. Any other value builds the animation
        // and discards it.
        if ("listview".equals(flag)) {
            listView.setLayoutAnimation(controller);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // The superclass call finishes the activity first, so this zoom pair applies to the exit
        // transition.
        overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
    }

    // 구글플레이마켓
    private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro";
    /**
     * The web form of the same store listing is passed to KakaoLink as the link URL. The
     * market-scheme field above goes into the metadata as the install URL.
     */
    private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";
    
    // 카카오톡 메시지 전송
    private void sendKakao() {
        
        // Any exception, including a failed package info lookup for versionName, is discarded, so
        // the menu item then does nothing visible.
        try {
            
            // for kakaoLink
            ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
            // os : android
            Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
            // A single metadata entry for Android phones: installurl is the market-scheme page,
            // and executeurl holds a custom-scheme URI.
            metaInfoAndroid.put("os", "android");
            metaInfoAndroid.put("devicetype", "phone");
            metaInfoAndroid.put("installurl", _LINK_MARKET);
            metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
            metaInfoArray.add(metaInfoAndroid);
            
            //초기화
            KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
            // When KakaoLink reports that no app can take the intent, nothing is sent and nothing
            // is shown.
            if(kakaoLink.isAvailableIntent()) {
                String msg = getResources().getString(R.string.app_optionmenu_contents)
                        + "";
                // The arguments are the web link, the message body, this package name, its
                // installed versionName, the title string, UTF-8 as the encoding, and the metadata
                // list.
                kakaoLink.openKakaoAppLink(this, _LINK_URL, msg,
                        getPackageName(),
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                        getResources().getString(R.string.app_optionmenu_title)
                        + "" , "UTF-8", metaInfoArray);
            }
        } catch (Exception e) {}
    }

}
