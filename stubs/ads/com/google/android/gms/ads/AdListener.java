// Stand-in for the ad service's listener (stubs/, see README): callbacks that do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
