package com.renratro.sensornearcover.pro;

import android.app.Activity;

public class ServiceViewCover extends Activity {

	/**
	 * The running screen, which SensorOnService finishes.
	 */
	public static Activity viewActivity;
}
