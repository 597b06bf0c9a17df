package com.renratro.sensornearcover.pro;

import android.widget.TableLayout;

/**
 * Flip cover settings: show the flip cover screen when the cover opens and the screen wakes
 * (flipCoverYn).
 */
public class FlipCoverIntent extends ViewCoverIntent {

	@Override
	protected int layoutId() {
		return R.layout.include_flipcover_tab;
	}

	@Override
	protected void addRows(TableLayout tableLayout) {
		addSwitchRows(tableLayout, 0, R.string.app_flip_cover_yn, R.string.app_flip_cover_comment, "flipCoverYn");
	}
}
