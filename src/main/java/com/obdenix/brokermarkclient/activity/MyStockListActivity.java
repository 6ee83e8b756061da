/*
 * Lets the user pick one of their stock lists, and create, rename or delete lists, against the
 * stock lists web service. The lists arrive either as a parcelable "stklist" extra or, when that
 * extra is absent, from a background request. Every request runs on a ListRequestThread, and its
 * answer comes back through the main-looper ListHandler under the request's code. A create, rename
 * or delete answer triggers a fresh load, and a load answer refills the one stockLists list that
 * the adapter also shows. The trash button toggles editMode, which changes what a row's tap and
 * icon do; outside edit mode a tap returns the chosen list to the caller and finishes.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.util.bean.stock.StockLists;
import com.obdenix.brokermarkclient.widget.MainHeadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStockListActivity extends BaseActivity {
    /**
     * Shared with the adapter: parseStockLists refills this same object, and getView reads rows
     * from it by position, so it must stay the list whose size the adapter counts.
     */
    List<StockLists> stockLists;
    ListView listView;
    private Button addListButton;
    Button deleteListButton;
    /**
     * The activity itself, used by the adapter as the context that inflates rows.
     */
    final Context context2 = this;
    StockListAdapter adapter;
    /**
     * When true, a row tap renames its list and the row icon deletes it. The trash button toggles
     * it, and the adapter and both row listeners read it.
     */
    boolean editMode = false;
    private MainHeadView headView;
    private Typeface iconTypeface;

    @SuppressLint("HandlerLeak")
    Handler handler = new ListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);

        setContentView(R.layout.layout_mystocklist);
        showLoading();

        Intent it = getIntent();
        // JSON array text of the lists. Each element needs "id", "name" and "default_list",
        // otherwise parseStockLists throws and the exception is only printed.
        String postJson = it.getStringExtra("stkList");

        try {
            parseStockLists(new JSONArray(postJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Replaces whatever the parse produced with the parcelable extra.
        // getParcelableArrayListExtra gives null when the extra is absent, which leads to the
        // network load below.
        stockLists = it.getParcelableArrayListExtra("stklist");

        // onPrepare must run before loadData, which sets listeners on the buttons and header found
        // there.
        onPrepare();
        loadData();

        if (stockLists == null) {
            // 300 is LOAD_LISTS, so the handler parses and shows the answer. The handler also
            // creates the adapter, because loadData made none while the lists were null.
            fetchStockLists("https://www.stockresearch.example/stock/get_lists.json", null, 300);
        }

        dismissLoading();
    }

    @Override
    public final void onPrepare() {
        // The icon font lets the buttons and row icons show glyphs from their string resources.
        iconTypeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        addListButton = (Button) findViewById(R.id.btnAddList);
        addListButton.setTypeface(iconTypeface);

        listView = (ListView) findViewById(R.id.lv_groups);

        deleteListButton = (Button) findViewById(R.id.btnDelList);
        deleteListButton.setTypeface(iconTypeface);

        headView = (MainHeadView) findViewById(R.id.stocklist_headView);
    }

    @Override
    public final void loadData() {
        deleteListButton.setOnClickListener(new ListDeleteClickListener(this));
        addListButton.setOnClickListener(new ListAddClickListener(this));
        headView.getTitle().setText(R.string.setList);

        // With no lists yet, the handler creates the adapter later, after the load answer arrives.
        if (stockLists != null) {
            adapter = new StockListAdapter(stockLists);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Shows the loading indicator and starts a request thread. method is one of the request codes
     * and comes back as the message's what, so the handler knows which request answered; params
     * may be null, as for a load.
     */
    final void fetchStockLists(String url, Map<String, String> params, int method) {
        showLoading();

        new ListRequestThread(this, method, url, params).start();
    }

    /**
     * Reuses the existing list when there is one, clearing it first, so an adapter holding that
     * same object sees the new rows after notifyDataSetChanged. A missing key or wrong type throws
     * JSONException part way through, leaving only the rows read so far.
     */
    final void parseStockLists(JSONArray array) throws JSONException {
        if (stockLists == null) {
            stockLists = new ArrayList<>();
        } else {
            stockLists.clear();
        }

        for (int i = 0; i < array.length(); i++) {
            StockLists s = new StockLists();
            JSONObject obj = (JSONObject) array.get(i);
            s.setId(obj.getString("id"));
            s.setName(obj.getString("name"));
            s.setDefault_list(obj.getBoolean("default_list"));

            stockLists.add(s);
        }
    }

    // Shows a dialog to enter a name for a new list, or for renaming the given one.
    static void showListNameDialog(MyStockListActivity activity, StockLists lists) {
        // A fresh EditText for each dialog; when renaming, the focus listener fills in the current
        // name when the field gains focus while empty.
        EditText text = new EditText(activity);
        text.setOnFocusChangeListener(new ListNameFocusListener(activity, lists, text));
        String title;
        String hint;
        if (lists == null) {
            title = activity.getString(R.string.add_list);
            hint = activity.getString(R.string.add_list_hont);
        } else {
            title = activity.getString(R.string.update_list);
            hint = activity.getString(R.string.update_list_hont);
        }
        text.setHint(hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(text);
        // The confirm listener sends a create when lists is null and a rename otherwise; cancel
        // only closes the dialog.
        builder.setPositiveButton(R.string.dismiss, new ListNameConfirmListener(activity, text, lists));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Rows show each list's name and an icon whose glyph and clickability follow editMode.
     */
    final class StockListAdapter extends BaseAdapter {
        private List<StockLists> lists;

        public StockListAdapter(List<StockLists> lists) {
            this.lists = lists;
        }

        /**
         * Lets the static row listeners reach the enclosing activity and its editMode.
         */
        MyStockListActivity owner() {
            return MyStockListActivity.this;
        }

        public final void setLists(List<StockLists> lists) {
            this.lists = lists;
        }

        @Override
        public final int getCount() {
            return lists.size();
        }

        @Override
        public final Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position serves as the id, so ids shift whenever the lists are reloaded.
            return position;
        }

        @Override
        public final View getView(int postion, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then recycled with their ViewHolder in the tag; only the
            // per-item text, icon state and listeners are set on every call.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context2);
                convertView = inflater.inflate(R.layout.mystock_items, null);

                holder.nameView = (TextView) convertView.findViewById(R.id.mystock_item_stkname);
                holder.codeView = (TextView) convertView.findViewById(R.id.mystock_item_stkcode);
                // Only the code view is used, and it shows the list name in fake bold.
                holder.nameView.setVisibility(View.GONE);

                holder.checkIcon = (TextView) convertView.findViewById(R.id.checkIcon);
                holder.checkIcon.setTypeface(iconTypeface);

                holder.codeView.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StockLists item = stockLists.get(postion);

            // New listeners on every call, because a recycled row may now show another list.
            holder.checkIcon.setOnClickListener(new ListDeleteItemListener(this, item));
            holder.codeView.setText(stockLists.get(postion).getName());

            // The icon shows the trash glyph and is clickable only in edit mode; the delete
            // listener checks editMode itself as well.
            if (editMode) {
                holder.checkIcon.setClickable(true);
                holder.checkIcon.setFocusable(true);
                holder.checkIcon.setText(R.string.btn_trash);
            } else {
                holder.checkIcon.setClickable(false);
                holder.checkIcon.setFocusable(false);
                holder.checkIcon.setText(R.string.btn_go);
            }

            convertView.setOnClickListener(new ListItemClickListener(this, item));

            return convertView;
        }

        private final class ViewHolder {
            TextView nameView;
            TextView codeView;
            TextView checkIcon;
        }
    }

    /** Codes of the list requests: load the lists, create, rename and delete one. */
    static final int LOAD_LISTS = 300;
    static final int CREATE_LIST = 301;
    static final int RENAME_LIST = 302;
    static final int DELETE_LIST = 303;
    /**
     * Base of the four endpoints; the lists are always reloaded from get_lists.json.
     */
    private static final String STOCK_BASE = "https://www.stockresearch.example/stock/";

    /** Runs one list request off the UI thread; the answer (text) reaches handler under its code. */
    private static final class ListRequestThread extends Thread {
        private final MyStockListActivity activity;
        private final int method;
        private final String url;
        private final Map<String, String> params;

        ListRequestThread(MyStockListActivity activity, int method, String url, Map<String, String> params) {
            this.activity = activity;
            this.method = method;
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            String answer = null;
            try {
                // Holds ApiUrls.request's result, or stays null when that call throws a
                // RuntimeException; a null answer makes the handler show the network timeout
                // toast.
                answer = com.obdenix.brokermarkclient.util.ApiUrls.request(activity, url, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Message.obtain takes a pooled message, and sendMessage queues it on the handler's
            // main looper, so the activity's views are only touched on the UI thread.
            android.os.Message msg = android.os.Message.obtain();
            msg.what = method;
            msg.obj = answer;
            activity.handler.sendMessage(msg);
        }
    }

    /** Shows the loaded lists; after a change the lists are loaded again. */
    private static final class ListHandler extends Handler {
        private final java.lang.ref.WeakReference<MyStockListActivity> ref;

        ListHandler(MyStockListActivity activity) {
            // Uses the main looper, so handleMessage runs on the UI thread whichever thread sends.
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            MyStockListActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every answer ends the loading shown by fetchStockLists, before the checks below.
            activity.dismissLoading();
            if (msg.obj == null) {
                android.widget.Toast.makeText(activity, R.string.network_timeout, android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            // Create, rename and delete answers are not parsed; any non-null one starts a new
            // load, whose answer refreshes the rows. E.g. a DELETE_LIST (303) answer leads to a
            // fetch with LOAD_LISTS (300), then a parse and a redraw.
            if (msg.what != LOAD_LISTS) {
                activity.fetchStockLists(STOCK_BASE + "get_lists.json", null, LOAD_LISTS);
                return;
            }
            try {
                activity.parseStockLists(new JSONArray((String) msg.obj));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a load after an onCreate that had no lists needs a new adapter; later loads
            // refill the same list and redraw.
            if (activity.adapter == null) {
                activity.adapter = activity.new StockListAdapter(activity.stockLists);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.setLists(activity.stockLists);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /** The trash button switches the edit mode (rows then delete or rename their list). */
    private static final class ListDeleteClickListener implements View.OnClickListener {
        private final MyStockListActivity activity;

        ListDeleteClickListener(MyStockListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Flipping the flag does not change rows already on screen; notifyDataSetChanged makes
            // getView redraw them with the new icon and clickability.
            activity.editMode = !activity.editMode;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /** The add button asks for the name of a new list. */
    private static final class ListAddClickListener implements View.OnClickListener {
        private final MyStockListActivity activity;

        ListAddClickListener(MyStockListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            showListNameDialog(activity, null);
        }
    }

    /** When renaming, the name field starts with the list's current name. */
    private static final class ListNameFocusListener implements View.OnFocusChangeListener {
        private final StockLists lists;
        private final EditText text;

        ListNameFocusListener(MyStockListActivity activity, StockLists lists, EditText text) {
            this.lists = lists;
            this.text = text;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Prefills only when renaming and the field is empty, so text the user typed is never
            // replaced on a later focus.
            if (hasFocus && lists != null && text.getText().length() == 0) {
                text.setText(lists.getName());
                // Puts the cursor after the prefilled name.
                text.setSelection(text.getText().length());
            }
        }
    }

    /** Confirming the name creates the list, or renames the given one. */
    private static final class ListNameConfirmListener implements android.content.DialogInterface.OnClickListener {
        private final MyStockListActivity activity;
        private final EditText text;
        private final StockLists lists;

        ListNameConfirmListener(MyStockListActivity activity, EditText text, StockLists lists) {
            this.activity = activity;
            this.text = text;
            this.lists = lists;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            String name = text.getText().toString().trim();
            // A blank or whitespace-only name sends nothing, while the dialog still closes as its
            // positive button does.
            if (name.length() == 0) {
                return;
            }
            Map<String, String> params = new java.util.HashMap<>();
            params.put("name", name);
            if (lists == null) {
                activity.fetchStockLists(STOCK_BASE + "create_list.json", params, CREATE_LIST);
            } else {
                // A rename also needs the list id; a create sends only the name.
                params.put("id", lists.getId());
                activity.fetchStockLists(STOCK_BASE + "update_list_name.json", params, RENAME_LIST);
            }
        }
    }

    /** In edit mode a row's trash icon deletes its list. */
    private static final class ListDeleteItemListener implements View.OnClickListener {
        private final StockListAdapter adapter;
        private final StockLists item;

        ListDeleteItemListener(StockListAdapter adapter, StockLists item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            MyStockListActivity activity = adapter.owner();
            // Deletes only in edit mode; outside it the tap does nothing.
            if (!activity.editMode) {
                return;
            }
            Map<String, String> params = new java.util.HashMap<>();
            params.put("id", item.getId());
            // There is no confirmation: the delete request goes out at once, and its answer
            // reloads the lists.
            activity.fetchStockLists(STOCK_BASE + "delete_list.json", params, DELETE_LIST);
        }
    }

    /** A row renames its list in edit mode; otherwise it hands the chosen list back ("listId", "listName"). */
    private static final class ListItemClickListener implements View.OnClickListener {
        private final StockListAdapter adapter;
        private final StockLists item;

        ListItemClickListener(StockListAdapter adapter, StockLists item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            MyStockListActivity activity = adapter.owner();
            if (activity.editMode) {
                showListNameDialog(activity, item);
                return;
            }
            // Result for the caller: the list's id and name under "listId" and "listName", after
            // which the activity closes.
            Intent data = new Intent();
            data.putExtra("listId", item.getId());
            data.putExtra("listName", item.getName());
            activity.setResult(RESULT_OK, data);
            activity.finish();
        }
    }
}
