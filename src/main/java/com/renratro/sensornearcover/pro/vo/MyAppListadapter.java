/*
 * Supplies a fixed four-row list: each row inflates the caller's row layout once, and later calls
 * only rebind an icon and a name by position.
 */
package com.renratro.sensornearcover.pro.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.R;

/**
 * The other apps of the More screen, in the order MoreTabIntent.onItemClick maps them: quick
 * toucher, orientation locker, manager, power manager.
 */
public class MyAppListadapter extends BaseAdapter {

	/**
	 * ICONS and NAMES are read with the same index, so they must keep the same length and order.
	 * getCount follows NAMES.
	 */
	private static final int[] ICONS = {R.drawable.icon_toucher, R.drawable.icon_orientation, R.drawable.icon_memory, R.drawable.icon_powers};
	private static final String[] NAMES = {"Quick Toucher", "Orientation Locker", "Manager", "Power Manager"};

	private Context mContext;
	private int rowLayout;

	public MyAppListadapter(Context context, int rowLayout) {
		this.mContext = context;
		this.rowLayout = rowLayout;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// A recycled convertView is reused as it is, so every call sets both the icon and the
			// text; otherwise a reused row would still show the previous item.
			row = LayoutInflater.from(mContext).inflate(rowLayout, parent, false);
		}
		((ImageView) row.findViewById(R.id.imgAppIcon)).setImageResource(ICONS[position]);
		((TextView) row.findViewById(R.id.textViewAppname)).setText(NAMES[position]);
		return row;
	}
}
