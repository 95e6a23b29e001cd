package com.quaravia.tattoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.PhotoApiStub;

/**
 * The start (README): the photo API stand-in with its data, MainActivity's albums, then the photos
 * of the first album tapped. Run by name only: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		PhotoApiStub stub = PhotoApiStub.start(PhotoApiStub.DATA, null);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			GridView albums = Screens.loadedGrid(main);
			System.out.println("Albums: " + Screens.cells(albums));

			albums.performItemClick(albums.getChildAt(0), 0, 0);
			Intent open = shadowOf(main).getNextStartedActivity();
			System.out.println("Tapped: " + open.getStringExtra("albumName"));
			PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
			System.out.println("Photos: " + Screens.cells(Screens.loadedGrid(photo)));
		} finally {
			stub.stop();
		}
	}
}
