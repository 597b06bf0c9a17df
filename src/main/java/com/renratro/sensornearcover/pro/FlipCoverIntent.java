package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;

import com.renratro.sensornearcover.pro.vo.StringUtil;

/**
 * Flip cover settings: show the flip cover screen when the cover opens and the screen wakes
 * (flipCoverYn).
 */
public class FlipCoverIntent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.include_flipcover_tab);
			TableLayout tableLayout = (TableLayout) findViewById(R.id.config_table);
			ViewCoverIntent.addSwitchRows(this, tableLayout, 0, R.string.app_flip_cover_yn, R.string.app_flip_cover_comment, "flipCoverYn");
			StringUtil.listViewAnimation(tableLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);
	}
}
