package com.quaravia.tattoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's background work has shown its result. */
public class Screens {

	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The grid of a started MainActivity or PhotoActivity, once its page has loaded. */
	public static GridView loadedGrid(Activity activity) {
		View progressBar = activity.findViewById(R.id.progressBar);
		waitUntil(() -> progressBar.getVisibility() == View.GONE);
		return activity.findViewById(R.id.gridView);
	}

	/** The text of each cell that the grid's adapter makes. */
	public static List<String> cells(GridView grid) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, grid);
			texts.add(((TextView) cell.findViewById(R.id.text)).getText().toString());
		}
		return texts;
	}
}
