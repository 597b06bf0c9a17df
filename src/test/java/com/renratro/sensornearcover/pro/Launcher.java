package com.renratro.sensornearcover.pro;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratro.sensornearcover.pro.vo.AutoWakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the phone. It builds the activity named by -Dscreen
 * (InitIntent by default), prints the texts of its rows and writes target/<screen>.png.
 * -Dadmin=on starts with device admin granted, as after the system's admin prompt, and
 * -Dprefs="coverMainYn=True;patch_yn=3 Step" starts with those settings saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
public class Launcher {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "InitIntent");
		Context context = RuntimeEnvironment.getApplication();
		if ("on".equals(System.getProperty("admin"))) {
			DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			shadowOf(dpm).setActiveAdmin(new ComponentName(context, InitIntent.MyAdmin.class));
		}
		for (String pair : System.getProperty("prefs", "").split(";")) {
			if (pair.contains("=")) {
				AutoWakeLock.savePreferences(context, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "." + screen);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// Work the screen posts for later (such as the cleaner's result) runs before the picture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + screen + ": " + activity.getTitle());
		print(root);

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first drawing starts the rows' slide-in; the picture shows where it ends.
		root.draw(new Canvas(bitmap));
		endAnimations(root);
		bitmap.eraseColor(0);
		root.draw(new Canvas(bitmap));
		File file = new File("target", screen + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: " + file.getAbsolutePath());
	}

	private void endAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				endAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println((view.isShown() ? "   " : "   (hidden) ") + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
