/*
 * Robolectric tests that drive MainActivity and PhotoActivity against the stub's data and read the
 * grids' cell texts through Screens. Each test starts a new stub and reads the device number under
 * which favorites are registered, so adding ids to favoritesOf(device) changes what the favorite
 * screens list. Intents carry the isFavorite, sortType, albumId and albumName extras.
 */
package com.quaravia.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quaravia.lib.helper.SharedPreferencesHelper;
import com.quaravia.tattoo.utils.Keys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.PhotoApiStub;

/** MainActivity and PhotoActivity with their fragments, adapters and parsers, on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {
	PhotoApiStub stub;
	String device;

	@Before
	public void startApi() throws Exception {
		stub = PhotoApiStub.start(PhotoApiStub.DATA, null);
		device = Keys.getDeviceNumber(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopApi() {
		stub.stop();
	}

	<T extends Activity> T start(Class<T> activity, Intent intent) {
		// setup drives the activity through create, start and resume.
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	Intent favorites(Class<?> activity) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("isFavorite", 1);
	}

	@Test
	public void mainActivityListsAlbumsOfPageZero() {
		// A null intent gives no extras, so neither isFavorite nor sortType is set. Names longer
		// than 12 characters are cut to 12 plus three dots and followed by the album's photo
		// count.
		GridView grid = Screens.loadedGrid(start(MainActivity.class, null));
		assertEquals(Arrays.asList("Roses and Th...(3)", "Dragons(1)", "Japanese Tra...(2)", "Tribal(4)"),
				Screens.cells(grid));
		Intent byName = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sortType", 4);
		// sortType 4 moves Dragons to the first cell.
		assertEquals("Dragons(1)", Screens.cells(Screens.loadedGrid(start(MainActivity.class, byName))).get(0));
	}

	@Test
	public void favoriteAlbumsOrNoneFound() {
		Activity none = start(MainActivity.class, favorites(MainActivity.class));
		Screens.loadedGrid(none);
		// With no favorites for this device, the screen shows a toast and makes txtNote visible.
		assertEquals("Can not find data", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, none.findViewById(R.id.txtNote).getVisibility());

		// Album 179 is Dragons, so it becomes the only favorite album shown.
		stub.favoritesOf(device).albums.add(179);
		GridView grid = Screens.loadedGrid(start(MainActivity.class, favorites(MainActivity.class)));
		assertEquals(Arrays.asList("Dragons(1)"), Screens.cells(grid));
	}

	@Test
	public void tapOnAlbumShowsItsPhotosWithBanner() {
		Activity main = start(MainActivity.class, null);
		GridView albums = Screens.loadedGrid(main);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
		// Roses is album 180, and its albumName extra carries the cut display name rather than the
		// full one.
		assertEquals(180, open.getIntExtra("albumId", 0));
		assertEquals("Roses and Th...", open.getStringExtra("albumName"));

		Activity photos = start(PhotoActivity.class, open);
		assertEquals(Arrays.asList("Thorn vine", "# 1302", "Rose on the ..."),
				Screens.cells(Screens.loadedGrid(photos)));
		LinearLayout llMain = photos.findViewById(R.id.llMain);
		// The banner is the last child of llMain and stays hidden with GONE.
		View banner = llMain.getChildAt(llMain.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void storedSortIndexGivesSortType() {
		String[][] orders = { { "Thorn vine", "# 1302", "Rose on the ..." },
				{ "Rose on the ...", "# 1302", "Thorn vine" }, { "# 1302", "Rose on the ...", "Thorn vine" },
				{ "Thorn vine", "Rose on the ...", "# 1302" } };
		for (int index = 0; index < orders.length; index++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
					.putExtra("albumId", 180);
			// The index goes into the settings store that CatLocalManager reads; an unstarted
			// activity is enough as the context.
			SharedPreferencesHelper.saveSetting_String(Keys.Key_SortingId, "" + index,
					Robolectric.buildActivity(Activity.class).get());
			GridView grid = Screens.loadedGrid(start(PhotoActivity.class, intent));
			// Each stored index from 0 to 3 gives its own order of album 180's three photos.
			assertEquals("index " + index, Arrays.asList(orders[index]), Screens.cells(grid));
		}
	}

	@Test
	public void favoritePhotosOpenTheirAlbumOrNoneFound() {
		Activity none = start(PhotoActivity.class, favorites(PhotoActivity.class));
		Screens.loadedGrid(none);
		TextView note = none.findViewById(R.id.txtNote);
		// The photo screen reports that there are no favorites through the text of txtNote.
		assertEquals("You have not any favorites.", note.getText().toString());
		assertEquals(View.VISIBLE, note.getVisibility());

		stub.favoritesOf(device).photos.add(1201);
		Activity favorites = start(PhotoActivity.class, favorites(PhotoActivity.class));
		GridView grid = Screens.loadedGrid(favorites);
		assertEquals(Arrays.asList("Red dragon"), Screens.cells(grid));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = shadowOf(favorites).getNextStartedActivity();
		// Photo 1201 belongs to album 179, so tapping it opens that album's photos.
		assertEquals(179, open.getIntExtra("albumId", 0));
		assertEquals(Arrays.asList("Red dragon"),
				Screens.cells(Screens.loadedGrid(start(PhotoActivity.class, open))));
	}

	@Test
	public void scrollNearTheEndAppendsTheNextPage() {
		// 170 extra albums make 174 in all: the first page holds 160 and the second holds the
		// remaining 14.
		for (int i = 1; i <= 170; i++)
			stub.data.albums.add(new PhotoApiStub.Item(5000 + i, "Album " + i, 0, 27));
		MainActivity main = start(MainActivity.class, null);
		GridView grid = Screens.loadedGrid(main);
		assertEquals(160, grid.getAdapter().getCount());
		// Selecting 150 brings the grid near its end, which makes the next page load and append in
		// the background.
		grid.setSelection(150);
		Screens.waitUntil(() -> grid.getAdapter().getCount() == 174);
		// Tribal(4) ends the list at index 173, after the added albums.
		assertEquals("Tribal(4)", Screens.cells(grid).get(173));

		// Back from the back stack, the new view starts again at page 0.
		FragmentManager manager = main.getSupportFragmentManager();
		Fragment albums = manager.findFragmentById(android.R.id.content);
		// Detaching and then attaching rebuilds the fragment's view while keeping the same
		// fragment.
		manager.beginTransaction().detach(albums).commitNow();
		manager.beginTransaction().attach(albums).commitNow();
		assertEquals(160, Screens.loadedGrid(main).getAdapter().getCount());
	}
}
