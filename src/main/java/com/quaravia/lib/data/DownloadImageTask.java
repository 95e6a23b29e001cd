package com.quaravia.lib.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the URL given to execute and sets it on the ImageView. A failed load leaves
 * the view as it was.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	ImageView imageView;

	public DownloadImageTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap bitmap = null;
		try {
			InputStream in = new URL(urls[0]).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.v("quaravia", "DownloadImageTask: " + e.toString());
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null)
			imageView.setImageBitmap(result);
	}
}
