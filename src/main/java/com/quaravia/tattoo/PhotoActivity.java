package com.quaravia.tattoo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quaravia.tattoo.fragments.PhotoFragment;
import com.quaravia.tattoo.manager.CatLocalManager;

/**
 * Shows PhotoFragment. The "albumId" extra is stored through CatLocalManager, where PhotoFragment
 * reads it; the other extras (isFavorite, albumName) become the fragment's arguments.
 */
public class PhotoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("albumId"))
			CatLocalManager.setAlbumId(this, getIntent().getIntExtra("albumId", 0));
		if (savedInstanceState == null) {
			PhotoFragment fragment = new PhotoFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		}
	}
}
