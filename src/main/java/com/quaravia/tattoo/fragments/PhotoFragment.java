/*
 * Shows photos in a paged grid: either the favorites for this device number, or all photos
 * filtered by the album id and sort index saved through CatLocalManager plus a category id.
 * onCreateView resets paging, reads parameters in getParas, starts the first loadMoreListView and
 * adds a banner ad. The first task run fills listData through initDB. initView then builds the
 * adapter, a click handler opening PhotoActivity and a LazyPagingScrollListener that calls
 * loadMore for each further page, appended through the adapter. isFirst, pageIndex and listData
 * are shared by the tasks, the UI thread and the listeners.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaravia.lib.ads.AdBaner;
import com.quaravia.lib.data.LazyPagingScrollListener;
import com.quaravia.lib.helper.Helper;
import com.quaravia.tattoo.PhotoActivity;
import com.quaravia.tattoo.R;
import com.quaravia.tattoo.adapters.PhotosAdapter;
import com.quaravia.tattoo.manager.CatLocalManager;
import com.quaravia.tattoo.models.Photo;
import com.quaravia.tattoo.parser.PhotoParser;
import com.quaravia.tattoo.utils.Keys;
import com.quaravia.tattoo.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends Fragment {
	GridView listContent;
	TextView txtNote;
	ProgressBar progressBar;
	LinearLayout llMain;

	String deviceNumber;
	Boolean isFavorite = false;

	int pageSize = Keys.Max_Page_Scroll;
	int pageIndex = 0;
	int sortType = 1;
	int categoryId = 0;
	int albumId = 0;
	
	PhotosAdapter adapter;
	String tag = "quaravia";
	Boolean isFirst = true;
	List<Photo> listData = new ArrayList<Photo>();
	String albumName = null;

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
		llMain = (LinearLayout) rootView.findViewById(R.id.llMain);
		txtNote = (TextView) rootView.findViewById(R.id.txtNote);

		Bundle bundle = getArguments();
		isFirst = true;
		pageIndex = 0;
		
		getParas();
		
		loadMore();

		// Add the banner ad to the main layout.
		AdBaner.addGoogleAd(getString(R.string.banner_ad_unit_id), llMain);

		return rootView;
	}
	
	void getParas(){
		// read the album, category, sorting and favorite parameters
		albumId = CatLocalManager.getAlbumId(getActivity());
		// categoryId starts at 0 and nothing shown assigns it before this check, so on the first
		// call it takes Keys.Defaut_Cat_Id.
		if (categoryId<1)
			categoryId = Keys.Defaut_Cat_Id;
		
		// map the stored sorting index to a sort type
		int sortIdx = CatLocalManager.getSortingIndex(getActivity());
		// Indexes 0 to 3 map to sort types 1, 3, 4 and 5. Any other index leaves sortType as it
		// was, which is 1 on a new fragment.
		if (sortIdx==0)
			sortType = 1;
		if (sortIdx==1)
			sortType = 3;
		if (sortIdx==2)
			sortType = 4;
		if (sortIdx==3)
			sortType = 5;
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt gives 0 for a missing key, so only an explicit 1 turns favorites on. In
			// favorites mode albumId, categoryId and sortType are not sent to the parser.
			int isFav = getArguments().getInt("isFavorite");
			isFavorite = (isFav == 1 ? true : false);
			albumName = getArguments().getString("albumName");
		}
	}

	void initDB() {
		// If the parser throws, the exception is only logged and listData keeps its earlier value,
		// empty on first creation, which sends initView to the no-data branch.
		try {
			if (isFavorite)
				listData = PhotoParser.getListPhotosFavorites(deviceNumber, pageIndex, pageSize);
			else
				listData = PhotoParser.getListPhotoAll(sortType, pageIndex, pageSize, albumId, categoryId);
		} catch (Exception e) {
			Log.v(tag, "initDB() " + e.toString());
		}
	}

	class loadMoreListView extends AsyncTask<String, Void, String> {
		List<Photo> photos;

		@Override
		protected void onPreExecute() {
			setUIOk(false);
		}

		@Override
		protected String doInBackground(String... params) {
			if (isFirst) {
				initDB();
			} else {
				// Incremented before fetching, so after page 0 from initDB the next
				// scroll-triggered run asks for page 1.
				pageIndex++;
				if (isFavorite)
					photos = PhotoParser.getListPhotosFavorites(deviceNumber, pageIndex, pageSize);
				else
					photos = PhotoParser.getListPhotoAll(sortType, pageIndex, pageSize, albumId, categoryId);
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

				// A null page is skipped, but pageIndex has already moved on, so the next run asks
				// for the following page.
				if(photos!=null)
					for (Photo p : photos) {
						adapter.add(p);
					}
			}
			setUIOk(true);
		}
	}

	@SuppressLint("NewApi")
	void loadMore() {
		// On Honeycomb and later, executeOnExecutor runs tasks on the shared thread pool rather
		// than through the serial default of execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			new loadMoreListView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			new loadMoreListView().execute();
	}

	void setNoData() {
		if (isFavorite)
			txtNote.setText("You have not any favorites.");
		else
			txtNote.setText("Have not data");

		txtNote.setVisibility(View.VISIBLE);
	}

	void initView() {
		try {
			if (listData != null && listData.size() >= 1) {
				adapter = new PhotosAdapter(getActivity(), listData, R.layout.grid_item_layout);
				listContent.setAdapter(adapter);

				listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// listData.get works for appended pages too, because adapter.add writes
						// into this same list. Each tap sends the photo id and its album id as
						// extras.
						Photo photo = listData.get(position);
						Intent i = new Intent(view.getContext(), PhotoActivity.class);
						i.putExtra("photoId", photo.id);
						i.putExtra("albumId", photo.albumId);
						startActivity(i);
					}
				});

				listContent.setOnScrollListener(new LazyPagingScrollListener(listData, pageSize) {

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

						// isLoadAvaiable belongs to LazyPagingScrollListener and is read right
						// after super.onScroll has seen the same scroll values. When it is true,
						// another page is loaded.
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
