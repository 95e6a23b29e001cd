package com.quaravia.lib.helper;

import android.os.Process;

public class UIHelper {

	/**
	 * Ends the app: killSafely exits the VM, otherwise this process is killed outright.
	 */
	public static void killApp(boolean killSafely) {
		if (killSafely) {
			System.exit(0);
		} else {
			Process.killProcess(Process.myPid());
		}
	}
}
