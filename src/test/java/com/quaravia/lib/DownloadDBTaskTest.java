/*
 * Robolectric tests of DownloadDBTask, in which a seeded 50000-byte file is downloaded to a path
 * in a temporary folder. Each test reads the outcome from the toast the task ends with. The stub
 * and the activity are new for each test. One test runs its own bare HTTP server that sends no
 * length and ignores ranges.
 */
package com.quaravia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaravia.lib.data.DownloadDBTask;
import com.quaravia.lib.util.DownloadUtil;
import com.quaravia.tattoo.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import com.sun.net.httpserver.HttpServer;

import stub.PhotoApiStub;

@RunWith(RobolectricTestRunner.class)
public class DownloadDBTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	PhotoApiStub stub;
	Activity activity;
	byte[] source = new byte[50000];
	String path;

	@Before
	public void serveFile() throws Exception {
		// Seed 7 gives the same bytes on every run, so a failure can be reproduced.
		new Random(7).nextBytes(source);
		// The served copy lives under db/ while the target is data.db at the folder root, so
		// source and target never share a file.
		File served = new File(folder.newFolder("db"), "data.db");
		Files.write(served.toPath(), source);
		stub = PhotoApiStub.start(PhotoApiStub.DATA, folder.getRoot());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		path = new File(folder.getRoot(), "data.db").getPath();
	}

	@After
	public void stopApi() {
		stub.stop();
	}

	/**
	 * Waits for any toast, so a toast left from an earlier download would end the wait at once;
	 * callers reset toasts between downloads.
	 */
	String download(String url) {
		new DownloadDBTask(activity).execute(url, path);
		Screens.waitUntil(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void downloadsBehindProgressDialog() throws Exception {
		assertEquals(activity.getString(R.string.downlaod_data_success),
				download("http://media.example/db/data.db"));
		assertArrayEquals(source, Files.readAllBytes(new File(path).toPath()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.downlaod_title),
				((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
		// The progress bar's maximum is expected to be the full file length, 50000.
		assertEquals(source.length, ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getMax());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void resumesFromTheTmpPart() throws Exception {
		// A 20000-byte prefix at path plus _tmp plays an interrupted download. The final file's
		// MD5 must still match the whole source.
		Files.write(new File(path + "_tmp").toPath(), Arrays.copyOf(source, 20000));
		assertEquals(activity.getString(R.string.downlaod_data_success),
				download("http://media.example/db/data.db"));
		String md5 = DownloadUtil.md5(new ByteArrayInputStream(source));
		assertTrue(DownloadUtil.checkSum(md5, path));
	}

	@Test
	public void serverWithoutLengthOrRangeGivesTheWholeFile() throws Exception {
		HttpServer plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		plain.createContext("/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// Length 0 makes the JDK server send a chunked answer with no Content-Length, and this
			// handler answers 200 with the whole body whatever Range was asked.
			ex.sendResponseHeaders(200, 0);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(source);
			}
		});
		plain.start();
		String url = "http://127.0.0.1:" + plain.getAddress().getPort() + "/data.db";
		try {
			download(url);
			assertArrayEquals(source, Files.readAllBytes(new File(path).toPath()));
			new File(path).delete();
			Files.write(new File(path + "_tmp").toPath(), Arrays.copyOf(source, 20000));
			// Clears the first download's toast, so the second wait really waits for a new one.
			ShadowToast.reset();
			assertEquals(activity.getString(R.string.downlaod_data_success), download(url));
			// Getting exactly the source, not the prefix plus the source, shows that a plain 200
			// answer replaces the 20000-byte part.
			assertArrayEquals(source, Files.readAllBytes(new File(path).toPath()));
		} finally {
			plain.stop(0);
		}
	}

	@Test
	public void refusesAnswerThatIsNotOctetStream() {
		assertEquals(activity.getString(R.string.downlaod_cannot_down),
				download("http://media.example/Resource/picture.png"));
		// A refused answer must leave no file at the target path.
		assertFalse(new File(path).exists());
	}
}
