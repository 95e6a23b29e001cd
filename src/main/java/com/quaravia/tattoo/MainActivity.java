/*
 * Launcher activity that, on first creation only, adds AlbumFragment to the content view with the
 * intent's extras as its arguments.
 */
package com.quaravia.tattoo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quaravia.tattoo.fragments.AlbumFragment;

/**
 * The launcher: shows AlbumFragment, handing it the intent's extras (isFavorite, sortType).
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, when the fragment manager restores the fragment itself; adding it
		// again would stack a second one.
		if (savedInstanceState == null) {
			AlbumFragment fragment = new AlbumFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		}
	}
}
