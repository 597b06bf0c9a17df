package com.renratro.sensornearcover.pro;

import android.app.Activity;

/**
 * The flip cover screen: the time and date, shown over the lock screen when the cover opens.
 */
public class ServiceFlipCover extends ServiceViewCover {

	/**
	 * The running screen, which SensorOnService and PhoneState finish.
	 */
	public static Activity viewActivity;

	@Override
	protected int layoutId() {
		return R.layout.service_flipcover;
	}

	@Override
	protected void running(boolean running) {
		if (running) {
			viewActivity = this;
		} else if (viewActivity == this) {
			viewActivity = null;
		}
	}
}
