/*
 * Applies one asset font to a whole view tree, loading the Typeface once and keeping it in a
 * synchronized Hashtable keyed by the font path.
 */
package com.quaravia.lib.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Hashtable;

public class FontUtil {

	public static final String FONT_NAM = "fonts/Aclonica.ttf";
	private static final String TAG = "Font";
	private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	public static void applyFont(final Context context, final View root) {
		try {
			// Every recursive call fetches the font again, but after the first load it comes from
			// fontCache.
			Typeface tf = getTF(context);
			// Children are visited depth first, before root itself is styled.
			if (root instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) root;
				for (int i = 0; i < viewGroup.getChildCount(); i++)
					applyFont(context, viewGroup.getChildAt(i));
			}

			if (root instanceof TextView)
				((TextView) root).setTypeface(tf);

			if (root instanceof Button)
				((Button) root).setTypeface(tf);

			if (root instanceof ToggleButton)
				((ToggleButton) root).setTypeface(tf);

		} catch (Exception e) {
			Log.e(TAG, String.format(
					"Error occured when trying to apply %s font for %s view",
					FONT_NAM, root));
			e.printStackTrace();
		}
	}

	public static Typeface getTF(final Context context) {
		Typeface tf = fontCache.get(FONT_NAM);
		if (tf == null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), FONT_NAM);
			} catch (Exception e) {
				// A failed load is not cached, so the next call tries again, and applyFont then
				// passes null to setTypeface.
				return null;
			}
			fontCache.put(FONT_NAM, tf);
		}
		return tf;

	}
}
