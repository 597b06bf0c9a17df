package com.renratro.sensornearcover.pro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OrientLockerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
