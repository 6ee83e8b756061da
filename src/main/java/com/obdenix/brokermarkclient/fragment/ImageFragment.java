/*
 * Lists the device's images grouped by folder in an expandable list and opens the image the user
 * taps. onCreateView finds the views, checks that external storage is mounted and starts
 * ImageScanThread, which fills a fresh folder-to-paths map off the main thread and posts it to
 * ImageScanHandler on the main looper. The handler refills folderImages and imageList in place,
 * because the ImageFolderAdapter was built over those same objects, then refreshes the adapter and
 * picks the content or no-data layout. Taps go through ImageItemClickListener, which turns a list
 * position into a group and child, and from those into a folder and a path.
 */
package com.obdenix.brokermarkclient.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.activity.BaseFragment;
import com.obdenix.brokermarkclient.adapter.ImageFolderAdapter;
import com.obdenix.brokermarkclient.util.ToastUtil;
import com.obdenix.brokermarkclient.util.bean.ImageBean;
import com.obdenix.brokermarkclient.widget.RefreshExpListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFragment extends BaseFragment {
	ImageFolderAdapter folderAdapter;
	/**
	 * Maps a folder name to its image paths. The adapter holds this same map, so it is cleared and
	 * refilled rather than replaced.
	 */
	HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>();
	/**
	 * Holds one bean per folder, in the order the adapter shows the groups; a group index is an
	 * index into this list.
	 */
	List<ImageBean> imageList = new ArrayList<ImageBean>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_phone_file, null);
        // initViews must run first, because setupFooter and bindListeners use the views it looks
        // up.
        initViews(rootView);
        setupFooter();
        bindListeners();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected final void initViews(View rootView) {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.showData);
        expListView = (RefreshExpListView) rootView.findViewById(R.id.expandableList);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.noOtherData);
	}
	@Override
	protected final void setupFooter() {
	    contentLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // The scan result is handled on the main thread, which is busy with this call, so it
        // cannot be applied before the adapter below is set.
        showLoading();
        // Null removes the default expand/collapse arrow from group rows.
        expListView.setGroupIndicator(null);
        folderAdapter = new ImageFolderAdapter(getActivity(), imageList, folderImages,titleView,confirmButton,countView,hintView);
        expListView.setAdapter(folderAdapter);
        expListView.expandGroup(0);
	}
	private void showLoading() {
	    // Without mounted external storage only a toast is shown and no scan runs, so both
	    // collections stay empty.
	    if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
	        ToastUtil.showToast(getActivity(), "SDCard不存在，请安装后再试");
            return;
        }
        new ImageScanThread(this).start();
	}
	@Override
	protected final void bindListeners() {
		// One listener serves both callbacks, so a tap reaches the same path lookup either way.
		ImageItemClickListener itemClickListener = new ImageItemClickListener(this);
		expListView.setOnItemClickListener(itemClickListener);
		expListView.setOnChildClickListener(itemClickListener);
	}
    private final int viewMode = 1;
    private TextView titleView;
    private Button confirmButton;
    private TextView countView;
    private TextView hintView;
    private RefreshExpListView expListView;
    private RelativeLayout noDataLayout;
    private LinearLayout contentLayout;
    /**
     * Built with the fragment and bound to the main looper, so results from the scan thread are
     * applied on the UI thread.
     */
    Handler handler = new ImageScanHandler(this);
    
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Builds one bean per folder: name, image count and first image path
	static List<ImageBean> toImageBeans(HashMap<String, List<String>> folders) {
		// An empty map gives null, not an empty list; the handler checks for it.
		if (folders.size() == 0) {
			return null;
		}
		List<ImageBean> beans = new ArrayList<ImageBean>();
		// Beans follow HashMap iteration order, so groups are not sorted by name or count.
		for (Map.Entry<String, List<String>> entry : folders.entrySet()) {
			ImageBean bean = new ImageBean();
			String key = entry.getKey();
			List<String> value = entry.getValue();
			bean.setFolderName(key);
			bean.setImageCounts(value.size());
			// Every path list must hold at least one entry, or get(0) throws
			// IndexOutOfBoundsException.
			bean.setFirstImagePath(value.get(0));
			beans.add(bean);
		}
		return beans;
	}
	

	/** Reads the device's images grouped by folder (off the main thread), then tells the handler. */
	private static final class ImageScanThread extends Thread {
		private final ImageFragment fragment;

		ImageScanThread(ImageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// A new map is made for each scan; once it is posted, this thread no longer touches
			// it.
			HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
			try {
				// When the fragment is detached nothing is scanned, but an empty map is still
				// posted.
				if (fragment.getActivity() != null) {
					com.obdenix.brokermarkclient.activity.ImageListActivity.scanImages(fragment.getActivity(), folders);
				}
			} catch (Exception e) {
				// A failed scan still posts whatever folders were added before the exception.
				e.printStackTrace();
			}
			// The handler reads only obj; the what value 0 is not checked.
			fragment.handler.obtainMessage(0, folders).sendToTarget();
		}
	}

	/** Images read: fills the adapter's folders (in place, it holds the same collections) and shows them. */
	private static final class ImageScanHandler extends Handler {
		/**
		 * The handler keeps the fragment only weakly, so a result for a collected fragment is
		 * dropped.
		 */
		private final java.lang.ref.WeakReference<ImageFragment> ref;

		ImageScanHandler(ImageFragment fragment) {
			super(android.os.Looper.getMainLooper());
			ref = new java.lang.ref.WeakReference<>(fragment);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			ImageFragment fragment = ref.get();
			// Results that arrive after the fragment has left its activity are ignored.
			if (fragment == null || fragment.getActivity() == null) {
				return;
			}
			HashMap<String, List<String>> folders = (HashMap<String, List<String>>) msg.obj;
			// The map is refilled rather than reassigned, so the adapter's reference stays
			// current.
			fragment.folderImages.clear();
			fragment.folderImages.putAll(folders);
			fragment.imageList.clear();
			// For an empty map toImageBeans returns null and imageList stays empty.
			List<ImageBean> beans = toImageBeans(folders);
			if (beans != null) {
				fragment.imageList.addAll(beans);
			}
			if (fragment.folderAdapter != null) {
				fragment.folderAdapter.notifyDataSetChanged();
				// Group 0 is expanded only when at least one folder exists.
				if (!fragment.imageList.isEmpty()) {
					fragment.expListView.expandGroup(0);
				}
			}
			// An empty result hides the list and shows the no-data layout; found folders do the
			// reverse.
			fragment.contentLayout.setVisibility(fragment.imageList.isEmpty() ? View.GONE : View.VISIBLE);
			fragment.noDataLayout.setVisibility(fragment.imageList.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** A tap on an image opens it. */
	private static final class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener,
			android.widget.ExpandableListView.OnChildClickListener {
		private final ImageFragment fragment;

		ImageItemClickListener(ImageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onChildClick(android.widget.ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Turns the group and child into a flat position so both click kinds share
			// onItemClick; returning true marks the click as handled.
			onItemClick(parent, v, parent.getFlatListPosition(
					android.widget.ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), id);
			return true;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			long packed = fragment.expListView.getExpandableListPosition(position);
			// Taps on folder headers, or on anything that is not a child row, open nothing.
			if (android.widget.ExpandableListView.getPackedPositionType(packed)
					!= android.widget.ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				return;
			}
			int group = android.widget.ExpandableListView.getPackedPositionGroup(packed);
			int child = android.widget.ExpandableListView.getPackedPositionChild(packed);
			// The group index must fit imageList, whose folder name is then the key into
			// folderImages.
			if (group < 0 || group >= fragment.imageList.size()) {
				return;
			}
			List<String> paths = fragment.folderImages.get(fragment.imageList.get(group).getFolderName());
			// A missing folder or an out-of-range child index is ignored rather than opened.
			if (paths != null && child >= 0 && child < paths.size()) {
				com.obdenix.brokermarkclientv2.utils.OpenFile.openFile(fragment.getActivity(), paths.get(child));
			}
		}
	}
}
