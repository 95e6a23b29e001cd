/*
 * Shows albums in a paged grid, either all albums in a chosen sort order or the favorites for this
 * device number, depending on fragment arguments. onCreateView resets paging and starts
 * loadMoreListView. Its first run fills listData with page 0, and initView then builds the
 * adapter, a click handler that opens PhotoActivity and a LazyPagingScrollListener that calls
 * loadMore again. Each later run increments pageIndex, fetches that page in the background and
 * appends it through the adapter. isFirst, pageIndex and listData are shared by these tasks, the
 * UI thread and the listeners.
 */
package com.quaravia.tattoo.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaravia.lib.data.LazyPagingScrollListener;
import com.quaravia.lib.helper.Helper;
import com.quaravia.tattoo.PhotoActivity;
import com.quaravia.tattoo.R;
import com.quaravia.tattoo.adapters.AlbumAdapter;
import com.quaravia.tattoo.models.Album;
import com.quaravia.tattoo.parser.AlbumParser;
import com.quaravia.tattoo.utils.Keys;
import com.quaravia.tattoo.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends Fragment {
	GridView listContent;
	TextView txtNote;
	ProgressBar progressBar;
	
	String deviceNumber;
	Boolean isFavorite = false;

	int pageSize = Keys.Max_Page_Scroll;
	int pageIndex = 0;
	int sortType = 1;

	AlbumAdapter adapter;
	String tag = "quaravia";
	Boolean isFirst = true;
	List<Album> listData = new ArrayList<Album>();

	void setUIOk(Boolean isOk) {
		UIUtil.setUIOk(isOk, progressBar, listContent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.activity_gridview, container, false);

		deviceNumber = Keys.getDeviceNumber(getActivity());

		listContent = (GridView) rootView.findViewById(R.id.gridView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		txtNote = (TextView) rootView.findViewById(R.id.txtNote);

		Bundle bundle = getArguments();
		// Resetting isFirst and pageIndex makes the next load fetch page 0, replace listData and
		// rebuild the adapter instead of appending.
		isFirst = true;
		pageIndex = 0;
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so isFavorite is true only for an
			// explicit 1, and sortType stays 1 unless a positive value is given.
			int isFav = getArguments().getInt("isFavorite");
			isFavorite = (isFav == 1 ? true : false);

			int sortArg = getArguments().getInt("sortType");
			if (sortArg > 0)
				sortType = sortArg;
		}

		loadMore();

		return rootView;
	}

	void initDB() {
		// Whatever this leaves in listData becomes the adapter's backing list in initView. If the
		// parser throws, listData keeps its earlier value, which on first creation is the empty
		// list, and initView takes the no-data branch.
		try {
			if (isFavorite)
				listData = AlbumParser.getListAlbumFavorites(deviceNumber, pageIndex, pageSize);
			else
				listData = AlbumParser.getListAlbumAll(sortType, pageIndex, pageSize);
		} catch (Exception e) {
			Log.v(tag, "initDB() " + e.toString());
		}
	}

	class loadMoreListView extends AsyncTask<String, Void, String> {
		List<Album> albums;

		@Override
		protected void onPreExecute() {
			setUIOk(false);
		}

		@Override
		protected String doInBackground(String... params) {
			if (isFirst) {
				initDB();
			} else {
				// pageIndex is advanced before the fetch, so after initDB loaded page 0 the second
				// run requests page 1.
				pageIndex++;
				if (isFavorite)
					albums = AlbumParser.getListAlbumFavorites(deviceNumber, pageIndex, pageSize);
				else
					albums = AlbumParser.getListAlbumAll(sortType, pageIndex, pageSize);
			}

			return null;
		}

		@Override
		protected void onPostExecute(final String success) {
			super.onPostExecute(success);
			if (isFirst) {
				initView();
				isFirst = false;
			} else {
				for (Album p : albums) {
					// ArrayAdapter.add appends to listData itself, so the click handler's
					// listData.get(position) also reaches these new items.
					adapter.add(p);
				}
			}
			setUIOk(true);
		}
	}

	@SuppressLint("NewApi")
	void loadMore() {
		// From Honeycomb on, plain execute runs tasks one at a time. executeOnExecutor with the
		// thread pool lets this load run alongside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new loadMoreListView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new loadMoreListView().execute();
	}

	void setNoData() {
		txtNote.setVisibility(View.VISIBLE);
	}

	void initView() {
		try {
			if (listData != null && listData.size() >= 1) {
				adapter = new AlbumAdapter(getActivity(), listData, R.layout.grid_item_layout);
				listContent.setAdapter(adapter);

				listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Album album = listData.get(position);
						Intent i = new Intent(view.getContext(), PhotoActivity.class);
						i.putExtra("albumId", album.id);
						i.putExtra("albumName", album.name);
						startActivity(i);
					}
				});

				listContent.setOnScrollListener(new LazyPagingScrollListener(listData, pageSize) {

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

						// isLoadAvaiable belongs to LazyPagingScrollListener, which was given
						// listData and pageSize. It is read right after super.onScroll has seen
						// the same scroll values, and each time it is true another page is
						// requested.
						if (isLoadAvaiable)
							loadMore();
					}
				});

			} else {
				Helper.showToast(getActivity(), "Can not find data");
				setNoData();
			}
		} catch (Exception e) {
			Log.v(tag, "initActivity()" + e.toString());
		}
	}
}
