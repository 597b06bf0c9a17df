/*
 * Builds a kakaolink send URI from a page address, a message, app details and a list of key/value
 * maps, then starts it as an ACTION_SEND intent. Callers create an instance with getLink and call
 * isAvailableIntent before openKakaoAppLink. openKakaoAppLink starts the activity without checking
 * anything itself.
 */
package com.renratro.sensornearcover.pro.vo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the KakaoTalk link intent. KakaoTalk is an outside app: this class only sends the intent,
 * and nothing is sent when no installed app resolves it.
 */
public class KakaoLink {

	private static final String KAKAO_LINK_URI = "kakaolink://sendurl";

	private Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	/**
	 * True only when an installed app resolves the link intent.
	 */
	public boolean isAvailableIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(KAKAO_LINK_URI));
		// The query uses the bare scheme URI with no parameters, while the sent link adds the
		// query string. MATCH_DEFAULT_ONLY keeps only activities that accept the default category.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void openKakaoAppLink(Activity activity, String url, String message, String appId, String appVersion,
			String appName, String encoding, ArrayList<Map<String, String>> metaInfoArray) throws Exception {
		// Keys and values go into the JSON text exactly as given. A list of {a=1} and {b=2} gives
		// {"metainfo":[{"a":"1"},{"b":"2"}]}, and an empty list gives {"metainfo":[]}.
		StringBuilder metaInfo = new StringBuilder("{\"metainfo\":[");
		for (int i = 0; i < metaInfoArray.size(); i++) {
			metaInfo.append(i == 0 ? "{" : ",{");
			boolean first = true;
			for (Map.Entry<String, String> entry : metaInfoArray.get(i).entrySet()) {
				metaInfo.append(first ? "" : ",").append('"').append(entry.getKey()).append("\":\"").append(entry.getValue()).append('"');
				first = false;
			}
			metaInfo.append('}');
		}
		metaInfo.append("]}");

		// Each value is URL-encoded with the caller's charset name, so an unknown name throws
		// UnsupportedEncodingException before any intent is started. The whole JSON text travels
		// as the single metainfo parameter.
		String link = KAKAO_LINK_URI
				+ "?url=" + URLEncoder.encode(url, encoding)
				+ "&msg=" + URLEncoder.encode(message, encoding)
				+ "&appid=" + URLEncoder.encode(appId, encoding)
				+ "&appver=" + URLEncoder.encode(appVersion, encoding)
				+ "&appname=" + URLEncoder.encode(appName, encoding)
				+ "&type=app"
				+ "&metainfo=" + URLEncoder.encode(metaInfo.toString(), encoding);
		activity.startActivity(new Intent(Intent.ACTION_SEND, Uri.parse(link)));
	}
}
