/*
 * Binds Star models to grid rows showing a caption and a picture, reusing recycled rows through a
 * ViewHolder kept as the row tag. The caption is the name, cut to 12 characters plus "..." when
 * longer than 13, followed by the album count in parentheses when that count is positive. The
 * picture URL is the star's picture file name under a fixed folder, loaded asynchronously by the
 * ImageLoader obtained in the constructor.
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
import com.quaravia.tattoo.models.Star;
import com.quaravia.tattoo.utils.Keys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StarAdapter extends ArrayAdapter<Star> {
	private Context context;
	private int layoutResourceId;
	private List<Star> data = new ArrayList<Star>();

	ImageLoader imgload;

	/**
	 * The list is given to ArrayAdapter and also kept in data, so adapter.add calls and getView
	 * both work on this one list.
	 */
	public StarAdapter(Context context, List<Star> data, int layoutResourceId) {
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
		final Star post = data.get(position);
		if (post.name.length()>13)
			post.name = post.name.substring(0,12) + "...";
		
		String text = post.name;
		if (post.albumCount>0)
			text += "("+post.albumCount+")";
		holder.imageTitle.setText(text);
		
		String imgPath = "http://media.example/Resource/FileUploads/Photos/Stars/" + post.picture;
		// With Keys.isDebug set, every row loads the same fixed image regardless of post.picture.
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
