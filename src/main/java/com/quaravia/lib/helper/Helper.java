/*
 * Gathers independent helpers that share no state, all static but goNextIntent. They cover date
 * parsing and display, byte-size and text formatting, image loading from assets or a URL, dialogs
 * and toasts, package install and uninstall intents, input checks, MD5 hex digests and
 * orientation. DownloadDBTask uses convertByteCount for its progress label, and setImageUrl hands
 * its work to DownloadImageTask.
 */
package com.quaravia.lib.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.quaravia.lib.data.DownloadImageTask;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {
	
	public static Date parserDB(String dt){
		// Parses text in DateHelper.DBDateFormat using the default time zone; unparsable text
		// returns the current time.
		Date dateTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(DateHelper.DBDateFormat);
		try {
			dateTime = formatter.parse(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTime;
	}
	
	public static String getDateShow(Date d1){
		// Uses a two-digit year and no seconds, in the default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy HH:mm");
		String rs = simpleDateFormat.format(d1);
		return rs;
	}
	
	public static String encodeContent(String content) {
		// Swaps single quotes for double quotes; decodeContent swaps them back, so a double quote
		// already in the text comes back as a single quote.
		return content.replace('\'', '"');
	}

	public static String decodeContent(String content) {
		return content.replace('"', '\'');
	}

	static public Boolean isNullOrEmpty(String src) {
		if (src == null)
			return true;
		if (src.length() < 1)
			return true;
		return false;
	}

	static public String convertByteCount(long bytes, boolean si) {
		// With si true the unit is 1024 and the prefix gets an "i", as in "kiB". With si false the
		// unit is 1000, so 1500 bytes gives exp 1, prefix "K" and "1.5 KB". String.format uses the
		// default locale, so the decimal mark can be a comma.
		int unit = si ? 1024 : 1000;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)+ (si ? "i" : "");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	 static public String humanReadableByteCount(long bytes, boolean si) {
	        // Unlike convertByteCount, si true means 1000 with plain prefixes and false means 1024
	        // with "i": 1536 bytes with false gives exp 1 and "1.5 KiB".
	        int unit = si ? 1000 : 1024;
	        if (bytes < unit) return bytes + " B";
	        int exp = (int) (Math.log(bytes) / Math.log(unit));
	        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	    }
	
	@SuppressLint("NewApi")
	static public void setImageUrl(ImageView imgView, String imgSrc) {
		// From Honeycomb on, plain execute runs tasks one after another, so the thread pool
		// executor lets several images load at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new DownloadImageTask(imgView).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, imgSrc);
		} else {
			new DownloadImageTask(imgView).execute(imgSrc);
		}
	}
	
	static public void deleteFile(String FILEPATH){
		try{
			File file = new File(FILEPATH);

			if(file.exists()){
				// A missing file or a failed delete is ignored.
				file.delete();
			}
		} catch (Exception ex) {
			
		}
	}
	
	public static String truncText(String src, int lenght) {
		if (src == null)
			src = "";
		else {
			if (src.length() > lenght) {
				// The result is one character longer than lenght: "abcdef" with 4 gives "abc..".
				// When src is longer, lenght must be at least 1.
				src = src.substring(0, lenght - 1) + "..";
			}
		}
		return src;

	}
	
	public static void setImgeAsset(Context ct, ImageView imageView, String path) {
		InputStream inputstream = null;
		try {
			// An asset that can't be opened is only logged and leaves the view as it was; the
			// stream is always closed.
			inputstream = ct.getAssets().open(path);
			Bitmap image = BitmapFactory.decodeStream(inputstream);
			imageView.setImageBitmap(image);

		} catch (Exception ex) {
			Log.v("quaravia", "setImgeAsset():" + ex.toString());
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	public static void showAlert(Context ct, String string) {
		AlertDialog.Builder ab = new AlertDialog.Builder(ct);
		ab.setMessage(Html.fromHtml("<b><font color=#ff0000> " + string + "</font></b><br>"));
		ab.setMessage(string);
		ab.setPositiveButton("  OK  ", null);
		AlertDialog dialog = ab.create();

		dialog.show();
	}

	public static void showAlert(Context ct, String content, String title) {
		AlertDialog.Builder ab = new AlertDialog.Builder(ct);
		ab.setMessage(Html.fromHtml("<b><font color=#ff0000> " + content + "</font></b><br>"));
		ab.setMessage(content);
		ab.setTitle(title);
		ab.setPositiveButton("  OK  ", null);
		AlertDialog dialog = ab.create();

		dialog.show();
	}

	public static void showAlert(Context ct, Spanned msg) {
		AlertDialog.Builder ab = new AlertDialog.Builder(ct);
		ab.setMessage(msg);
		ab.setPositiveButton("  OK  ", null);
		AlertDialog dialog = ab.create();
		dialog.show();
	}

	public static void showToast(Context ct, String str) {
		Toast.makeText(ct, str, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context ct, String str, boolean isShort) {

		if (isShort)
			Toast.makeText(ct, str, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(ct, str, Toast.LENGTH_LONG).show();
	}

	public static String getDeviceID(Context ctx) {
		TelephonyManager telephonyManager = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
		return telephonyManager.getDeviceId();
	}

	public static double round(double value, int decimalPlace) {
		double power_of_ten = 1;
		double fudge_factor = 0.05;
		// Adds 0.05 scaled to the last kept place before rounding: round(1.234, 1) gives (1.234 +
		// 0.005) * 10 = 12.39, which rounds to 12, so the result is 1.2. A negative decimalPlace
		// acts as 0.
		while (decimalPlace-- > 0) {
			power_of_ten *= 10.0;
			fudge_factor /= 10.0;
		}
		return Math.round((value + fudge_factor) * power_of_ten) / power_of_ten;
	}

	public void goNextIntent(Context ctFrom, Context ctTo) {
		// Only the class of ctTo is used, as the activity to start from ctFrom.
		Intent intentWelcome = new Intent(ctFrom, ctTo.getClass());
		ctFrom.startActivity(intentWelcome);
	}

	public static void exitApp(Context ctx) {
		String myPackageName = "";
		try {
			myPackageName = ctx.getApplicationContext().getPackageName();
			ActivityManager am = (ActivityManager) ctx
					.getSystemService(Activity.ACTIVITY_SERVICE);
			// Any exception is shown as a short toast with the package name.
			am.killBackgroundProcesses(myPackageName);

		} catch (Exception ex) {
			Helper.showToast(ctx, myPackageName + ":" + ex.toString(), true);
		}
	}

	public static Boolean checkAppExits(Context ctx) {
		String version = "-1";
		Boolean b = false;

		String pName = "vinareport.mobile.mics.activity";

		try {
			// Looks up a fixed package name: true when it is installed, false when the package
			// manager reports it missing.
			PackageInfo pInfo = ctx.getApplicationContext().getPackageManager()
					.getPackageInfo(pName, PackageManager.GET_META_DATA);

			version = pInfo.versionName;
			Log.i("quaravia", version);
			if (version != "-1") {
				b = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("quaravia", "getAppsVersion ---> " + e.getMessage());
			b = false;
		}

		return b;
	}

	public static Boolean isEmulator() {
		return false;
	}

	public static void unInstall(Context ctx) {

		String pk = "vinareport.mobile.mics.activity";
		String uriString = "package:" + pk;
		Uri packageURI = Uri.parse(uriString);
		// ACTION_DELETE with a package: URI asks the system to uninstall that fixed package, and
		// the user must confirm.
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		ctx.startActivity(uninstallIntent);
	}

	public static void installApp(Context ctx) {
		// Opens an APK with a fixed name in the external storage root, using the package-archive
		// MIME type so the system installer handles it.
		String fileName = Environment.getExternalStorageDirectory()
				+ "/myApp.apk";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	public static boolean valid_Email(String _Email) {
		// Needs a local part, an "@" and a domain whose last label has two or more letters; a null
		// argument throws.
		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z]{2,}){1}$)");
		Matcher matcher = pattern.matcher(_Email);
		return (matcher.matches());
	}

	public static boolean valid_Phone(String str) {
		// Accepts only groups of three, three and four digits joined by hyphens.
		String pat = "^\\d{3}[-]\\d{3}[-]\\d{4}$";
		Pattern p = Pattern.compile(pat);
		Matcher m = p.matcher(str);
		boolean matchFound = m.matches();
		return (matchFound);
	}

	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			// The input is encoded with the platform default charset; the hex is lowercase, and an
			// unavailable MD5 returns an empty string.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// we do this to make sure there are a leading 0's at the front
				// to make the String 32 characters long
				String hex = Integer.toHexString(0xFF & messageDigest[i]);
				if (hex.length() == 1)
					hexString.append('0');
				hexString.append(hex);
			}

			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static Boolean isPortrait(Context ctx){
		Boolean isP = true;
		Configuration config = ctx.getResources().getConfiguration();

		// An undefined orientation keeps the default true; square counts as not portrait.
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isP = false;
		}
		else if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			isP = true;
		}
		else if(config.orientation == Configuration.ORIENTATION_SQUARE)
		{
			isP = false;
		}
		return isP;
	}
}
