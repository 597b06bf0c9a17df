package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Date;

/**
 * The view cover: the time and date, shown over the lock screen before the sensor locks it.
 * ServiceFlipCover shows the same in its own layout.
 */
public class ServiceViewCover extends Activity {

	/**
	 * The running screen, which SensorOnService finishes.
	 */
	public static Activity viewActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			setContentView(layoutId());
			running(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Date now = new Date();
		((TextView) findViewById(R.id.tvTimer)).setText(DateFormat.getTimeFormat(this).format(now));
		((TextView) findViewById(R.id.tvTop)).setText(DateFormat.getLongDateFormat(this).format(now));
	}

	@Override
	protected void onDestroy() {
		running(false);
		super.onDestroy();
	}

	protected int layoutId() {
		return R.layout.service_viewcover;
	}

	/**
	 * Keeps this screen in viewActivity while it runs.
	 */
	protected void running(boolean running) {
		if (running) {
			viewActivity = this;
		} else if (viewActivity == this) {
			viewActivity = null;
		}
	}
}
