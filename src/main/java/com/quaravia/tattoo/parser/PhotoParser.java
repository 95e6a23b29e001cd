/*
 * Builds the parameter lists for the photo calls and sends them through AlbumParser.callApi, so
 * photos share its base URL, GET method and Gson parsing. Only PhotoList is read from the answer.
 */
package com.quaravia.tattoo.parser;

import android.util.Log;

import com.quaravia.tattoo.models.APIResponse;
import com.quaravia.tattoo.models.Photo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static wrappers over the photo API's photo calls, with StarParser's contract: never null, an
 * empty list on any failure.
 */
public class PhotoParser {
	static final String tag = "TattooApp";

	public static List<Photo> getListPhotoAll(int sortType, int pageIndex, int pageSize,
			int albumId, int categoryId) {
		// All five values are sent even when albumId or categoryId is zero; the server then gets
		// the text 0.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sortType", "" + sortType));
		params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		params.add(new BasicNameValuePair("albumId", "" + albumId));
		params.add(new BasicNameValuePair("categoryId", "" + categoryId));
		return getList("getListPhotoAll", params);
	}

	public static List<Photo> getListPhotosFavorites(String deviseNumber, int pageIndex,
			int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviseNumber", deviseNumber));
		params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		return getList("getListPhotosFavorites", params);
	}

	/**
	 * Same rule as AlbumParser.getList: an exception, a null response or a null PhotoList gives a
	 * new empty list, while a successful call returns Gson's list itself.
	 */
	static List<Photo> getList(String method, List<NameValuePair> params) {
		List<Photo> list = new ArrayList<Photo>();
		try {
			APIResponse rs = AlbumParser.callApi(method, params);
			if (rs.PhotoList != null) {
				list = rs.PhotoList;
			}
		} catch (Exception ex) {
			Log.v(tag, "PhotoParser." + method + "(): " + ex.toString());
		}
		return list;
	}
}
