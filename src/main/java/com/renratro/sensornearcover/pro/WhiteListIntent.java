/*
 * Shows every installed application, not only launchable ones, through SpecialTabIntent's
 * AppListAdapter with the mark "WhiteList" and the suffix "_WhiteList", so a tap writes
 * "<package>_WhiteList". AdsPopIntent reads the same key, built from the process name, and skips
 * the processes marked here.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The optimizer's whitelist: the installed apps; a tap toggles "<package>_WhiteList" between
 * "WhiteList" and "", and the optimizer spares the marked ones.
 */
public class WhiteListIntent extends Activity implements AdapterView.OnItemClickListener {

	private SpecialTabIntent.AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.whitelist_intent);
			adapter = new SpecialTabIntent.AppListAdapter(this, R.layout.table_row_special_list, "WhiteList", "_WhiteList",
					getPackageManager().getInstalledApplications(0));
			ListView listView = (ListView) findViewById(R.id.listViewWhiteList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips the tapped app between "WhiteList" and "" and redraws the list.
		adapter.toggle(position);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The same zoom animation on leaving as the other settings screens.
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
}
