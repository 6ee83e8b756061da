/*
 * Shows a list of cities read from a local SQLite file, sorted and grouped by their NameSort key,
 * and returns the tapped city's name to the caller as the "location" result extra. initData does
 * all the setup: it loads the rows, adds a floating overlay window, and installs the list adapter.
 * The adapter's constructor fills the shared letterIndex map, which the letter-bar listener then
 * uses to jump to a group. A scroll listener keeps a pinned header showing the group of the top
 * row, and onDestroy removes the overlay window again.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.db.CityDBManager;
import com.obdenix.brokermarkclient.util.bean.baidu.CityModel;
import com.obdenix.brokermarkclient.widget.MyLetterListView;
import com.obdenix.brokermarkclient.widget.NormalHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationActivity extends BaseActivity {

    private ListView cityList;
    private WindowManager windowManager;
    private TextView overlayView;
    private TextView alphabetView;
    private String[] letters;
    /**
     * Maps each NameSort value, plus "#", to the list position of its first city. The adapter
     * constructor replaces it, and LetterTouchListener reads it.
     */
    private HashMap<String, Integer> letterIndex;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the hide that an earlier letter
     * touch scheduled.
     */
    private HideOverlayTask hideOverlayTask;
    /**
     * Created with the activity on the main thread, so the delayed hide runs on the UI thread,
     * where overlayView may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Rows in NameSort order; list positions, letterIndex values and the adapter all index into
     * this same order.
     */
    private ArrayList<CityModel> cities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData runs before initViews and does both the view lookup and the data loading, while
        // initViews is empty.
        initData();
        initViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_location;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        cityList = (ListView) findViewById(R.id.city_list);
        MyLetterListView letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        NormalHeadView headView = (NormalHeadView) findViewById(R.id.headView);
        alphabetView = (TextView) findViewById(R.id.alphabet);

        headView.setTitleText("添加城市");

        // The manager is opened and closed before loadCities, which opens the file under
        // CityDBManager.DB_PATH through its own connection.
        CityDBManager cityDBManager = new CityDBManager(this);
        cityDBManager.open();
        cityDBManager.close();

        // load the cities from the database
        cities = loadCities();

        // This empty map is replaced as soon as the adapter below is built; it only stays in use
        // if no adapter is set.
        letterIndex = new HashMap<String, Integer>();
        hideOverlayTask = new HideOverlayTask();

        //加载悬浮窗
        addOverlay();

        if (cities != null) {
            // loadCities returns a list even when the table is empty, so the adapter is set
            // whenever loading succeeds. With zero rows the list is empty and letterIndex holds
            // only "#".
            cityList.setAdapter(new CityAdapter(this, cities));
        }

        //设置监听器 letterListView
        letterListView
                .setOnTouchingLetterChangedListener(new LetterTouchListener());
        cityList.setOnItemClickListener(new CityItemClickListener());

        //设置listview 滚动监听
        cityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {

                if (alphabetView != null) {
                    // Row 0 always draws its own group header in getView, so the pinned
                    // alphabetView is hidden while row 0 is at the top. Example: with row 5 at the
                    // top, it shows the cleaned NameSort of cities[5].
                    if (firstVisibleItem > 0) {
                        // A position outside the list leaves the previous header text in place,
                        // but the view is still made visible.
                        if (cities != null && firstVisibleItem < cities.size())
                            alphabetView.setText(Tool.getInstance().cleanString(cities.get(firstVisibleItem).getNameSort()));
                        alphabetView.setVisibility(View.VISIBLE);
                    } else {
                        alphabetView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Reads every T_City row in NameSort order into CityModel objects that carry only CityName and
     * NameSort. The database is closed before returning, and an empty table gives an empty list.
     */
    private ArrayList<CityModel> loadCities() {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(CityDBManager.DB_PATH
                + "/china_city_name.db", null);

        ArrayList<CityModel> cities2 = new ArrayList<>();

        // Sorting in SQL is what lets the adapter and the letter index treat equal NameSort values
        // as one contiguous run.
        String sql = "SELECT * FROM T_City ORDER BY NameSort";
        Cursor cursor = database.rawQuery(sql, null);

        if (cursor != null) {
            // Walks the cursor by absolute position from 0 to getCount() - 1, looking up each
            // column index by name on every row.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                CityModel item = new CityModel();
                item.setCityName(cursor.getString(cursor
                        .getColumnIndex("CityName")));
                item.setNameSort(cursor.getString(cursor
                        .getColumnIndex("NameSort")));
                cities2.add(item);
            }
            cursor.close();
        }
        database.close();
        return cities2;
    }

    /**
     * Adds the letter bubble as a separate application window. It is not focusable or touchable,
     * so touches pass through to the activity beneath, and it starts INVISIBLE until a letter is
     * touched.
     */
    private void addOverlay() {
        overlayView = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlayView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // If the service lookup returns null, the overlay is never attached, and onDestroy skips
        // the removal because windowManager is null.
        if (windowManager != null) {
            windowManager.addView(overlayView, lp);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the window added in addOverlay, so it does not outlive the activity.
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
        }
        super.onDestroy();
    }

    private class HideOverlayTask implements Runnable {

        @Override
        public void run() {
            overlayView.setVisibility(View.GONE);
        }
    }

    private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter that is absent from letterIndex, meaning no city has that NameSort, is
            // ignored: there is no jump and no bubble.
            if (letterIndex.get(s) != null) {
                int position = letterIndex.get(s);
                cityList.setSelection(position);
                overlayView.setText(s);
                overlayView.setVisibility(View.VISIBLE);
                // Cancelling first leaves only one pending hide, so the bubble disappears 1500 ms
                // after the latest touch, not the first. Example: touches at 0 ms and 1000 ms hide
                // it at 2500 ms.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

    /**
     * Binds each city to a row and decides from its neighbours whether the row starts a group,
     * which shows a letter header, and which rounded background the row gets.
     */
    private class CityAdapter extends BaseAdapter {

        private List<CityModel> cities;

        private LayoutInflater inflater;

        /**
         * Rebuilds the activity's letterIndex and letters from the sorted list. Slot 0 is "#", and
         * the first city of each NameSort run at list index i goes to letters slot i + 1 and to
         * letterIndex value i. Example:
         * NameSort A, A, B gives letters ["#", "A", null, "B"] and letterIndex {#: 0, A: 0, B: 2}.
         */
        public CityAdapter(Context context, List<CityModel> cities) {
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
            // Writes the activity's own letterIndex and letters fields, so building another
            // adapter replaces the index the letter bar uses.
            letterIndex = new HashMap<>();
            letters = new String[cities.size() + 1];
            letters[0] = "#";
            letterIndex.put("#", 0);
            for (int i = 0; i < cities.size(); i++) {
                String currentStr = cities.get(i).getNameSort();
                // Comparing index 0 against a single space makes the first city start a run,
                // unless its NameSort is itself a single space.
                String previewStr = (i - 1) >= 0 ? cities.get(i - 1).getNameSort() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = cities.get(i).getNameSort();
                    // Keys use the raw NameSort, while getView shows the cleaned one, so the
                    // strings the letter bar sends are looked up against these raw values.
                    letterIndex.put(name, i);
                    letters[i + 1] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row recycling: a new row is inflated and given a ViewHolder stored as its tag, and a
            // recycled row gets that holder back from its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_letter_listview_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            CityModel cityItem = cities.get(position);
            if (cityItem != null) {
                viewHolder.nameView.setText(Tool.getInstance().cleanString(cityItem.getCityName()));

                String current = Tool.getInstance().cleanString(cityItem.getNameSort());
                // Neighbours are compared after cleanString, with a single space standing for
                // positions off either end, so the first and last rows always count as group
                // boundaries.
                String previous = (position - 1) >= 0 ? Tool.getInstance().cleanString(cities.get(position - 1).getNameSort()) : " ";
                String next = (position + 1) < cities.size() ? Tool.getInstance().cleanString(cities.get(position + 1).getNameSort()) : " ";

                // The first row of a group shows the header with the top-corner background. A
                // later row hides the header and gets the bottom-corner background if it ends the
                // group, or the plain middle background otherwise. Example: NameSort A, A, A gives
                // top, middle, bottom; a one-city group gets only the top shape.
                if (!previous.equals(current)) {
                    viewHolder.alphaView.setVisibility(View.VISIBLE);
                    viewHolder.alphaView.setText(current);
                    viewHolder.nameView.setBackgroundResource(R.drawable.shape_location_top_corner_no_bottom_line);
                } else {
                    viewHolder.alphaView.setVisibility(View.GONE);

                    if (!next.equals(current)) {
                        viewHolder.nameView.setBackgroundResource(R.drawable.shape_location_bottom_corner_no_top_line);
                    } else {
                        viewHolder.nameView.setBackgroundResource(R.drawable.shape_location_no_corner_without_bottom);
                    }
                }
            }

            return convertView;
        }

        private class ViewHolder {
            private TextView alphaView;
            private TextView nameView;

            ViewHolder(View view) {
                alphaView = (TextView) view.findViewById(R.id.alpha);
                nameView = (TextView) view.findViewById(R.id.name);
                // Storing the holder as the view's tag is what lets the recycled branch of getView
                // find it again.
                view.setTag(this);
            }
        }
    }

    class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // Reads through the list's adapter, which is the CityAdapter built over the same
            // cities list.
            CityModel cityModel = (CityModel) cityList.getAdapter().getItem(position);
            String location = cityModel.getCityName();

            // A null or empty city name is sent back as "" rather than null.
            if (TextUtils.isEmpty(location)) {
                location = "";
            }

            showLoading();

            Intent intent = new Intent();
            intent.putExtra("location", location);
            // RESULT_OK with the "location" extra is the only result this screen sets; leaving it
            // any other way returns no extra.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
