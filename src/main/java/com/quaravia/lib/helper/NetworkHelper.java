/*
 * Checks connectivity through ConnectivityManager and, when no network is active, shows a quit
 * dialog whose single Exit button calls UIHelper.killApp(false). Both checkNetworkAvailable
 * overloads return silently when a network is up.
 */
package com.quaravia.lib.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	/**
	 * Check network is avaliable.
	 */
	public static boolean isNetworkAvailable(Context ct) {
		ConnectivityManager connMgr = (ConnectivityManager) ct
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		// A network that is still connecting counts as available, and a null NetworkInfo, meaning
		// no active network, gives false.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Show alert application.
	 */
	public static void showAlertExit(final Context ctx, final String msg) {
		// The dialog opens a window on ctx, so ctx must be able to host one, such as an Activity.
		new AlertDialog.Builder(ctx)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Quit")
				.setMessage(msg)

				.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								UIHelper.killApp(false);
							}
						}).show();

	}

	/**
	 * Check network status
	 */
	public static void checkNetworkAvailable(final Context ctx) {
		if (!isNetworkAvailable(ctx)) {

			showAlertExit(ctx,
					"Network is not available!. Please check network connection and try again.");
		}
	}

	/**
	 * Check network status
	 */
	public static void checkNetworkAvailable(final Context ctx, String msg) {
		if (!isNetworkAvailable(ctx)) {

			showAlertExit(ctx, msg);
		}
	}

}
