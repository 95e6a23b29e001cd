/*
 * Fetches and changes star records on a remote photo API. Each static method packs its arguments
 * as name-value pairs, sends them through HttpHelper.makeServiceCall to a fixed endpoint, and
 * parses the JSON reply into an APIResponse with Gson. The list methods return StarList from that
 * response, while getStarById, voteStar and favoriteStar return the whole response. No state is
 * shared between calls and no call order is needed. Exceptions never escape; each is logged at
 * verbose level under tag and replaced by a fallback value.
 */
package com.quaravia.tattoo.parser;

import android.util.Log;

import com.quaravia.lib.helper.HttpHelper;
import com.quaravia.tattoo.models.APIResponse;
import com.quaravia.tattoo.models.Star;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StarParser {
	static final String tag = "TattooApp";

	/**
	 * Requests one page of all stars in the order chosen by sortType; the ints are sent as decimal
	 * text, so pageIndex 2 and pageSize 20 become "2" and "20".
	 */
	public static List<Star> getListStarByAll(int sortType, int pageIndex,
			int pageSize) {
		// Starts empty so that a failed request, unparseable JSON or a reply without StarList
		// still returns a non-null, empty list.
		List<Star> list = new ArrayList<Star>();
		try {
			String url = "http://photo-api.example/PhotoApi/getListStarByAll";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("sortType", "" + sortType));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			// 1 = GET
			String json = HttpHelper.makeServiceCall(url, 1,
					params);
			Gson gson = new Gson();
			APIResponse rs = gson.fromJson(json, APIResponse.class);
			// When present, the deserialized list itself replaces the empty default.
			if (rs.StarList != null) {
				list = rs.StarList;
			}
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListStarByAll(): " + ex.toString());
		}
		return list;
	}
	
	/**
	 * Same request and fallback as getListStarByAll, but keyed by the deviseNumber text instead of
	 * a sort order.
	 */
	public static List<Star> getListStarFavorites(String deviseNumber, int pageIndex,
			int pageSize) {
		List<Star> list = new ArrayList<Star>();
		try {
			String url = "http://photo-api.example/PhotoApi/getListStarFavorites";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("deviseNumber", deviseNumber));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			String json = HttpHelper.makeServiceCall(url, 1,
					params);
			Gson gson = new Gson();
			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.StarList != null) {
				list = rs.StarList;
			}
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListStarFavorites(): " + ex.toString());
		}
		return list;
	}
	
	/**
	 * The search text is sent unchanged, with no check here for null or empty input.
	 */
	public static List<Star> getListStarsSearch(String text, int pageIndex,
			int pageSize) {
		List<Star> list = new ArrayList<Star>();
		try {
			String url = "http://photo-api.example/PhotoApi/getListStarsSearch";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("text", text));
			params.add(new BasicNameValuePair("pageIndex", "" + pageIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			String json = HttpHelper.makeServiceCall(url, 1,
					params);
			Gson gson = new Gson();
			APIResponse rs = gson.fromJson(json, APIResponse.class);
			if (rs.StarList != null) {
				list = rs.StarList;
			}
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getListStarsSearch(): " + ex.toString());
		}
		return list;
	}

	/**
	 * Returns the whole response rather than a list; rs stays null if the request or parsing
	 * throws, so callers must check for null.
	 */
	public static APIResponse getStarById(int starId, String deviseNumber) {
		String url = "http://photo-api.example/PhotoApi/getStarById";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("starId", ""
					+ starId));
			// String concatenation turns a null deviseNumber into the text "null" instead of
			// throwing.
			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));
			String json = HttpHelper.makeServiceCall(url, 1,
					params);
			Gson gson = new Gson();
			rs = gson.fromJson(json, APIResponse.class);
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.getStarById(): " + ex.toString());
		}
		return rs;
	}

	/**
	 * Sends the vote in POST mode; like getStarById it returns null on any exception.
	 */
	public static APIResponse voteStar(int starId, String deviseNumber) {
		String url = "http://photo-api.example/PhotoApi/voteStar";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("starId", "" + starId));
			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));
			// 2 = POST
			String json = HttpHelper.makeServiceCall(url,
					2, params);
			Gson gson = new Gson();
			rs = gson.fromJson(json, APIResponse.class);
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.voteStar(): " + ex.toString());
		}
		return rs;
	}
	
	/**
	 * Mirrors voteStar against the favoriteStar endpoint, with the same POST mode and null on
	 * failure.
	 */
	public static APIResponse favoriteStar(int starId, String deviseNumber) {
		String url = "http://photo-api.example/PhotoApi/favoriteStar";
		APIResponse rs = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("starId", "" + starId));
			params.add(new BasicNameValuePair("deviseNumber", ""
					+ deviseNumber));
			String json = HttpHelper.makeServiceCall(url,
					2, params);
			Gson gson = new Gson();
			rs = gson.fromJson(json, APIResponse.class);
		} catch (Exception ex) {
			Log.v(tag, "AlbumParser.favoriteStar(): " + ex.toString());
		}
		return rs;
	}

}
