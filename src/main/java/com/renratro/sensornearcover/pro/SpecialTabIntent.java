/*
 * Reuses ViewCoverIntent's screen: addRows puts the special_yn switch rows at the top and fills
 * listView1 with an AppListAdapter over the launchable apps, and a tap on a row toggles that app's
 * mark. AppListAdapter is shared with WhiteListIntent, which passes its own mark, key suffix and
 * app list. The preference store is the only state; each row rereads its app's preference whenever
 * it is drawn.
 */
package com.renratro.sensornearcover.pro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Special apps: while a marked app is in front, covering the sensor does nothing. The switch saves
 * special_yn; a tap on an app saves "Special App" under its package name, or "" to unmark it.
 */
public class SpecialTabIntent extends ViewCoverIntent implements AdapterView.OnItemClickListener {

	/**
	 * Created in addRows, which onCreate runs before any tap can reach onItemClick.
	 */
	private AppListAdapter adapter;

	@Override
	protected int layoutId() {
		return R.layout.include_special_tab;
	}

	@Override
	protected void addRows(TableLayout tableLayout) {
		addSwitchRows(tableLayout, 0, R.string.init_special_app, R.string.init_special_app_sub_title, "special_yn");
		// The key suffix is empty here, so the mark is stored under the bare package name.
		adapter = new AppListAdapter(this, R.layout.table_row_special_list, "Special App");
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggle(position);
	}

	/**
	 * The installed apps with their icon and name; each row shows whether the preference under the
	 * app's key holds the mark.
	 */
	static class AppListAdapter extends BaseAdapter {

		private Context mContext;
		private int rowLayout;
		private String mark;
		private String keySuffix;
		private List<ApplicationInfo> apps;

		/**
		 * Launchable apps, each marked under its package name.
		 */
		AppListAdapter(Context context, int rowLayout, String mark) {
			this(context, rowLayout, mark, "", launchableApps(context.getPackageManager()));
		}

		/**
		 * The apps, each marked under its package name followed by keySuffix.
		 */
		AppListAdapter(Context context, int rowLayout, String mark, String keySuffix, List<ApplicationInfo> apps) {
			this.mContext = context;
			this.rowLayout = rowLayout;
			this.mark = mark;
			this.keySuffix = keySuffix;
			this.apps = apps;
			// Sorts the given list in place by display label, so the caller's list is reordered
			// too; positions then stay fixed for the adapter's life.
			Collections.sort(this.apps, new ApplicationInfo.DisplayNameComparator(context.getPackageManager()));
		}

		private static List<ApplicationInfo> launchableApps(PackageManager pm) {
			// Keyed by package name, so an app with several launcher activities appears once; a
			// later activity of the same package replaces the earlier entry.
			Map<String, ApplicationInfo> apps = new TreeMap<String, ApplicationInfo>();
			for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
				apps.put(info.activityInfo.packageName, info.activityInfo.applicationInfo);
			}
			return new ArrayList<ApplicationInfo>(apps.values());
		}

		private String key(int position) {
			// For example, package "com.example.app" with suffix "_WhiteList" gives the key
			// "com.example.app_WhiteList".
			return apps.get(position).packageName + keySuffix;
		}

		void toggle(int position) {
			// Any value other than the mark, unset included, counts as unmarked. Unmarking writes
			// "" rather than removing the key.
			if (mark.equals(AutoWakeLock.getPreferences(mContext, key(position)))) {
				AutoWakeLock.savePreferences(mContext, key(position), "");
			} else {
				AutoWakeLock.savePreferences(mContext, key(position), mark);
			}
			// Redraws the list so that getView reads the new value.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, because the list does not change after construction.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// A recycled row is reused; every view in it is set below, so it keeps nothing from
			// the app it showed before.
			if (row == null) {
				row = View.inflate(mContext, rowLayout, null);
			}
			PackageManager pm = mContext.getPackageManager();
			((ImageView) row.findViewById(R.id.imgAppIcon)).setImageDrawable(apps.get(position).loadIcon(pm));
			((TextView) row.findViewById(R.id.textViewAppname)).setText(apps.get(position).loadLabel(pm));
			// Read fresh for each draw, so marks changed by another screen show when the row is
			// drawn again.
			boolean marked = mark.equals(AutoWakeLock.getPreferences(mContext, key(position)));
			((ImageView) row.findViewById(R.id.table_row_check)).setImageResource(marked ? R.drawable.checked : R.drawable.unchecked);
			return row;
		}
	}
}
