package com.valletro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 共享储存
 */
public class SPFUtile {
	private static final String NAME = "zgh";

	public static String getSharePreferensFinals(String key, Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePreferensFinals(Map<String, String> params, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
