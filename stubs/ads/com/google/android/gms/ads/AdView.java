// Stand-in for the ad service's banner view (stubs/, see README): a plain empty View that
// never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** No ad service is reached, so nothing is ever loaded. */
	public void loadAd(AdRequest request) {
	}
}
