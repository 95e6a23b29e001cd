/*
 * Binds Category models to grid rows, each showing a caption and a picture, using the same row
 * recycling and the same list shared with ArrayAdapter as the album adapter. getView fills the
 * caption from the name and album count, then builds the picture URL from the category's picture
 * file name under a fixed folder. It hands that URL to the shared ImageLoader with options built
 * from the stub_image drawable.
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
import com.quaravia.tattoo.models.Category;
import com.quaravia.tattoo.utils.Keys;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {
	private Context context;
	private int layoutResourceId;
	private List<Category> data = new ArrayList<Category>();

	ImageLoader imgload;

	public CategoryAdapter(Context context, List<Category> data, int layoutResourceId) {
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
			// Requires an Activity context, because the layout inflater is reached by casting; any
			// other Context throws ClassCastException on the first newly inflated row.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();

			holder.imageTitle = (TextView) row.findViewById(R.id.text);
			holder.image = (ImageView) row.findViewById(R.id.image);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		final Category post = data.get(position);
		if (post.name.length()>13)
			post.name = post.name.substring(0,12) + "...";
		
		String text = post.name;
		if (post.albumCount>0)
			text += "("+post.albumCount+")";
		holder.imageTitle.setText(text);
		
		String imgPath = "http://media.example/Resource/FileUploads/Photos/Categories/" + post.picture;
		// While Keys.isDebug is set, every row shows one fixed image, whatever post.picture holds.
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
