/*
 * Robolectric tests of library jobs that touch Android: loading an image URL into a view, the
 * no-network exit alert, fonts on a view tree, starting the next screen and adding an ad banner.
 * Each test gets a new activity, because JUnit builds a new instance per test.
 */
package com.quaravia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.quaravia.lib.ads.AdBaner;
import com.quaravia.lib.helper.Helper;
import com.quaravia.lib.helper.NetworkHelper;
import com.quaravia.lib.util.FontUtil;
import com.quaravia.tattoo.MainActivity;
import com.quaravia.tattoo.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import stub.PhotoApiStub;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void setImageUrlLoadsTheBitmap() throws Exception {
		PhotoApiStub stub = PhotoApiStub.start(PhotoApiStub.DATA, null);
		try {
			ImageView view = new ImageView(activity);
			Helper.setImageUrl(view, "http://media.example/Resource/star.jpg");
			// The load is asynchronous, so the test polls until a drawable is set instead of
			// reading it at once.
			Screens.waitUntil(() -> view.getDrawable() != null);
			assertEquals(0xff305fc8, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
		} finally {
			stub.stop();
		}
	}

	@Test
	public void noNetworkAlertExitKillsTheApp() {
		// A null active network is what makes checkNetworkAvailable show its alert.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		NetworkHelper.checkNetworkAvailable(activity);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(alert).getTitle().toString());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Network is not available!"));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper, and idling runs it before the check.
		shadowOf(Looper.getMainLooper()).idle();
		// ShadowProcess records Process.killProcess, the call UIHelper.killApp makes when
		// killSafely is false.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void applyFontSetsAclonicaOnTheTree() {
		LinearLayout root = new LinearLayout(activity);
		LinearLayout inner = new LinearLayout(activity);
		TextView text = new TextView(activity);
		Button button = new Button(activity);
		inner.addView(button);
		root.addView(text);
		root.addView(inner);
		// The button sits one level down, so this also checks that applyFont walks into nested
		// layouts.
		FontUtil.applyFont(activity, root);
		Typeface aclonica = FontUtil.getTF(activity);
		assertTrue(aclonica != null);
		// assertSame requires the very Typeface object that getTF returns, not an equal one.
		assertSame(aclonica, text.getTypeface());
		assertSame(aclonica, button.getTypeface());
	}

	@Test
	public void goNextIntentStartsTheNextScreen() {
		// The MainActivity passed in is built with new and never started; only the started
		// intent's component class is checked.
		new Helper().goNextIntent(activity, new MainActivity());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addGoogleAdAddsHiddenBannerUnlessIdIsEmpty() {
		LinearLayout layout = new LinearLayout(activity);
		// An empty unit id adds nothing. A non-empty one adds an AdView as the first child, hidden
		// with GONE.
		AdBaner.addGoogleAd("", layout);
		assertEquals(0, layout.getChildCount());
		AdBaner.addGoogleAd("unit", layout);
		assertTrue(layout.getChildAt(0) instanceof AdView);
		assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
	}
}
