/*
 * Settings screen template: onCreate sets the layout from layoutId, lets addRows fill
 * config_table, then animates the table. Subclasses override layoutId and addRows. addSwitchRows
 * builds a four-row group for each preference, and each tap stops SensorOnService and starts it
 * again through SSSensorOnService, so the service picks up the changed value.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.service.SSSensorOnService;
import com.renratro.sensornearcover.pro.service.SensorOnService;
import com.renratro.sensornearcover.pro.vo.AutoWakeLock;
import com.renratro.sensornearcover.pro.vo.StringUtil;

/**
 * View cover settings: show the view cover before the screen locks (viewCoverYn), and close it as
 * soon as the cover opens (viewCoverJustYn). The other switch screens extend it with their own
 * layout and rows.
 */
public class ViewCoverIntent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(layoutId());
			TableLayout tableLayout = (TableLayout) findViewById(R.id.config_table);
			addRows(tableLayout);
			StringUtil.listViewAnimation(tableLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any layout returned here must contain config_table, which onCreate and addRows look up.
	 */
	protected int layoutId() {
		return R.layout.include_viewcover_tab;
	}

	protected void addRows(TableLayout tableLayout) {
		addSwitchRows(tableLayout, 0, R.string.app_view_cover_yn, R.string.app_view_cover_comment, "viewCoverYn");
		// Index 4 places the second group right after the first group's four rows at 0 to 3.
		addSwitchRows(tableLayout, 4, R.string.app_view_cover_open_now_exit, R.string.app_view_cover_open_now_exit_comment, "viewCoverJustYn");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}

	/**
	 * Adds, from the index on, a switch row for the preference, its summary and a spacer. A tap
	 * flips the preference between "True" and "False" and restarts the cover service.
	 */
	protected void addSwitchRows(TableLayout tableLayout, int index, int title, int summary, final String key) {
		final Activity activity = this;
		LayoutInflater layoutInflater = getLayoutInflater();
		TableRow switchRow = (TableRow) layoutInflater.inflate(R.layout.table_row, null);
		switchRow.setBackgroundResource(R.drawable.top_round_75);
		((TextView) switchRow.findViewById(R.id.table_row_text)).setText(title);
		final ImageView imageView = (ImageView) switchRow.findViewById(R.id.table_row_image_on);
		// Only "True" sets the start image; otherwise the row keeps the image its layout gives.
		if ("True".equals(AutoWakeLock.getPreferences(activity, key))) {
			imageView.setBackgroundResource(R.drawable.setting_start);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored value at tap time, so the tap flips what is saved even if
				// another screen changed it.
				if ("True".equals(AutoWakeLock.getPreferences(activity, key))) {
					AutoWakeLock.savePreferences(activity, key, "False");
					imageView.setBackgroundResource(R.drawable.setting_stop);
				} else {
					AutoWakeLock.savePreferences(activity, key, "True");
					imageView.setBackgroundResource(R.drawable.setting_start);
				}
				// Stops and then starts the service on every tap, whichever way the switch went.
				Intent intentService = new Intent(activity, SensorOnService.class);
				activity.stopService(intentService);
				SSSensorOnService.RealstartService(activity.getApplicationContext(), intentService);
			}
		});

		TableRow summaryRow = (TableRow) layoutInflater.inflate(R.layout.table_row_textview, null);
		summaryRow.setBackgroundResource(R.drawable.bottom_round_75);
		((TextView) summaryRow.findViewById(R.id.table_row_text)).setText(summary);

		// Uses indices index to index + 3, so a following group must start at index + 4.
		tableLayout.addView(switchRow, index);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_line_hidden, null), index + 1);
		tableLayout.addView(summaryRow, index + 2);
		tableLayout.addView(layoutInflater.inflate(R.layout.table_row_hidden_empty, null), index + 3);
	}
}
