/*
 * Toggles two views: when isOk is true, bar is hidden and content shown; otherwise the reverse.
 */
package com.quaravia.tattoo.utils;

import android.view.View;

public class UIUtil {
	
	public static void setUIOk(Boolean isOk, View bar, View content){
		if(isOk){
			bar.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		}else{			
			bar.setVisibility(View.VISIBLE);
			content.setVisibility(View.GONE);
		}
	}

}
