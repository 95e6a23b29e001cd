/*
 * Builds a URL-encoded query from name/value pairs and sends it through HttpURLConnection, either
 * after the URL or as a POST form body. It returns the whole answer as UTF-8 text and disconnects
 * the connection on every exit.
 */
package com.quaravia.lib.helper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpHelper {

	/**
	 * Sends params as a query string (method 1 = GET) or as a form body (method 2 = POST) and
	 * returns the answer's body. An answer that is not 2xx throws an IOException.
	 */
	public static String makeServiceCall(String url, int method, List<NameValuePair> params)
			throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				if (query.length() > 0)
					query.append('&');
				// Names and values are encoded one by one, so a=1 and b=x y give a=1&b=x+y. The ""
				// + turns a null value into the text null.
				query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode("" + p.getValue(), "UTF-8"));
			}
		}
		if (method == 1 && query.length() > 0)
			url += "?" + query;

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (method == 2) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// The body is gathered whole before a single UTF-8 decode, so a multi-byte character
			// split across two reads stays intact.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
