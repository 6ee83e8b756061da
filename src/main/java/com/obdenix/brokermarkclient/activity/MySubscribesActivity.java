/*
 * Shows the user's saved subscriptions in a pull-to-refresh list. The list can be seeded from a
 * JSON string passed in the "DEFAULTJSON" extra, and it is then always refreshed from the server.
 * A background task fetches and parses the data, and the main-thread handler installs the result.
 * The handler uses message codes to rebuild the adapter, show toasts and open a tapped
 * subscription in HomeActivity. A result of RESULT_OK from that screen triggers another reload.
 * The subscribes field is shared by onCreate, the handler and the click lookup, and the handler
 * and onCreate only write it on the main thread.
 */
package com.obdenix.brokermarkclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.adapter.SubscribeListAdapter;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.ItemAnimator;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.PrefsHelper;
import com.obdenix.brokermarkclient.util.bean.subscribes.Subscribe;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclient.widget.RefreshListView;

import java.util.List;

/**
 * The handler field is created while the activity is constructed on the main thread, so every
 * message posted to it from the background task is handled on the main thread.
 */
public class MySubscribesActivity extends Activity {
    private Typeface typeface;

    // 页面头部
    private MainHeadView headView;
    // 订阅列表
    private RefreshListView subscribesListView;
    /**
     * This is the list currently on screen. A code-100 message with a non-null obj replaces it
     * entirely, and row positions sent back by the adapter index into it.
     */
    private List<Subscribe> subscribes;
    private SubscribeListAdapter adapter;

    // 没有查到结果
    private RelativeLayout noResultLayout;

    private ItemAnimator requestHelper = new ItemAnimator();

    /**
     * Public accessor so code outside this class can reach the pull-to-refresh list.
     */
    public RefreshListView getSubscribesListView() {
        return subscribesListView;
    }

    /**
     * The codes are 100 (new list in obj, or null to redisplay the stored one), -100 (data error
     * toast), 200 (row tapped, index in arg1), and -200 and 300 (toasts only).
     */
    private Handler handler = new Handler() {
        //处理消息的方法
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                //更新数据成功
                if (msg.obj != null) {
                    // A null obj keeps the list already stored. This is how the onCreate seed
                    // path, which sets the field and then sends an empty 100, gets displayed.
                    subscribes = (List<Subscribe>) msg.obj;
                }
                if (subscribes.size() > 0) {
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    noResultLayout.setVisibility(View.VISIBLE);
                }

                // A fresh adapter is built on every success. The handler is passed in so the
                // adapter can post codes back here, such as 200 with a row position.
                adapter = new SubscribeListAdapter(MySubscribesActivity.this, subscribes, handler);
                subscribesListView.setAdapter(adapter);
            } else if (msg.what == -100) {
                Toast.makeText(MySubscribesActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                //订阅条目点击事件
                int pos = msg.arg1;
                // arg1 must be an index into the same list the current adapter was built from.
                Subscribe subscribe = subscribes.get(pos);
                //跳入主页的通用reports页
                Intent intent = new Intent(MySubscribesActivity.this, HomeActivity.class);
                // The saved search id is appended as the SEARCHSAVEID query value, and the same id
                // is also passed on its own as "searchSaveId".
                intent.putExtra("url", ApiUrls.SEARCH_REPORTS + "&SEARCHSAVEID=" + subscribe.getSearchId().toString());
                intent.putExtra("condition", "订阅 " + subscribe.getSearchName());
                intent.putExtra("searchSaveId", subscribe.getSearchId());
                // Request code 0 is the one onActivityResult checks before reloading.
                MySubscribesActivity.this.startActivityForResult(intent, 0);
                // When hosted inside a parent activity, the slide transition is applied through
                // the parent. A standalone instance gets no custom transition here.
                if (MySubscribesActivity.this.getParent() != null) {
                    MySubscribesActivity.this.getParent().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            } else if (msg.what == -200) {
                Toast.makeText(MySubscribesActivity.this, "异常5", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 300) {
                Toast.makeText(MySubscribesActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ExitApplication.getInstance().addActivity(this);
        // setContentView must stay after requestWindowFeature, because Android rejects window
        // feature requests once content has been set.
        setContentView(R.layout.layout_mysubscribes);
        // 捕获程序异常
        Tool.instance().setCrashHandler(this);
        typeface =  Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");
        initViews();
        initHeadView();
        // 设置listView的刷新监听器
        initRefreshListener();
        // 初始化数据
        Bundle extras = getIntent().getExtras();
        // The seed path runs only for a present, non-empty DEFAULTJSON extra. It parses the
        // "subscribes" entry so the list can appear before the network reply. A null parse result
        // shows the -100 toast instead.
        if (extras != null) {
            Object obj = extras.get("DEFAULTJSON");
            if (obj != null) {
                String defaultJsonString = obj.toString();
                if (!"".equals(defaultJsonString)) {
                    //把传入的json转换为map，按key取出订阅数据
                    String subscribesJson = JsonConvertor.getMap(defaultJsonString).get("subscribes").toString();
                    Gson gson = new Gson();
                    subscribes = gson.fromJson(subscribesJson, new TypeToken<List<Subscribe>>() {}.getType());
                    if (subscribes == null) {
                        handler.sendEmptyMessage(-100);
                    } else {
                        handler.sendEmptyMessage(100);
                    }
                }
            }
        }
        // The network reload runs whether or not a seed was given, and its result replaces any
        // seeded list when it arrives.
        loadSubscribes();
    }

    private void initViews() {
        //利用findviewbyid找到组件
        noResultLayout = (RelativeLayout) findViewById(R.id.noResult);
        headView = (MainHeadView) findViewById(R.id.headView);
        subscribesListView = (RefreshListView) findViewById(R.id.subscribes_listview);
    }

    /**
     * The back arrow finishes the activity only when it runs standalone. When a parent hosts it,
     * no listener is set here.
     */
    private void initHeadView() {
        //设置页面顶部标题
        headView.setTitleText(getResources().getString(R.string.top_panel_subscribes));
        //隐藏顶部图标
        headView.setHiddenIcon(8);
        //如果没有父Activity
        if (getParent() == null) {
            //设置点击返回箭头，事件为页面退出
            headView.getButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MySubscribesActivity.this.finish();
                }
            });
        }
    }

    /**
     * 下拉刷新监听
     */
    private void initRefreshListener() {
        // Pull-down and auto refresh both do the same full reload. Scroll-to-end does nothing, so
        // the list is never paged.
        subscribesListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadSubscribes();
            }

            @Override
            public void OnScrollToEnd() {

            }

            @Override
            public void onAutoRefresh() {
                //自动刷新
                loadSubscribes();
            }
        });
    }

    /**
     * 加载订阅数据
     */
    private void loadSubscribes() {
        // The fetch and parse run off the main thread. Results reach the UI only through handler
        // messages and onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String subscribesStr = ApiUrls.httpGet(ApiUrls.MY_SUBSCRIBES, MySubscribesActivity.this);
                    // A null response sends no message, so the current list stays as it is, but
                    // onPostExecute still ends the refresh.
                    if (subscribesStr != null) {
                        //json解析，按key取出订阅数据
                        String subscribesJson = JsonConvertor.getMap(subscribesStr).get("subscribes").toString();
                        Gson gson = new Gson();
                        Log.d("subscribesJson", subscribesJson);
                        List<Subscribe> result = gson.fromJson(subscribesJson, new TypeToken<List<Subscribe>>() {}.getType());
                        if (result != null) {
                            //如果解析结果不为空，则保存订阅数据到本地
                            PrefsHelper.saveSubscribes(MySubscribesActivity.this, subscribesStr);
                            handler.obtainMessage(100, result).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(-100);
                        }
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    // Any exception during the fetch or parse becomes a -100 toast rather than a
                    // crash.
                    handler.sendEmptyMessage(-100);
                }
                return null;
            }

            // Runs on the main thread after the background work. It redraws whatever adapter
            // exists and always stops the refresh indicator, whether or not the load succeeded.
            protected void onPostExecute(Void string) {
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                subscribesListView.onRefreshComplete();
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. The list reloads only on RESULT_OK with a non-null data
        // intent, so a cancelled return leaves it untouched.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    loadSubscribes();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity registration made in onCreate.
        ExitApplication.getInstance().exit(this);
    }
}
