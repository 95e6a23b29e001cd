/*
 * Parses the object's text as an int; null or unparsable text yields -1, the same as a real -1.
 */
package com.quaravia.lib.helper;

public class Function {
	public static int getInt(Object object) {
		int rs = -1;
		try {
			if (object != null) {
				rs = Integer.valueOf(object.toString());
			}
		} catch (Exception e) {
		}
		return rs;
	}
}
