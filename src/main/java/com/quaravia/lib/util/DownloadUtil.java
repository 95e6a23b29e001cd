/*
 * Computes lowercase hex MD5 digests and checks a file against an expected digest by opening it,
 * hashing it through md5 and closing it.
 */
package com.quaravia.lib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 checksum helpers.
 */
public class DownloadUtil {
	private static char[] hexDigits = "0123456789abcdef".toCharArray();

	/**
	 * Compares the MD5 of the file at filePath with md5Origin.
	 */
	public static Boolean checkSum(String md5Origin, String filePath) {
		FileInputStream fis;
		try {
			fis = new FileInputStream(filePath);
			String md5Checksum = md5(fis);
			fis.close();

			// The comparison is case sensitive, so an uppercase expected digest never matches, and
			// a null md5Origin gives false.
			if (md5Checksum.equals(md5Origin)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the stream, or "" on failure.
	 */
	public static String md5(InputStream is) throws IOException {
		String md5 = "";
		try {

			byte[] bytes = new byte[4096];
			int read = 0;
			MessageDigest digest = MessageDigest.getInstance("MD5");
			while ((read = is.read(bytes)) != -1) {
				digest.update(bytes, 0, read);
			}
			byte[] messageDigest = digest.digest();
			StringBuilder sb = new StringBuilder(32);
			for (byte b : messageDigest) {
				// Each byte becomes two hex digits, high nibble first: for b = -93 (0xA3), (b >>
				// 4) & 0x0f is 10, giving 'a', and b & 0x0f is 3, giving "a3".
				sb.append(hexDigits[(b >> 4) & 0x0f]);
				sb.append(hexDigits[b & 0x0f]);
			}
			md5 = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}
}
