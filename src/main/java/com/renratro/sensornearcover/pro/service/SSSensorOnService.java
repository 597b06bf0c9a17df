package com.renratro.sensornearcover.pro.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops SensorOnService (or any service the intent names) for the screens and the
 * receiver.
 */
public class SSSensorOnService {

	/**
	 * Starts the service; true when it started, false on any failure.
	 */
	public static boolean RealstartService(Context context, Intent intent) {
		try {
			return context.startService(intent) != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void RealstopService(Context context, Intent intent) {
		try {
			context.stopService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
