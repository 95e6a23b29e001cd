/*
 * Binds Photo models to grid rows with a caption and a thumbnail, reusing recycled rows through a
 * ViewHolder stored in the row tag. Unlike the album and category adapters it shows no count. A
 * missing name is replaced by the photo id before the usual 13-character truncation. The image URL
 * comes from the photo's album folder plus fixed query parameters.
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

import com.quaravia.lib.helper.Helper;
import com.quaravia.lib.helper.ImageLoaderConfig;
import com.quaravia.tattoo.R;
import com.quaravia.tattoo.models.Photo;
import com.quaravia.tattoo.utils.Keys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends ArrayAdapter<Photo> {
	private Context context;
	private int layoutResourceId;
	private List<Photo> data = new ArrayList<Photo>();

	ImageLoader imgload;

	public PhotosAdapter(Context context, List<Photo> data, int layoutResourceId) {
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
		final Photo post = data.get(position);
		// A name that Helper.isNullOrEmpty flags becomes "# " plus the id, so id 42 gives "# 42".
		// This is written into the model before the length check below.
		if (Helper.isNullOrEmpty(post.name))
			post.name = "# " + post.id;
		
		if (post.name.length()>13)
			post.name = post.name.substring(0,12) + "...";
		
		String text = post.name;
		holder.imageTitle.setText(text);
		
		// The folder comes from Keys.getFolderPhoto for the photo's album, and the fixed query
		// sets width and height to 100 with crop mode.
		String imgPath = Keys.getFolderPhoto(post.albumId) + post.picture + "?w=100&h=100&mode=crop";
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
