/*
 * Tests of plain library rules, each pinned with worked inputs: the settings store, MD5 and
 * checksums, byte-count and text formatting, e-mail and phone checks, rounding and integer
 * parsing, dates, alerts and install intents, and the paging scroll listener. A new activity per
 * test supplies the context.
 */
package com.quaravia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.AbsListView;

import com.quaravia.lib.data.LazyPagingScrollListener;
import com.quaravia.lib.helper.DateHelper;
import com.quaravia.lib.helper.Function;
import com.quaravia.lib.helper.Helper;
import com.quaravia.lib.helper.Keys;
import com.quaravia.lib.helper.SharedPreferencesHelper;
import com.quaravia.lib.util.DownloadUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void settingsSaveReadRemove() {
		SharedPreferencesHelper.saveSetting_String("name", "rose", activity);
		SharedPreferencesHelper.saveSetting_Bool("flag", true, activity);
		assertEquals("rose", SharedPreferencesHelper.getSetting_String("name", activity));
		assertTrue(SharedPreferencesHelper.getSetting_Bool("flag", activity));
		SharedPreferencesHelper.remove_Setting_By_Key("name", activity);
		// A removed or unset string reads back as an empty string, not null, and removing one key
		// leaves the other in place.
		assertEquals("", SharedPreferencesHelper.getSetting_String("name", activity));
		assertTrue(SharedPreferencesHelper.getSetting_Bool("flag", activity));
		SharedPreferencesHelper.saveSetting_Bool(Keys.KEY_IS_No_Need_Network, true, activity);
		// Saving one key must not set another, and an unset boolean reads false.
		assertFalse(SharedPreferencesHelper.getSetting_Bool(Keys.KEY_IS_No_Show_Abs_Post, activity));
		SharedPreferencesHelper.remove_All_Setting(activity);
		assertFalse(SharedPreferencesHelper.getSetting_Bool("flag", activity));
	}

	@Test
	public void md5AndChecksum() throws Exception {
		String abc = "900150983cd24fb0d6963f7d28e17f72";
		assertEquals(abc, Helper.md5("abc"));
		assertEquals(abc, DownloadUtil.md5(new ByteArrayInputStream("abc".getBytes())));
		File file = folder.newFile();
		Files.write(file.toPath(), "abc".getBytes());
		assertTrue(DownloadUtil.checkSum(abc, file.getPath()));
		// The digest compare is case-sensitive, so upper-case hex of the same digest fails; a
		// missing file gives false rather than an exception.
		assertFalse(DownloadUtil.checkSum(abc.toUpperCase(), file.getPath()));
		assertFalse(DownloadUtil.checkSum(abc, file.getPath() + ".missing"));

		Helper.deleteFile(file.getPath());
		assertFalse(file.exists());
	}

	@Test
	public void byteCountsAndText() {
		// convertByteCount with false steps by 1000 and writes KB, so 1500 gives 1.5 KB; with true
		// it steps by 1024 and writes kiB, so 2048 gives 2.0 kiB.
		assertEquals("999 B", Helper.convertByteCount(999, false));
		assertEquals("1.5 KB", Helper.convertByteCount(1500, false));
		assertEquals("2.0 kiB", Helper.convertByteCount(2048, true));
		// humanReadableByteCount's flag works the other way round: false steps by 1024 with KiB,
		// true by 1000 with kB.
		assertEquals("1.5 KiB", Helper.humanReadableByteCount(1536, false));
		assertEquals("1.5 kB", Helper.humanReadableByteCount(1500, true));

		// abcdef cut at 4 gives abc.. while abcd at 4 stays as it is; null gives an empty string.
		assertEquals("abc..", Helper.truncText("abcdef", 4));
		assertEquals("abcd", Helper.truncText("abcd", 4));
		assertEquals("", Helper.truncText(null, 4));
		// encodeContent swaps a single quote for a double quote, and decodeContent swaps it back.
		assertEquals("it\"s", Helper.encodeContent("it's"));
		assertEquals("it's", Helper.decodeContent("it\"s"));
		assertTrue(Helper.isNullOrEmpty(""));
		assertFalse(Helper.isNullOrEmpty("a"));
	}

	@Test
	public void checksAndNumbers() {
		assertTrue(Helper.valid_Email("ink.master@tattoo.example"));
		// The domain needs a dot, so a bare host name fails.
		assertFalse(Helper.valid_Email("ink@tattoo"));
		assertTrue(Helper.valid_Phone("555-123-4567"));
		// The dashed form 555-123-4567 passes, while the same ten digits without dashes fail.
		assertFalse(Helper.valid_Phone("5551234567"));
		// 1.2446 at two places is expected to give 1.25, and 2.4 at zero places gives 2.0.
		assertEquals(1.25, Helper.round(1.2446, 2), 1e-9);
		assertEquals(2.0, Helper.round(2.4, 0), 1e-9);
		assertEquals(12, Function.getInt("12"));
		// Anything that is not a whole number, null included, parses to -1; CatLocalManager.getInt
		// turns such negative results into its default.
		assertEquals(-1, Function.getInt("12.5"));
		assertEquals(-1, Function.getInt(null));
	}

	@Test
	public void dates() {
		// parserDB reads year-month-day with hours, minutes and seconds, and getDateShow writes
		// day/month/two-digit year with hours and minutes.
		assertEquals("12/06/14 17:00", Helper.getDateShow(Helper.parserDB("2014-06-12 17:00:00")));
		// Text that does not parse gives roughly the current time, within one minute.
		assertTrue(Math.abs(Helper.parserDB("June").getTime() - System.currentTimeMillis()) < 60000);
		// 17:00 at GMT-03:00
		assertEquals(1402603200000L, DateHelper.getFirstDateWorlCup().getTimeInMillis());
	}

	@Test
	public void alertsToastsAndIntents() {
		Helper.showToast(activity, "saved", true);
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		Helper.showAlert(activity, "No data", "Title");
		assertEquals("No data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		assertTrue(Helper.isPortrait(activity));
		RuntimeEnvironment.setQualifiers("+land");
		assertFalse(Helper.isPortrait(activity));

		Helper.unInstall(activity);
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		// unInstall fires ACTION_DELETE with a package: URI for a fixed package name.
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:vinareport.mobile.mics.activity", uninstall.getDataString());
		Helper.installApp(activity);
		assertEquals("application/vnd.android.package-archive",
				shadowOf(activity).getNextStartedActivity().getType());

		// checkAppExits stays false until that same package is installed through the shadow
		// package manager.
		assertFalse(Helper.checkAppExits(activity));
		PackageInfo app = new PackageInfo();
		app.packageName = "vinareport.mobile.mics.activity";
		app.versionName = "1.0";
		shadowOf(activity.getPackageManager()).installPackage(app);
		assertTrue(Helper.checkAppExits(activity));
	}

	@Test
	public void lazyPagingLoadsOnceNearTheEndOfAFullPage() {
		List<Integer> list = new ArrayList<Integer>(Collections.nCopies(160, 0));
		LazyPagingScrollListener listener = new LazyPagingScrollListener(list, 160);
		AbsListView view = null;
		// With a full 160-item page, the load flag turns on only once first visible plus visible
		// count reaches 155, five short of the total. So 144+10 does not turn it on, but 145+10
		// does.
		listener.onScroll(view, 0, 10, 160);
		assertFalse(listener.isLoadAvaiable);
		listener.onScroll(view, 144, 10, 160);
		assertFalse(listener.isLoadAvaiable);
		listener.onScroll(view, 145, 10, 160);
		assertTrue(listener.isLoadAvaiable);
		// Further scrolls on the same total turn it off again, so one page end triggers one load.
		listener.onScroll(view, 150, 10, 160);
		assertFalse(listener.isLoadAvaiable);
		list.addAll(Collections.nCopies(160, 0));
		listener.onScroll(view, 150, 10, 320);
		assertFalse(listener.isLoadAvaiable);
		// After the list grows to 320, the next trigger is at 305+10=315, again five short of the
		// total.
		listener.onScroll(view, 305, 10, 320);
		assertTrue(listener.isLoadAvaiable);

		// A list of 159, short of a full page, never sets the flag: even 149+10=159 leaves it
		// false.
		LazyPagingScrollListener partPage = new LazyPagingScrollListener(list.subList(0, 159), 160);
		partPage.onScroll(view, 0, 10, 159);
		partPage.onScroll(view, 149, 10, 159);
		assertFalse(partPage.isLoadAvaiable);
	}
}
