/*
 * Searches stocks as the user types and opens the one they tap. Each text change restarts two
 * daemon-timer tasks: a search for the current text after 800 ms and a timeout after 5 s. The
 * search task fetches and parses results on its timer thread and posts them to SearchHandler,
 * which shows the list or the no-result view and cancels the pending timeout. Clearing the text
 * cancels both tasks and hides every result view, and the handler drops late search answers while
 * the field is blank. The screen runs inside a parent activity, and the back button toggles that
 * parent's sliding menu.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.bean.stock.MyStockKv;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyStockQueryActivity extends com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity implements View.OnClickListener {

    ProgressBar progressBar;
    EditText searchInput;
    ListView resultList;
    LinearLayout noResultView;
    Timer timer;
    Timer timeoutTimer;
    SearchTask searchTask, timeoutTask;
    SearchResultAdapter resultAdapter;
    List<MyStockKv> results;
    private Typeface iconTypeface;
    /**
     * Set to null in onDestroy, after which search and timeout tasks send nothing.
     */
    private Handler handler = new SearchHandler(this);
    private Button backButton;
    Button clearButton;

    private SlidingMenu slidingMenu;

    @Override
    protected final int getLayoutResId() {
        return R.layout.mystockquery_layout;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the activity to be embedded, because the sliding menu is looked up in the parent
        // activity's view.
        slidingMenu = (SlidingMenu) getParent().findViewById(MainActivity.slidingMenuId);
        // Views are looked up right after super.onCreate, so the base class must already have set
        // the layout from getLayoutResId.
        backButton = (Button) findViewById(R.id.button_back);
        searchInput = (EditText) findViewById(R.id.editText);
        searchInput.requestFocus();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        clearButton = (Button) findViewById(R.id.btnClear);
        resultList = (ListView) findViewById(R.id.search_listview);
        // A daemon timer does not keep the process alive. All its tasks run one after another on a
        // single thread, so the timeout task runs on its own timer and is not delayed by a request.
        timer = new Timer(true);
        timeoutTimer = new Timer(true);
        iconTypeface = Tool.instance().getFont(this);
        noResultView = (LinearLayout) findViewById(R.id.search_noresult);

        clearButton.setTypeface(iconTypeface);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnClear:
                // Emptying the field makes the watcher cancel both pending tasks and hide the
                // progress bar and result views.
                searchInput.setText("");
                hideSoftKeyboard();
                break;
            case R.id.button_back:
                slidingMenu.toggle();
                break;
            default:
                break;

        }
    }

    final void hideSoftKeyboard() {
        Tool.instance().hideKeyboard(searchInput);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes the keyboard as the screen finishes.
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once handler is null, a task that runs later reads null and posts nothing.
        if (handler != null) {
            handler = null;
        }
        setContentView(R.layout.layout_null_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries speech results: EXTRA_RESULTS holds the candidate texts, best
        // match first.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String bestMatchingString = results.get(0);
            if (bestMatchingString != null) {
                // Removes every "。" before the text becomes the search input; setting the text
                // fires the watcher, which schedules a search.
                bestMatchingString = bestMatchingString.replaceAll("。", "");
                searchInput.setText(bestMatchingString);
                searchInput.setSelection(bestMatchingString.length());
            }
        }
    }

    // Restarts the timeout task, which reports a timeout after 5 seconds.
    static void scheduleTimeoutTask(MyStockQueryActivity activity) {
        if (activity.timeoutTimer != null) {
            if (activity.timeoutTask != null) {
                // A TimerTask can be scheduled only once, so a new task replaces the cancelled
                // one. Cancelling a task that has already run has no effect.
                activity.timeoutTask.cancel();
            }
            activity.timeoutTask = activity.new SearchTask();
            activity.timeoutTimer.schedule(activity.timeoutTask, 5000L);
        }
    }

    // Restarts the search for the current input after a short delay.
    static void scheduleSearchTask(MyStockQueryActivity activity) {
        if (activity.timer != null) {
            if (activity.searchTask != null) {
                activity.searchTask.cancel();
            }
            // The keyword is taken now, at scheduling time. Typing "6", "60" and "600" within 800
            // ms of each other cancels the first two tasks, so only "600" is searched, 800 ms
            // after the last key.
            activity.searchTask = activity.new SearchTask(activity.searchInput.getText().toString());
            activity.timer.schedule(activity.searchTask, 800L);
        }
    }

    static void openStock(MyStockQueryActivity activity, int position) {
        Intent intent = new Intent(activity, OneStockActivity.class);
        // position indexes results, the list the current adapter shows, so the name and code
        // belong to the tapped row.
        intent.putExtra("STKNAME", activity.results.get(position).getDispName());
        intent.putExtra("STKCODE", activity.results.get(position).getKey());
        activity.startActivity(intent);
    }

    /**
     * One class serves two jobs: the no-argument constructor makes a timeout task, and the keyword
     * one makes a search.
     */
    final class SearchTask extends TimerTask {

        boolean isTimeout = false;
        String keyword = "";

        public SearchTask() {
            isTimeout = true;
        }

        public SearchTask(String k) {
            keyword = k;
        }

        @Override
        public final void run() {
            // Read once: a task that starts before onDestroy still posts to the handler it saw,
            // and that handler then drops the message because the activity is finishing or gone.
            final Handler h = handler;
            // Timeout tasks only report 500. A search answer that comes after 5 s arrives after
            // that toast and is still shown.
            if (isTimeout) {
                if (h != null) {
                    h.sendEmptyMessage(500);
                }
            } else {
                // The message stays -200 unless a non-empty list is parsed; then it becomes 200
                // with the list as obj. Null, empty, unparsable or failed responses all give
                // -200.
                Message msg = new Message();
                msg.what = -200;

                try {
                    // Runs on the timer thread, so the blocking request does not hold up the UI.
                    final String result = ApiUrls.requestString(ApiUrls.STOCK_SEARCH_URL + keyword,
                            MyStockQueryActivity.this);
                    if (result != null) {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds MyStockKv objects for the list.
                        List<MyStockKv> stocks = new Gson().fromJson(result,
                                new TypeToken<List<MyStockKv>>() {
                                }.getType());
                        if (stocks != null && stocks.size() > 0) {
                            // The list travels in the message and is stored as results on the UI
                            // thread, together with the adapter that shows it.
                            msg.what = 200;
                            msg.obj = stocks;
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent from finally, so a search that throws still reports -200 and ends the
                    // progress bar.
                    if (h != null) {
                        h.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Rows show the name and key. The icon button is a disabled marker tagged with the key, and
     * the list's item listener handles taps.
     */
    public final class SearchResultAdapter extends BaseAdapter {
        private Context context;
        private List<MyStockKv> items;

        public SearchResultAdapter(Context context, List<MyStockKv> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Every id is 0; rows are identified by position here.
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView,
                                  ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then recycled through the tag; only the item's texts and
            // the button tag are set on every call.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.mystock_search_items,
                        null);

                holder.nameView = (TextView) convertView
                        .findViewById(R.id.mystock_search_item_stkname);
                holder.codeView = (TextView) convertView
                        .findViewById(R.id.mystock_search_item_stkcode);
                holder.codeView.setVisibility(LinearLayout.VISIBLE);
                holder.addButton = (Button) convertView.findViewById(R.id.plus);
                holder.addButton.setTypeface(iconTypeface);
                holder.addButton.setText(R.string.btn_go);
                holder.addButton.setTextColor(getResources().getColor(R.color.button));
                holder.addButton.setEnabled(false);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyStockKv item = items.get(position);
            holder.nameView.setText(item.getName());
            holder.codeView.setText(item.getKey());
            holder.addButton.setTag(item.getKey());
            return convertView;
        }

        private final class ViewHolder {
            TextView nameView;
            TextView codeView;
            Button addButton;
        }
    }

    /** Search results (200), nothing found (-200) and the 5 s timeout (500), on the UI thread. */
    private static final class SearchHandler extends Handler {
        private final java.lang.ref.WeakReference<MyStockQueryActivity> ref;

        SearchHandler(MyStockQueryActivity activity) {
            // Uses the main looper, so the views are changed on the UI thread even though timer
            // threads send the messages.
            super(android.os.Looper.getMainLooper());
            ref = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyStockQueryActivity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A blank field means the user cleared the search while it ran, so its answer is
            // dropped. Timeouts still pass this check.
            if (msg.what != 500 && activity.searchInput.getText().toString().trim().length() == 0) {
                return;
            }
            // Any answer or timeout that gets here ends the progress bar.
            activity.progressBar.setVisibility(View.GONE);
            if (msg.what == 200) {
                // Results arrived, so the pending timeout must not show its toast.
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                activity.noResultView.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.VISIBLE);
                activity.results = (List<MyStockKv>) msg.obj;
                // A new adapter for each result set. results and the adapter share the list that
                // openStock indexes by position.
                activity.resultAdapter = activity.new SearchResultAdapter(activity, activity.results);
                activity.resultList.setAdapter(activity.resultAdapter);
                activity.resultList.setOnItemClickListener((parent, view, position, id) -> openStock(activity, position));
            } else if (msg.what == -200) {
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                activity.resultList.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.VISIBLE);
            } else if (msg.what == 500) {
                // Only a toast: the progress bar is already hidden above, and the list views keep
                // what they showed.
                activity.showToast2(activity.getString(R.string.network_timeout));
            }
        }
    }

    /** Typing searches again after a pause; clearing the text clears the results. */
    private static final class SearchTextWatcher2 implements android.text.TextWatcher {
        private final MyStockQueryActivity activity;

        SearchTextWatcher2(MyStockQueryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Whitespace-only text counts as empty, so no search is sent and every result view
            // hides.
            if (s.toString().trim().length() == 0) {
                if (activity.searchTask != null) {
                    activity.searchTask.cancel();
                }
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                activity.progressBar.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.GONE);
                return;
            }
            // The spinner shows now; the handler hides it on the answer or on the timeout.
            activity.progressBar.setVisibility(View.VISIBLE);
            // Both tasks restart on every change, so the 5 s timeout counts from the last
            // keystroke and fires 4.2 s after the search starts.
            scheduleSearchTask(activity);
            scheduleTimeoutTask(activity);
        }
    }
}
