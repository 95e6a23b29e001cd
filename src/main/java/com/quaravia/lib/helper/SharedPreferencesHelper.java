/*
 * Reads and writes string and boolean settings in one private preferences file named
 * DATA_INIT_APP. Every method fetches that file again from the given Activity, stores it in the
 * static mShareRefs and then uses it, so no setup call is needed first. Writes go through commit,
 * which saves synchronously, and its success flag is ignored.
 */
package com.quaravia.lib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferencesHelper {
	public static final int EXIT_CODE = 777;

	// Tên InitData
	private final static String KEY_DATA_INIT = "DATA_INIT_APP";
	// ============ Đối tượg share reference
	private static SharedPreferences mShareRefs = null;

	public static void remove_All_Setting(Activity act) {
		mShareRefs = act
				.getSharedPreferences(KEY_DATA_INIT, Context.MODE_PRIVATE);
		Editor editor = mShareRefs.edit();
		// clear wipes every key in this file only, and other preferences files are left untouched.
		editor.clear();// remove data in shareRef

		editor.commit();
	}

	public static void remove_Setting_By_Key(String key, Activity act) {
		mShareRefs = act
				.getSharedPreferences(KEY_DATA_INIT, Context.MODE_PRIVATE);
		Editor editor = mShareRefs.edit();
		editor.remove(key);// remove data in shareRef

		editor.commit();
	}

	public static void saveSetting_String(String key, String value, Activity act) {
		mShareRefs = act
				.getSharedPreferences(KEY_DATA_INIT, Context.MODE_PRIVATE);
		Editor editor = mShareRefs.edit();

		editor.putString(key, value);
		editor.commit();
	}

	public static void saveSetting_Bool(String key, boolean value, Activity act) {
		mShareRefs = act
				.getSharedPreferences(KEY_DATA_INIT, Context.MODE_PRIVATE);
		Editor editor = mShareRefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getSetting_String(String key, Activity act) {
		mShareRefs = act
				.getSharedPreferences(KEY_DATA_INIT, Context.MODE_PRIVATE);

		// An absent key returns "", so a missing setting cannot be told apart from one saved as
		// empty.
		return mShareRefs.getString(key, "");
	}

	public static boolean getSetting_Bool(String key, Activity act) {
		mShareRefs = act
				.getSharedPreferences(KEY_DATA_INIT, Context.MODE_PRIVATE);

		// An absent key likewise reads as false, the same as a stored false.
		return mShareRefs.getBoolean(key, false);
	}
}
