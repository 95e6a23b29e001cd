/*
 * Builds the parameter lists for the album calls and sends them as GET through HttpHelper. Gson
 * parses the JSON into APIResponse, and its AlbumList is handed back. PhotoParser reuses callApi,
 * so both share one base URL and one response type.
 */
package com.quaravia.tattoo.parser;

import android.util.Log;

import com.quaravia.lib.helper.HttpHelper;
import com.quaravia.tattoo.models.APIResponse;
import com.quaravia.tattoo.models.Album;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static wrappers over the photo API's album calls, with StarParser's contract: never null, an
 * empty list on any failure.
 */
public class AlbumParser {
	static final String tag = "TattooApp";

	public static List<Album> getListAlbumAll(int sortType, int pageIndex,
			int pageSize) {
		// Numbers go out as decimal text; pageIndex 0 with pageSize 160 sends
		// pageIndex=0&pageSize=160.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sortType", "" + sortType));
		params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		return getList("getListAlbumAll", params);
	}

	public static List<Album> getListAlbumFavorites(String deviseNumber, int pageIndex,
			int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviseNumber", deviseNumber));
		params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		return getList("getListAlbumFavorites", params);
	}

	/**
	 * Starts from an empty list, so a thrown exception, a null response or a null AlbumList all
	 * end in an empty list. A successful call returns Gson's list itself.
	 */
	static List<Album> getList(String method, List<NameValuePair> params) {
		List<Album> list = new ArrayList<Album>();
		try {
			// An empty body makes Gson return null, so reading rs.AlbumList throws a
			// NullPointerException, which the catch turns into the empty list.
			APIResponse rs = callApi(method, params);
			if (rs.AlbumList != null) {
				list = rs.AlbumList;
			}
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser." + method + "(): " + ex.toString());
		}
		return list;
	}

	/**
	 * GETs http://photo-api.example/PhotoApi/ plus the method's name; null when the body is empty.
	 */
	static APIResponse callApi(String method, List<NameValuePair> params) throws Exception {
		// 1 = GET
		String json = HttpHelper.makeServiceCall("http://photo-api.example/PhotoApi/" + method, 1,
				params);
		return new Gson().fromJson(json, APIResponse.class);
	}
}
