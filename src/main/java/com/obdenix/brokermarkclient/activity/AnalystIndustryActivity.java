/*
 * Lists industries, and for a tapped industry loads its analysts grouped by broker and opens
 * IndustryAnalystActivity with them. Network work runs on an IndustryLoadThread in mode 100
 * (industry list) or mode 200 (one industry's analysts). The thread keeps its results in its own
 * fields and hands itself to a success or failure runnable on the main thread. Success shows the
 * list or starts the next screen; failure asks through a dialog whether to reload. The industry
 * list is kept in a static field, so a later instance reuses it until onDestroy clears it.
 */
package com.obdenix.brokermarkclient.activity;

import com.obdenix.brokermarkclient.util.bean.SerializableObject;
import android.content.Intent;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.dao.Xcf;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AnalystIndustryActivity extends BaseActivity {

    /**
     * Static, so it outlives this instance; onCreate shows it without a request when it is
     * non-empty, and onDestroy sets it to null.
     */
    static List<String> industries;

    Context context = this;

    private MainHeadView headView;
    private ListView listView;
    TextView infoText;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress bar is shown with the context before each load and called with null once
        // results are shown or a load fails.
        Tool.instance().showProgressBar(context);

        headView = (MainHeadView) findViewById(R.id.Top_Title);
        listView = (ListView) findViewById(R.id.analys_list);
        infoText = (TextView) findViewById(R.id.info);

        headView.getTitle().setText(R.string.Analyst_List);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the industry strings the IndustryAdapter returns.
                final String industry = (String) listView.getAdapter().getItem(position);

                Tool.instance().showProgressBar(context);
                // A mode-200 load; its result opens a new screen and leaves this list as it is.
                new IndustryLoadThread(industry).start();
            }
        });

        if (industries != null && industries.size() > 0) {
            showIndustries();
        } else {
            // Fetches the list only when no non-empty cached copy exists.
            new IndustryLoadThread().start();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here makes the next instance fetch the list again.
        industries = null;
    }

    /**
     * Loads either the industry list (mode 100) or the analysts of one
     * industry grouped by broker (mode 200).
     */
    final class IndustryLoadThread extends Thread {

        /**
         * 100 loads the industry list and 200 loads one industry's analysts; each constructor sets
         * it.
         */
        int mode = 100;

        public IndustryLoadThread() {
            mode = 100;
        }

        /**
         * Lets the static runnables and listeners reach this thread's activity.
         */
        AnalystIndustryActivity owner() {
            return AnalystIndustryActivity.this;
        }

        public IndustryLoadThread(String industry) {
            mode = 200;
            this.industry = industry;
        }

        /**
         * Set only by the mode-200 constructor; joined to the analyst URL.
         */
        String industry;
        /**
         * Written on this thread and read on the main thread only after runOnUiThread posts the
         * success runnable.
         */
        List<String> loadedIndustries;
        /**
         * Broker name to a map of analyst id to analyst name.
         */
        Map<String, Map<String, String>> brokerAnalysts;
        /**
         * Analyst id, as a string, to the full parsed analyst.
         */
        Map<String, Xcf> analystsById;

        @Override
        public final void run() {

            // Stays empty for any other mode, though both constructors set 100 or 200.
            String url = "";
            if (mode == 100) {
                url = ApiUrls.industryListUrl;
            } else if (mode == 200) {
                url = ApiUrls.industryAnalystsUrl + industry;
            }

            boolean ok = false;
            try {
                String json = ApiUrls.request(url, context);
                // A null or blank body counts as a failure.
                if (json != null && !json.trim().equals("")) {
                    JSONArray array = new JSONArray(json);
                    // An empty array also counts as a failure and opens the reload dialog.
                    if (array.length() > 0) {
                        if (mode == 100) {
                            // A new list is filled here; it replaces the shown one on the main
                            // thread.
                            loadedIndustries = new ArrayList<String>();
                            for (int i = 0; i < array.length(); i++) {
                                loadedIndustries.add(array.get(i).toString());
                            }
                            ok = true;
                        } else if (mode == 200) {
                            brokerAnalysts = new HashMap<String, Map<String, String>>();
                            analystsById = new HashMap<String, Xcf>();

                            for (int i = 0; i < array.length(); i++) {
                                Xcf analyst = (Xcf) JsonConvertor.getObject(array.get(i)
                                        .toString(), Xcf.class);
                                String broker = analyst.getBrokerName();
                                // The id is turned into a string so both maps use string keys.
                                String analystId = "" + analyst.getAnalystId();
                                String analystName = analyst.getAnalystName();
                                analystsById.put(analystId, analyst);
                                // Groups by broker: analysts 1 and 2 of broker "A" give {"A":
                                // {"1": name1, "2": name2}}; a repeated id overwrites the earlier
                                // entry.
                                if (brokerAnalysts.get(broker) == null)
                                    brokerAnalysts.put(broker, new HashMap<String, String>());
                                brokerAnalysts.get(broker).put(analystId, analystName);
                            }
                            ok = true;
                        }
                    }

                }

            } catch (Exception e) {
                // Any error, including a JSON parse error, leaves ok false and takes the failure
                // path.
                e.printStackTrace();
            }

            if (ok) {
                // Only one of the two runnables is posted for each run.
                runOnUiThread(new IndustryLoadSuccessRunnable(this));
                return;
            }

            runOnUiThread(new IndustryLoadFailureRunnable(this));
        }
    }

    final class IndustryAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            // Reads the static list on every call, so the list is replaced before a new adapter is
            // set.
            return industries.size();
        }

        @Override
        public final Object getItem(int position) {
            return industries.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row keeps its label in a ViewHolder tag; a recycled row reuses it.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.text_view, null);
                holder = new ViewHolder();
                holder.label = (TextView) view.findViewById(R.id.textView_content);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.label.setText(industries.get(position));

            // Rows alternate backgrounds: even positions White100, odd ones transWhite50.
            if (position % 2 == 0) {
                view.setBackgroundResource(R.color.White100);
            } else {
                view.setBackgroundResource(R.color.transWhite50);
            }
            return view;
        }

        final class ViewHolder {
            TextView label;
        }
    }

    final void showIndustries() {
        // A new adapter is set on each call, which redraws the whole list.
        listView.setAdapter(new IndustryAdapter());
        Tool.instance().showProgressBar(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is set only once industries are shown, so the bar is cleared only then.
        if (listView.getAdapter() != null) {
            Tool.instance().showProgressBar(null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called with null on every restart, whatever load may still be running.
        Tool.instance().showProgressBar(null);
    }

    /** Asks the user whether to reload after a network timeout. */
    final void showTimeoutDialog() {
        Tool.instance().showProgressBar(null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("网络连接超时，是否重新加载？");
        builder.setPositiveButton("继续加载", new IndustryReloadClickListener(this));
        // The back key can still close the dialog, but a touch outside cannot.
        builder.setCancelable(true);
        builder.setNeutralButton("取消", new IndustryCancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.analystindustry_activity;
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected final void initData() {
    }

    /** The list answer: the industries are shown; one industry's analysts open in their screen. */
    private static final class IndustryLoadSuccessRunnable implements Runnable {
        private final IndustryLoadThread thread;

        IndustryLoadSuccessRunnable(IndustryLoadThread thread) {
            this.thread = thread;
        }

        @Override
        public void run() {
            // Runs on the main thread after the thread has stored its results.
            AnalystIndustryActivity activity = thread.owner();
            // A finishing activity gets no list and starts no screen.
            if (activity.isFinishing()) {
                return;
            }
            if (thread.mode == 100) {
                // Replaces the static cache with the freshly built list before showing it.
                industries = thread.loadedIndustries;
                activity.showIndustries();
                return;
            }
            Tool.instance().showProgressBar(null);
            // The two maps travel to IndustryAnalystActivity wrapped in SerializableObject, under
            // "map" and "mapXcf".
            SerializableObject analysts = new SerializableObject();
            analysts.setObject(thread.brokerAnalysts);
            SerializableObject xcf = new SerializableObject();
            xcf.setObject(thread.analystsById);
            Intent intent = new Intent(activity, IndustryAnalystActivity.class);
            intent.putExtra("map", analysts);
            intent.putExtra("mapXcf", xcf);
            intent.putExtra("industry", thread.industry);
            activity.startActivity(intent);
        }
    }

    /** A failed or empty answer asks whether to load again. */
    private static final class IndustryLoadFailureRunnable implements Runnable {
        private final IndustryLoadThread thread;

        IndustryLoadFailureRunnable(IndustryLoadThread thread) {
            this.thread = thread;
        }

        @Override
        public void run() {
            AnalystIndustryActivity activity = thread.owner();
            // No dialog is shown for an activity that is already finishing.
            if (!activity.isFinishing()) {
                activity.showTimeoutDialog();
            }
        }
    }

    /** "Continue loading": fetches the industry list again. */
    private static final class IndustryReloadClickListener implements DialogInterface.OnClickListener {
        private final AnalystIndustryActivity activity;

        IndustryReloadClickListener(AnalystIndustryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Tool.instance().showProgressBar(activity.context);
            // Reload always starts a mode-100 thread, whichever load failed.
            activity.new IndustryLoadThread().start();
        }
    }

    /** "Cancel": closes the question and the screen. */
    private static final class IndustryCancelClickListener implements DialogInterface.OnClickListener {
        private final AnalystIndustryActivity activity;

        IndustryCancelClickListener(AnalystIndustryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Cancel also closes the screen, not only the dialog.
            activity.finish();
        }
    }
}
