package com.renratro.sensornearcover.pro;

import android.widget.TableLayout;

/**
 * Call screen settings: show the flip cover screen while a call rings (flipCoverCallScreenYn).
 */
public class CallWaitIntent extends ViewCoverIntent {

	@Override
	protected int layoutId() {
		return R.layout.include_callwait_tab;
	}

	@Override
	protected void addRows(TableLayout tableLayout) {
		addSwitchRows(tableLayout, 0, R.string.app_flip_cover_call_screen_yn, R.string.app_flip_cover_call_screen_comment, "flipCoverCallScreenYn");
	}
}
