/*
 * Builds a description screen in code. onCreate loads the layout and prepares an inflater and a
 * spinner adapter, then displayScreen inflates eighteen table rows, inserts them into
 * config_table, attaches a slide-in layout animation and calls displayLayout to preselect the
 * stored language. When the user picks a language, its code is saved to preferences, the locale is
 * applied and the activity restarts so the strings reload. The options menu offers a store link,
 * closing the screen, a plain-text share and a share through KakaoLink. The
 * isDefaultSelectiontLanguage flag is shared between setup and the spinner listener so that the
 * setup selection does not trigger a restart.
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
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.KakaoLink;
import com.renratro.sensornearcover.pro.vo.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class DescriptTabIntent extends Activity implements View.OnClickListener
{
	/**
	 * Item ids for the four options menu entries. onOptionsItemSelected switches on these same
	 * constants, so changing one value changes both places.
	 */
	private static final int OPTION_MENU_01 = 2;
	private static final int OPTION_MENU_02 = 3;
	private static final int OPTION_MENU_03 = 4;
	private static final int OPTION_MENU_04 = 5;

	private TableLayout tableLayout;
	private LayoutInflater layoutInflater;
	private ArrayAdapter<CharSequence> arrayAdapterSpinnerLanguage;
	private Spinner spinnerLanguage;
	private TextView textviewPatch, textview06, textview07, textview08, textview09, textview10, textview20, textview21, textview22;

	/**
	 * True until the spinner's first onItemSelected callback, which comes from setup rather than
	 * the user. That callback is skipped, and every later one saves the language and restarts.
	 */
	private boolean isDefaultSelectiontLanguage = true;
	/**
	 * Used by the rating menu item and as the install URL in sendKakao's meta info.
	 */
	private final String _LINK_MARKET = "market://details?id=com.renratro.sensornearcover.pro";
	private final String _LINK_URL = "https://play.google.com/store/apps/details?id=com.renratro.sensornearcover.pro";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.include_descript_tab);

			layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			// Spinner positions 0 to 3 map to cs, en, ko and sk both in the listener and in
			// displayLayout. Reordering this array resource means updating both mappings.
			arrayAdapterSpinnerLanguage = ArrayAdapter.createFromResource(this, R.array.languagespiner, R.layout.spinner_item);
			arrayAdapterSpinnerLanguage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Must run after the inflater and adapter are set, because displayScreen uses both.
			// Any exception it does not catch itself is printed here and leaves the screen partly
			// built.
			displayScreen();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/* 옵션메뉴 start */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Items use Menu.NONE as their order, so they appear in the order they are added.
		MenuItem menuItem = menu.add(Menu.NONE, OPTION_MENU_01, Menu.NONE, getResources().getString(R.string.app_optionmenu_like));
		menuItem.setIcon(R.drawable.icon_star);
		menuItem.setAlphabeticShortcut('a');

		menu.add(Menu.NONE, OPTION_MENU_02, Menu.NONE, getResources().getString(R.string.app_optionmenu_setting)).setIcon(R.drawable.icon_setting).setAlphabeticShortcut('b');
		menu.add(Menu.NONE, OPTION_MENU_03, Menu.NONE, getResources().getString(R.string.app_optionmenu_share)).setIcon(R.drawable.icon_share).setAlphabeticShortcut('c');
		menu.add(Menu.NONE, OPTION_MENU_04, Menu.NONE, getResources().getString(R.string.app_optionmenu_kakaoshare)).setIcon(R.drawable.btn_kakao).setAlphabeticShortcut('d');

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		try
		{
			// Handled items return true directly. Unknown ids, and any exception such as having no
			// activity for the intent, fall through to the superclass result.
			switch(item.getItemId())
			{
				case OPTION_MENU_01:
					Uri uri = Uri.parse(_LINK_MARKET);
					Intent intentPatchApk = new Intent(Intent.ACTION_VIEW).setData(uri);
					startActivity(intentPatchApk);
					return result;

				case OPTION_MENU_02:
					finish();
					return result;

				case OPTION_MENU_03:
					// ACTION_SEND with text/plain lets the system offer every app that accepts
					// shared text. The subject is left empty and the body is the localized
					// contents plus a short link.
					Intent intentMenu = new Intent(Intent.ACTION_SEND);
					intentMenu.setType("text/plain");
					intentMenu.addCategory(Intent.CATEGORY_DEFAULT);
					intentMenu.putExtra(Intent.EXTRA_SUBJECT, "");
					intentMenu.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_optionmenu_title));
					intentMenu.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_optionmenu_contents) + "\n http://goo.gl/iziqW");
					startActivity(intentMenu);
					return result;
				case OPTION_MENU_04:
					sendKakao();
					return result;
				default:
					break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		result = super.onOptionsItemSelected(item);
		return result;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View view)
	{
		view.getId();
	}

	private void displayScreen()
	{
		try
		{
			// Reset on each build so the spinner's first callback after setSelection is again
			// treated as setup, not as a user choice.
			isDefaultSelectiontLanguage = true;
			tableLayout = (TableLayout)findViewById(R.id.config_table);
			// Top row of the first rounded block. The backgrounds go top_round, then middle_round,
			// then bottom_round, so that the stacked rows draw as one card.
			TableRow tRowDescriptTop = (TableRow)layoutInflater.inflate(R.layout.table_row_textview, (ViewGroup)findViewById(R.id.table_row_textview));
			tRowDescriptTop.setBackgroundResource(R.drawable.top_round_75);
			textview07 = (TextView)tRowDescriptTop.findViewById(R.id.table_row_text);
			textview07.setText(getApplicationContext().getString(R.string.twotab_brief_contents));
			textview07.setTextColor(getResources().getColor(R.color.cus_root));

			// Hidden line rows act as spacers between text rows. Each spacer needs its own
			// inflated instance because a view can have only one parent.
			TableRow tRowAutoStart2 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));

			TableRow tRowOnteDescript = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRowOnteDescript.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview06 = (TextView)tRowOnteDescript.findViewById(R.id.table_row_text_one);
			textview06.setText(getApplicationContext().getString(R.string.twotab_brief_contents_one));

			TableRow tRowAutoStart3 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));

			TableRow tRow08 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow08.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview08 = (TextView)tRow08.findViewById(R.id.table_row_text_one);
			textview08.setText(getApplicationContext().getString(R.string.twotab_brief_contents_two));

			TableRow tRow09 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));

			TableRow tRow10 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow10.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview09 = (TextView)tRow10.findViewById(R.id.table_row_text_one);
			textview09.setText(getApplicationContext().getString(R.string.twotab_brief_contents_three));

			TableRow tRow11 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));

			TableRow tRowOnteBottom = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRowOnteBottom.setBackgroundResource(R.drawable.bottom_round_75);
			textview10 = (TextView)tRowOnteBottom.findViewById(R.id.table_row_text_one);
			textview10.setText(getApplicationContext().getString(R.string.twotab_brief_contents_four));

			// Two separate empty rows, one between the two cards and one at the end.
			TableRow tRowHiddenEmpty = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));
			TableRow tRowHiddenEmpty2 = (TableRow)layoutInflater.inflate(R.layout.table_row_hidden_empty, (ViewGroup)findViewById(R.id.table_hidden_empty));

			TableRow tRowLineHidden20 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRowLineHidden21 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));
			TableRow tRowLineHidden22 = (TableRow)layoutInflater.inflate(R.layout.table_row_line_hidden, (ViewGroup)findViewById(R.id.table_line));

			// Starts the second card: a label with the language spinner, then the credit rows,
			// ending with tRow22's bottom_round background.
			TableRow tRowLanguage = (TableRow)layoutInflater.inflate(R.layout.table_row_patch_on, (ViewGroup)findViewById(R.id.table_row_patch_on));
			tRowLanguage.setBackgroundResource(R.drawable.top_round_75);

			textviewPatch = (TextView)tRowLanguage.findViewById(R.id.table_row_patch_text);
			textviewPatch.setText(getApplicationContext().getString(R.string.descript_select_language));

			spinnerLanguage = (Spinner)tRowLanguage.findViewById(R.id.table_row_patch_spinner);
			spinnerLanguage.setAdapter(arrayAdapterSpinnerLanguage);
			spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView< ? > parent, View view, int position, long id)
				{
					// Skips the first callback, which comes from displayLayout's setSelection
					// during setup.
					if(!isDefaultSelectiontLanguage)
					{
						if(position == 0)
						{
							// The code saved here is what displayLayout reads back from
							// local_saved_language to preselect the spinner after the restart.
							AutoWakeLock.savePreferences(getApplicationContext(), "local_saved_language", "cs");
							StringUtil.setLocale(getBaseContext(), "cs");
						}
						else if(position == 1)
						{
							AutoWakeLock.savePreferences(getApplicationContext(), "local_saved_language", "en");
							StringUtil.setLocale(getBaseContext(), "en");
						}
						else if(position == 2)
						{
							AutoWakeLock.savePreferences(getApplicationContext(), "local_saved_language", "ko");
							StringUtil.setLocale(getBaseContext(), "ko");
						}
						else if(position == 3)
						{
							AutoWakeLock.savePreferences(getApplicationContext(), "local_saved_language", "sk");
							StringUtil.setLocale(getBaseContext(), "sk");
						}
						else
						{
							AutoWakeLock.savePreferences(getApplicationContext(), "local_saved_language", "en");
							StringUtil.setLocale(getBaseContext(), "en");
						}

						// Restarts the activity so that every text set in displayScreen is loaded
						// again under the new locale.
						stopFinish();
					}
					// Cleared after every callback, so only the first one after setup is ever
					// skipped.
					isDefaultSelectiontLanguage = false;
				}

				@Override
				public void onNothingSelected(AdapterView< ? > parent)
				{
				}
			});

			TableRow tRow20 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow20.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview20 = (TextView)tRow20.findViewById(R.id.table_row_text_one);
			textview20.setText("- Thank you for translation");
			TableRow tRow21 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow21.setBackgroundResource(R.drawable.middle_round_empty_75);
			textview21 = (TextView)tRow21.findViewById(R.id.table_row_text_one);
			textview21.setText("- \'sample_user\' for slovak");
			TableRow tRow22 = (TableRow)layoutInflater.inflate(R.layout.table_row_textview_two, (ViewGroup)findViewById(R.id.table_row_textview));
			tRow22.setBackgroundResource(R.drawable.bottom_round_75);
			textview22 = (TextView)tRow22.findViewById(R.id.table_row_text_one);
			textview22.setText("- \'demo_user\' for czech");

			// 테이블 레이아웃에 뷰를 추가.
			tableLayout.addView(tRowDescriptTop, 0);
			// Each index equals the number of rows already added here, so the rows append in order
			// 0 to 17. The order also sets the order of the staggered animation.
			tableLayout.addView(tRowAutoStart2, 1);
			tableLayout.addView(tRowOnteDescript, 2);
			tableLayout.addView(tRowAutoStart3, 3);
			tableLayout.addView(tRow08, 4);
			tableLayout.addView(tRow09, 5);
			tableLayout.addView(tRow10, 6);
			tableLayout.addView(tRow11, 7);
			tableLayout.addView(tRowOnteBottom, 8);
			tableLayout.addView(tRowHiddenEmpty, 9);

			tableLayout.addView(tRowLanguage, 10);
			tableLayout.addView(tRowLineHidden20, 11);

			tableLayout.addView(tRow20, 12);
			tableLayout.addView(tRowLineHidden21, 13);
			tableLayout.addView(tRow21, 14);
			tableLayout.addView(tRowLineHidden22, 15);
			tableLayout.addView(tRow22, 16);

			tableLayout.addView(tRowHiddenEmpty2, 17);

			// Set before the table's first layout pass, so the animation plays when the rows first
			// appear.
			listViewAnimation(tableLayout);
			// Runs after the listener is attached. The exception it may throw is caught below.
			displayLayout();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void displayLayout() throws Exception
	{
		// Reads the language code that the spinner listener stored.
		String usetoUseLanguage = AutoWakeLock.getPreferences(getApplicationContext(), "local_saved_language");
		Locale systemLocale = getResources().getConfiguration().locale;

		// A stored value other than the four supported codes is replaced by the system language. A
		// null value skips this step and falls to the English default below. For example, a stored
		// "de" on a Korean system becomes "ko" and selects position 2, while a stored "de" on a
		// French system ends at position 1.
		if(usetoUseLanguage != null && 
		(!"cs".equals(usetoUseLanguage)) &&
		(!"en".equals(usetoUseLanguage)) &&
		(!"ko".equals(usetoUseLanguage)) &&
		(!"sk".equals(usetoUseLanguage)))
		{
			usetoUseLanguage = systemLocale.getLanguage();
		}

		if(usetoUseLanguage != null && "cs".equals(usetoUseLanguage))
		{
			spinnerLanguage.setSelection(0);
		}
		else if(usetoUseLanguage != null && "en".equals(usetoUseLanguage))
		{
			spinnerLanguage.setSelection(1);
		}
		else if(usetoUseLanguage != null && "ko".equals(usetoUseLanguage))
		{
			spinnerLanguage.setSelection(2);
		}
		else if(usetoUseLanguage != null && "sk".equals(usetoUseLanguage))
		{
			spinnerLanguage.setSelection(3);
		}
		else
		{
			spinnerLanguage.setSelection(1);
		}
	}

	private void stopFinish()
	{
		// Finishes this instance, then relaunches it with the same intent. The new instance runs
		// onCreate again and builds the screen in the current locale.
		finish();
		startActivity(getIntent());
	}

	private void listViewAnimation(TableLayout tablelayout)
	{
		// 에니메이션 관련, set
		AnimationSet set = new AnimationSet(true);

		// 에니메이션 관련, Animation
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		// Fade-in over 50 ms, combined with the slide below in one set that shares an
		// interpolator, since the AnimationSet is built with true.
		animation.setDuration(50);
		set.addAnimation(animation);

		// 에니메이션 관련, TranslateAnimation
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		// Slides each row from one of its own widths to the left and one of its own heights above
		// into place over 120 ms.
		animation.setDuration(120);
		set.addAnimation(animation);

		// The set lasts 120 ms, its longest child, so a delay of 0.5 starts each row 60 ms after
		// the previous one. The last row, at index 17, starts at 1020 ms.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		tablelayout.setLayoutAnimation(controller);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Called after super so that the zoom transition replaces the default exit animation.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}

	//KAKAO START
	private void sendKakao()
	{
		try
		{
			// One map describes the Android target: the install link, and the URI used to open the
			// app from the shared message.
			ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

			Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
			metaInfoAndroid.put("os", "android");
			metaInfoAndroid.put("devicetype", "phone");
			metaInfoAndroid.put("installurl", _LINK_MARKET);
			metaInfoAndroid.put("executeurl", "sensorHeartExe://startSensorActivity");
			metaInfoArray.add(metaInfoAndroid);

			KakaoLink kakaoLink = KakaoLink.getLink(getApplicationContext());
			// When the KakaoLink intent is not available, nothing is sent and the menu item still
			// reports handled.
			if(kakaoLink.isAvailableIntent())
			{
				String urlInfo = _LINK_URL;
				String msg = getResources().getString(R.string.app_optionmenu_contents);

				// The version name comes from PackageManager. A lookup failure, or any other
				// exception in this method, is swallowed by the catch below, so the menu handler
				// still returns true.
				kakaoLink.openKakaoAppLink(DescriptTabIntent.this,
						urlInfo,
						msg, getPackageName(),
						getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
						getResources().getString(R.string.app_optionmenu_title), "UTF-8", metaInfoArray);
			}
		}
		catch(Exception e)
		{
		}
	}
	//KAKAO END
}
