/*
 * Static helpers for the screens: switching the resource locale, a slide-and-fade animation for
 * table rows, emptying the cache folder, the external icon folder path, and cutting rounded
 * corners into a bitmap. No helper keeps state between calls.
 */
package com.renratro.sensornearcover.pro.vo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TableLayout;

import java.io.File;
import java.util.Locale;

public class StringUtil {

	/**
	 * Applies the language ("en", "ko", ...) to the context's resources.
	 */
	public static void setLocale(Context context, String language) {
		try {
			// Locale.setDefault changes the default for the whole process, not just for this
			// context.
			Locale locale = new Locale(language);
			Locale.setDefault(locale);
			// The current configuration is copied, so only the copy gets the new locale before it
			// is applied.
			Configuration config = new Configuration(context.getResources().getConfiguration());
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each row fades in while sliding down from one own height above its slot.
	 */
	public static void listViewAnimation(TableLayout tableLayout) {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(150);
		set.addAnimation(animation);
		// The 0.5 delay is a fraction of the set's duration, which is its longest part of 150 ms,
		// so each row starts about 75 ms after the one before. The fade is over after 50 ms while
		// the slide goes on.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		tableLayout.setLayoutAnimation(controller);
	}

	/**
	 * Empties this app's cache directory, or the folder under it that subPath names.
	 */
	public static void deleteInnerCache(Context context, String subPath) {
		try {
			File dir = new File(context.getCacheDir(), subPath);
			File[] files = dir.listFiles();
			// listFiles gives null when the folder is missing or is not a folder, and then nothing
			// is deleted. The folder itself is always kept.
			if (files != null) {
				for (File file : files) {
					deleteFile(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Contents are deleted before the file itself, because a folder that still has entries can't
	 * be deleted. The results of failed deletions are ignored.
	 */
	private static void deleteFile(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * The folder of the floating button's own icons.
	 */
	public static String getDIYfilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/SensorNearCover";
	}

	/**
	 * The bitmap with its corners rounded by the radius in pixels.
	 */
	public static Bitmap setRoundCorner(Bitmap bitmap, int radius) {
		// ARGB_8888 gives the output an alpha channel, which the transparent corners need; the
		// input bitmap is only read.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The opaque rounded rectangle is drawn first as a mask, and SRC_IN then keeps the
		// bitmap's pixels only where the mask lies, so the corners stay transparent. On a 200 by
		// 200 bitmap a radius of 100 leaves a circle: pixel 0,0 is clear and the centre keeps its
		// colour.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
