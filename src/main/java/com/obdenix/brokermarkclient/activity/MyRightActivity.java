/*
 * Lists each broker in ApiUrls.rightsList with its name and whether the user may read it, and
 * opens that broker's reports when a readable row is tapped. The list reference is taken from the
 * static field when the activity is created. If it is null, no adapter is set and the list stays
 * empty. RightAdapter is an inner class that reads rights, iconFont and resources from the
 * activity, and it reuses rows through a ViewHolder kept in each row's tag.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.util.List;
import java.util.Map;

/**
 *
 * 我的权限
 *
 */

public class MyRightActivity extends Activity {
    private MainHeadView headView;
    private ListView listView;
    private Typeface iconFont;
    private Resources resources;
    /**
     * Read when the instance is created, so a different list assigned to ApiUrls.rightsList later
     * is not seen by this screen.
     */
    List<Map<String, Object>> rights = ApiUrls.rightsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.layout_myright);

        Tool.instance().setCrashHandler(this);

        // 字体图标
        iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        // 获取资源
        resources = getResources();
        // 获取控件
        headView = (MainHeadView) findViewById(R.id.headView);
        listView = (ListView) findViewById(R.id.listview_right);

        headView.setTitleText(resources.getString(R.string.top_panel_right));

        // 设置listview的item的监听
        listView.setOnItemClickListener(new RightItemClickListener(this));

        // The adapter's methods assume rights is non-null, so it is attached only when the list
        // exists.
        if (rights != null) {
            listView.setAdapter(new RightAdapter());
        }
    }

    final class RightAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return rights.size();
        }

        @Override
        public final Object getItem(int position) {
            return rights.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every row reports id 0; nothing here uses item ids.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            LayoutInflater inflater = MyRightActivity.this.getLayoutInflater();
            // A row is inflated and its views looked up only when no recycled row is passed in; a
            // recycled row brings its ViewHolder in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.right_items, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.customername);
                viewHolder.readView = (TextView) convertView.findViewById(R.id.right_read);
                viewHolder.readView.setTypeface(iconFont);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Map<String, Object> right_map = rights.get(position);
            // Each map needs non-null "brokerName" and "readable" values, because toString is
            // called on both. "readable" matches when it is the Boolean true or the string "true".
            viewHolder.nameView.setText(right_map.get("brokerName").toString());
            if ("true".equals(right_map.get("readable").toString())) {
                viewHolder.readView.setText(resources.getString(R.string.btn_checkbox_ok));
            } else {
                viewHolder.readView.setText(resources.getString(R.string.btn_checkbox_no));
            }

            return convertView;
        }
    }

    final class ViewHolder {
        TextView nameView;
        TextView readView;
    }

    /** A tap on a broker the user may read opens that broker's reports (as the broker list does). */
    private static final class RightItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private final MyRightActivity activity;

        RightItemClickListener(MyRightActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // No header views are added to this ListView, so position indexes rights directly.
            if (activity.rights == null || position < 0 || position >= activity.rights.size()) {
                return;
            }
            Map<String, Object> right = activity.rights.get(position);
            Object brokerId = right.get("brokerId");
            // String.valueOf turns a missing "readable" into "null", so tapping such a row, or one
            // without a brokerId, does nothing.
            if (brokerId == null || !"true".equals(String.valueOf(right.get("readable")))) {
                return;
            }
            android.content.Intent intent = new android.content.Intent(activity, HomeActivity.class);
            // A brokerId of 12 gives brokerDetailUrl followed by "&broker=12"; the condition extra
            // is the search label followed by the broker name.
            intent.putExtra("url", ApiUrls.brokerDetailUrl + "&broker=" + brokerId);
            intent.putExtra("condition", "搜索机构 " + right.get("brokerName"));
            activity.startActivity(intent);
        }
    }
}
