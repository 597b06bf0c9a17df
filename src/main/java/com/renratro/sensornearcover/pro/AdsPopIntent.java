/*
 * Measures available memory, then ends every running process except one named like this app's
 * package or marked "WhiteList" under "<processName>_WhiteList", counting each one it ends. It can
 * play a short tone, and a second later reads available memory again to show the gain in megabytes
 * and the count. availBefore and killedCount carry the figures from onCreate to the delayed
 * showReleased. The close button only finishes the screen.
 */
package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

/**
 * The notification's memory cleaner: ends the background processes but this app's own and the
 * whitelisted ones, then shows how much memory that freed and how many processes it ended. It
 * shows no advertising.
 */
public class AdsPopIntent extends Activity {

	private ActivityManager activityManager;
	/**
	 * Available memory in bytes, read before any process is ended, so that a later reading minus
	 * this value is what the loop freed.
	 */
	private long availBefore;
	private int killedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.ads_pop_intent);
			findViewById(R.id.btnClosing).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// Read before the loop; a reading taken later would already include part of the memory
			// the ended processes free.
			availBefore = availableMemory();
			for (ActivityManager.RunningAppProcessInfo rapi : activityManager.getRunningAppProcesses()) {
				// The whitelist key is the process name plus "_WhiteList", the key WhiteListIntent
				// writes from package names.
				if (!rapi.processName.equals(getPackageName())
						&& !"WhiteList".equals(AutoWakeLock.getPreferences(this, rapi.processName + "_WhiteList"))) {
					activityManager.killBackgroundProcesses(rapi.processName);
					Process.killProcess(rapi.pid);
					killedCount++;
				}
			}

			if ("True".equals(AutoWakeLock.getPreferences(this, "memory_sounYn"))) {
				// Plays only when memory_sounYn holds "True"; the tone lasts 200 ms at 80 of 100
				// volume on the notification stream.
				new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_ACK, 200);
			}

			// The system frees the memory of ended processes a moment later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showReleased();
				}
			}, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private long availableMemory() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.availMem;
	}

	private void showReleased() {
		try {
			// A drop in available memory is clamped to 0, and integer division truncates to whole
			// megabytes; for example, a gain of 5,500,000 bytes divided by 1,048,576 shows "5 MB".
			long freed = Math.max(0, availableMemory() - availBefore) / (1024 * 1024);
			((TextView) findViewById(R.id.tvRamReleasedNumber)).setText(freed + " MB");
			((TextView) findViewById(R.id.tvRamReleasedNumberEtc)).setText(getString(R.string.ads_killed_process) + " " + killedCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
