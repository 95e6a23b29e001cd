/*
 * Binds Album models to rows inflated from a caller-supplied layout, each with one caption
 * TextView and one ImageView. The same list is passed to ArrayAdapter and kept as data, so items
 * added through the adapter are the ones getView reads by position. Recycled rows are reused
 * through a ViewHolder kept in the row tag, and pictures load asynchronously through the
 * ImageLoader fetched once in the constructor.
 */
package com.quaravia.tattoo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravia.lib.helper.ImageLoaderConfig;
import com.quaravia.tattoo.R;
import com.quaravia.tattoo.models.Album;
import com.quaravia.tattoo.utils.Keys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends ArrayAdapter<Album> {
	private Context context;
	private int layoutResourceId;
	private List<Album> data = new ArrayList<Album>();

	ImageLoader imgload;

	public AlbumAdapter(Context context, List<Album> data, int layoutResourceId) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		imgload = ImageLoaderConfig.getInstane(context, true);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder = null;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();

			holder.imageTitle = (TextView) row.findViewById(R.id.text);
			holder.image = (ImageView) row.findViewById(R.id.image);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		final Album post = data.get(position);
		// Names over 13 characters keep their first 12 and gain "...", so "Traditional Japanese"
		// becomes "Traditional ...", and the shorter name is stored back in the model.
		if (post.name.length()>13)
			post.name = post.name.substring(0,12) + "...";
		
		String text = post.name;
		// A count of zero or less adds nothing; a count of 5 on "Koi" shows "Koi(5)".
		if (post.photoCount>0)
			text += "("+post.photoCount+")";
		holder.imageTitle.setText(text);
		
		String imgPath = "http://media.example/Resource/FileUploads/Photos/Albums/" + post.picture;
		if (Keys.isDebug)
			imgPath = "http://media.example/Resource/FileUploads/Photos/debug/lion_thumb_w200.jpg";
		
		DisplayImageOptions opt = ImageLoaderConfig.getOptions(R.drawable.stub_image);
		imgload.displayImage(imgPath, holder.image, opt);

		return row;
	}

	static class ViewHolder {
		TextView imageTitle;
		ImageView image;
	}
}
