package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;

import com.renratro.sensornearcover.pro.vo.StringUtil;

/**
 * Call screen settings: show the flip cover screen while a call rings (flipCoverCallScreenYn).
 */
public class CallWaitIntent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.include_callwait_tab);
			TableLayout tableLayout = (TableLayout) findViewById(R.id.config_table);
			ViewCoverIntent.addSwitchRows(this, tableLayout, 0, R.string.app_flip_cover_call_screen_yn, R.string.app_flip_cover_call_screen_comment, "flipCoverCallScreenYn");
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
