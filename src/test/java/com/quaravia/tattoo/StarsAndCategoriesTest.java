/*
 * Drives StarParser against a PhotoApiStub that is read again from its data file before each test
 * and stopped after it, so favourites and votes made in one test don't carry into the next. The
 * tests check the parsed star lists and how they change after favouriting and voting. They also
 * check what the parser returns once the server is gone, and the text and pictures that
 * CategoryAdapter and StarAdapter put into grid cells.
 */
package com.quaravia.tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.quaravia.tattoo.adapters.CategoryAdapter;
import com.quaravia.tattoo.adapters.StarAdapter;
import com.quaravia.tattoo.models.Category;
import com.quaravia.tattoo.models.Star;
import com.quaravia.tattoo.parser.StarParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.PhotoApiStub;

@RunWith(RobolectricTestRunner.class)
public class StarsAndCategoriesTest {
	PhotoApiStub stub;

	@Before
	public void startApi() throws Exception {
		stub = PhotoApiStub.start(PhotoApiStub.DATA, null);
	}

	@After
	public void stopApi() {
		stub.stop();
	}

	static List<String> names(List<Star> stars) {
		List<String> names = new ArrayList<String>();
		for (Star star : stars)
			names.add(star.name);
		return names;
	}

	@Test
	public void starParserCalls() {
		assertEquals(Arrays.asList("Ami Blackwood", "Kat Vine", "Leo Katsu", "Nikolai Strandberg"),
				names(StarParser.getListStarByAll(5, 0, 10)));
		assertEquals(Arrays.asList("Leo Katsu", "Kat Vine"), names(StarParser.getListStarsSearch("KAT", 0, 10)));
		assertEquals("Leo Katsu", StarParser.getStarById(3, "d1").StarList.get(0).name);
		// An unknown id still gives a result, but its StarList is empty; the test below with the
		// server stopped expects null instead.
		assertTrue(StarParser.getStarById(99, "d1").StarList.isEmpty());

		// Device d1 starts with no favourites. Favouriting star 1 returns that star and then makes
		// it show in d1's favourites list.
		assertTrue(StarParser.getListStarFavorites("d1", 0, 10).isEmpty());
		assertEquals("Kat Vine", StarParser.favoriteStar(1, "d1").StarList.get(0).name);
		assertEquals(Arrays.asList("Kat Vine"), names(StarParser.getListStarFavorites("d1", 0, 10)));

		// Kat Vine has 12 votes and Leo Katsu 7
		for (int i = 0; i < 6; i++)
			StarParser.voteStar(3, "d" + i);
		// Six distinct devices each add one vote to star 3, Leo Katsu, taking it from 7 to 13,
		// past Kat Vine's 12. The first two entries are now Ami Blackwood and Leo Katsu instead of
		// Ami Blackwood and Kat Vine. The stub counts a vote only once per star and device, so
		// reusing one device name would not raise the count.
		assertEquals(Arrays.asList("Ami Blackwood", "Leo Katsu"), names(StarParser.getListStarByAll(5, 0, 2)));
	}

	@Test
	public void starParserWhenTheApiIsDown() {
		// Stopping clears the proxy properties and shuts the server, so the parser's requests get
		// no answer. The list calls are expected to give empty lists and the single-star calls
		// null.
		stub.stop();
		assertTrue(StarParser.getListStarByAll(1, 0, 10).isEmpty());
		assertTrue(StarParser.getListStarsSearch("a", 0, 10).isEmpty());
		assertNull(StarParser.getStarById(1, "d1"));
		assertNull(StarParser.voteStar(1, "d1"));
		assertNull(StarParser.favoriteStar(1, "d1"));
	}

	@Test
	public void categoryAndStarCellsWithPictures() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(activity);
		activity.setContentView(grid);

		Category category = new Category();
		category.name = "Traditional Old School";
		category.albumCount = 4;
		category.picture = "old.jpg";
		grid.setAdapter(new CategoryAdapter(activity, Arrays.asList(category), R.layout.grid_item_layout));
		// The category name is cut to its first 12 characters, "Traditional " with its trailing
		// space, plus "...", and is followed by the album count in brackets.
		assertEquals(Arrays.asList("Traditional ...(4)"), Screens.cells(grid));

		List<Star> stars = StarParser.getListStarByAll(1, 0, 10);
		grid.setAdapter(new StarAdapter(activity, stars, R.layout.grid_item_layout));
		assertEquals(Arrays.asList("Nikolai Stra...", "Leo Katsu(2)", "Ami Blackwood(1)", "Kat Vine(3)"),
				Screens.cells(grid));
		// Cell 1 is Leo Katsu. The wait ends only when its image has become a bitmap whose
		// top-left pixel is the colour the test expects from the stub's single placeholder
		// picture. Screens.waitUntil fails the test after 15 seconds otherwise.
		ImageView picture = (ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.image);
		Screens.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == 0xff305fc8);
	}
}
