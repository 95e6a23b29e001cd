package com.quaravia.tattoo.manager;

import android.app.Activity;

import com.quaravia.lib.helper.Function;
import com.quaravia.lib.helper.SharedPreferencesHelper;
import com.quaravia.tattoo.utils.Keys;

/**
 * The album and sort order chosen on this device, kept in the library's settings file.
 */
public class CatLocalManager {

	public static int getAlbumId(Activity act) {
		return getInt(Keys.Key_AlbumId, Keys.Defaut_Album_Id, act);
	}

	public static void setAlbumId(Activity act, int albumId) {
		SharedPreferencesHelper.saveSetting_String(Keys.Key_AlbumId, "" + albumId, act);
	}

	public static int getSortingIndex(Activity act) {
		return getInt(Keys.Key_SortingId, Keys.Defaut_Sorting_Id, act);
	}

	/**
	 * An unset or unreadable setting gives defaultValue.
	 */
	static int getInt(String key, int defaultValue, Activity act) {
		int value = Function.getInt(SharedPreferencesHelper.getSetting_String(key, act));
		return value < 0 ? defaultValue : value;
	}
}
