package com.renratro.sensornearcover.pro.util;

import android.content.Context;

public class PhoneState {

	private static PhoneState instance;

	private PhoneState(Context context) {
	}

	public static PhoneState getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneState(context.getApplicationContext());
		}
		return instance;
	}

	public void registListener() {
	}
}
