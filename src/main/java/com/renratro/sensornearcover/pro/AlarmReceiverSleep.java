package com.renratro.sensornearcover.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renratro.sensornearcover.pro.util.BroadCastRcvrCover;

/**
 * The daily stop time: does what the notification's Stop does.
 */
public class AlarmReceiverSleep extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new BroadCastRcvrCover().onReceive(context, new Intent("android.intent.action.cover.pro.StopSensor"));
	}
}
