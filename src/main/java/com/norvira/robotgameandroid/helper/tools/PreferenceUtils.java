/*
 * Static read and write helpers over the private "app_2x" SharedPreferences file of the
 * application instance. Every write uses commit, so each call blocks until the value is stored.
 */
package com.norvira.robotgameandroid.helper.tools;

import android.content.SharedPreferences;

import com.norvira.robotgameandroid.MyApplication;

public class PreferenceUtils {

	public static void putString(String key, String value) {
		SharedPreferences.Editor configPreferences = MyApplication.getInstance()
		.getSharedPreferences("app_2x", 0).edit();
		configPreferences.putString(key, value);
		// commit writes synchronously and returns only after the file is updated, unlike apply.
		configPreferences.commit();
	}

	public static void putBoolean(String key, boolean value) {
		SharedPreferences.Editor configPreferences = MyApplication.getInstance()
				.getSharedPreferences("app_2x", 0).edit();
		configPreferences.putBoolean(key, value);
		configPreferences.commit();
	}

	public static void putInt2(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}


	public static int getInt2(String key) {
		// A missing key reads as 5, not 0. Use getIntWithDefault when a different fallback is
		// needed.
		return getPreferences().getInt(key, 5);
	}


	public static int getIntWithDefault(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}


	public static boolean getBoolean2(String key) {
		return getPreferences().getBoolean(key, false);
	}

	public static String getString2(String key) {
		return getPreferences().getString(key, "");
	}

	private static SharedPreferences getPreferences() {
		// Mode 0 is MODE_PRIVATE, and every helper reads and writes this same file.
		return MyApplication.getInstance()
				.getSharedPreferences("app_2x", 0);
	}



}
