/*
 * Builds a smart-size banner ad for the given unit id, adds it hidden to the container view, shows
 * it once an ad has loaded and hides it again if loading fails. A null or empty id adds nothing.
 */
package com.quaravia.lib.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBaner {
	/**
	 * Holds the banner from the most recent call; each call replaces it.
	 */
	public static AdView ad;
	
	public static void addGoogleAd(String id, ViewGroup v) {
		if (id == null || id.length() < 1) {
			return;
		}
		Context ctx = v.getContext();
		final AdView banner = new AdView(ctx);
		ad = banner;
		ad.setAdSize(AdSize.SMART_BANNER);
		ad.setAdUnitId(id);
		ad.setVisibility(View.GONE);

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		v.addView(ad);
		ad.loadAd(adRequest);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				banner.setVisibility(View.GONE);
			}
			@Override
			public void onAdLoaded() { 
				super.onAdLoaded();
				banner.setVisibility(View.VISIBLE);
			}
		});
	}
}
