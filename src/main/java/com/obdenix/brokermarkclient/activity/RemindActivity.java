/*
 * Shows the details of one saved search subscription and lets the user turn its push notifications
 * on or off. On creation it reads a "searchId" extra and fetches the detail on an AsyncTask. It
 * then fills labeled rows with the name, summary, last report time and last search time, and shows
 * a push toggle. The fetch task and the push thread report back through one shared Handler using
 * the codes 100, -100, -200 and 300. Flipping the toggle starts a thread that sends "on" or "off"
 * to the push endpoint. The report button opens HomeActivity only after the detail has loaded.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.widget.InfoCustomButton;
import com.obdenix.brokermarkclient.widget.MainHeadView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.Map;

/*创建订阅提醒界面*/
public class RemindActivity extends BaseActivity {
    private MainHeadView headView;
    private InfoCustomButton subscribeNameButton, searchPriceButton, fristReportButton, searchTimeButton,subscribeRemindButton;
    private Button showReportButton;
    /**
     * basicInfo, detailInfo and subscribeInfo all come from the same response: the top-level map,
     * its "detail" map and its "subscribe" map. Each stays null until showRemindInfo runs.
     */
    private Map<String, Object> basicInfo;
    private Map<String, Object> detailInfo;
    private Map<String, Object> subscribeInfo;
    /**
     * Appended to the detail URL by LoadRemindTask. It is not the id used when the report screen
     * is opened.
     */
    private String searchId;
    @Override
    protected int getLayoutResId() {
        return R.layout.remind_main;
    }

    /**
     * Left empty: view lookup and setup run from onCreate instead.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before setupViews, which uses every field set here.
        findViews();
        setupViews();
    }

    public void findViews () {
        headView= (MainHeadView) findViewById(R.id.headView);
        subscribeNameButton= (InfoCustomButton) findViewById(R.id.subscribeName);
        searchPriceButton= (InfoCustomButton) findViewById(R.id.searchPrice);
        fristReportButton= (InfoCustomButton) findViewById(R.id.fristReport);
        searchTimeButton= (InfoCustomButton) findViewById(R.id.searchTime);
        subscribeRemindButton= (InfoCustomButton) findViewById(R.id.subcribeRemind);
        showReportButton= (Button) findViewById(R.id.showReportBtn);
    }

    public void setupViews () {
        // If the extra is absent, searchId is null, and string concatenation then appends the text
        // "null" to the detail URL.
        searchId=getIntent().getStringExtra("searchId");
        headView.setTitleText(getResources().getString(R.string.subscribeInfo));
        headView.setHiddenIcon(View.GONE);
        // The activity itself is the click listener, and onClick tells these views apart by id.
        headView.getButton().setOnClickListener(this);
        headView.getButtonLayout().setOnClickListener(this);
        showReportButton.setOnClickListener(this);
        subscribeNameButton.setTitleText(getResources().getString(R.string.subscribeName));
        searchPriceButton.setTitleText(getResources().getString(R.string.searchPrice));
        fristReportButton.setTitleText(getResources().getString(R.string.fristReport));
        searchTimeButton.setTitleText(getResources().getString(R.string.searchTime));
        String mark = getResources().getString(R.string.onOffPushNotification);
        String s = getResources().getString(R.string.subcribeRemind);
        // Builds a two-line label: the reminder title plus a newline, then the push hint. It
        // passes Tool's helper two pixel sizes and two colours.
        Spannable span = Tool.instance().getSpannableSizeColor(s + "\n", mark,
                getResources().getDimensionPixelSize(R.dimen.font15),
                getResources().getDimensionPixelSize(R.dimen.font12),
                getResources().getColor(R.color.gray),
                getResources().getColor(R.color.cloudFileColor));
        subscribeRemindButton.getTextView0().setGravity(Gravity.LEFT);
        subscribeRemindButton.getTextView0().setText(span);
        subscribeNameButton.getUserInfoView().setVisibility(View.GONE);
        searchPriceButton.getUserInfoView().setVisibility(View.GONE);
        fristReportButton.getUserInfoView().setVisibility(View.GONE);
        searchTimeButton.getUserInfoView().setVisibility(View.GONE);
        subscribeRemindButton.getUserInfoView().setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the rule on.
        layoutParamsRight.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        searchPriceButton.getUserLayout().setPadding(getResources().getDimensionPixelSize(R.dimen.font10),0,0,0);
        searchPriceButton.getUserLayout().setLayoutParams(layoutParamsRight);
        DisplayMetrics d2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d2);// 获取屏幕宽度px
        // Integer division runs before the multiply, so any remainder is dropped. For example,
        // 1081 px gives 1081/4 = 270, then 270*3 = 810.
        int Width2 = d2.widthPixels / 4 * 3;
        RelativeLayout.LayoutParams linearParams =
                new RelativeLayout.LayoutParams(Width2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        searchPriceButton.getLinearUserInfo().setPadding(0,getResources().getDimensionPixelSize(R.dimen.font5),0,getResources().getDimensionPixelSize(R.dimen.font5));
        searchPriceButton.getLinearUserInfo().setLayoutParams(linearParams);
        // Started last because its result writes into the rows configured above.
        loadRemind();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadRemind() {
        // The array must be a String[] because doInBackground casts its parameter array to
        // String[]. Calling execute() with no arguments would build an Object[] and fail that
        // cast.
        new LoadRemindTask().execute(new String[0]);
    }

    /**
     * Runs on the main thread through messageHandler after a code-100 message.
     */
    private void showRemindInfo(String result) {
        basicInfo=JsonConvertor.getMap(result);
        detailInfo=JsonConvertor.getMapInMap(result,"detail");
        subscribeInfo=JsonConvertor.getMapInMap(result,"subscribe");
        subscribeNameButton.setNameText(Tool.instance().getString(basicInfo.get("name")));
        searchPriceButton.setNameText(Tool.instance().getString(detailInfo.get("summary")));
        fristReportButton.setNameText(Tool.instance().getString(subscribeInfo.get("lastReportTime")));
        searchTimeButton.setNameText(Tool.instance().getString(subscribeInfo.get("lastSearchTime")));
        subscribeRemindButton.setVisibility(View.VISIBLE);
        subscribeRemindButton.getTextContent().setVisibility(View.GONE);
        subscribeRemindButton.getScribeTB().setVisibility(View.VISIBLE);
        // The toggle is checked only when the "pushed" value, as Tool's string form, equals
        // "true". Any other value leaves it unchecked.
        if(Tool.instance().getString(subscribeInfo.get("pushed")).equals("true")) {
            subscribeRemindButton.getScribeTB().setChecked(true);
        }
        else {
            subscribeRemindButton.getScribeTB().setChecked(false);
        }
        // Attached after setChecked, so setting the loaded state does not fire a push request.
        // Setting it earlier would send one to the server on every load.
        subscribeRemindButton.getScribeTB().setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Both the header button and its surrounding layout close the screen with a rightward
        // slide.
        if (i == R.id.button || i == R.id.layout) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        }
        else if(i==R.id.showReportBtn && subscribeInfo != null) {
            Intent intent = new Intent(this, HomeActivity.class);
            // The save id comes from the loaded "subscribe" map and is passed both in the URL and
            // as a separate extra.
            intent.putExtra("url", ApiUrls.REPORT_SEARCH_URL+"&SEARCHSAVEID="+ Tool.instance().getString(subscribeInfo.get("searchId")));
            intent.putExtra("condition", "订阅 "+Tool.instance().getString(basicInfo.get("name")));
            intent.putExtra("searchSaveId", Tool.instance().getString(subscribeInfo.get("searchId")));
            startActivity(intent);
            // Finishing after the start keeps this screen off the back stack.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    /**
     * Raw AsyncTask: fetchDetail runs on a worker thread and showResult on the main thread. The
     * result is then handed to messageHandler instead of touching the views directly.
     */
    private class LoadRemindTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] parms) {
            return fetchDetail((String[]) parms);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }
        protected String fetchDetail(String... parms) {
            String data = null;
            // Any failure is printed and leaves data null, which showResult turns into code -100.
            try {
                String url = ApiUrls.SUBSCRIBE_DETAIL_URL+searchId;
                data = ApiUrls.httpRequest(RemindActivity.this, url, null,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
        protected void showResult(String data) {
            super.onPostExecute(data);
            // A non-null body becomes code 100 with the text as msg.obj.
            if (data != null) {
                Message m=new Message();
                m.obj=data;
                m.what=100;
                messageHandler.sendMessage(m);
            } else {
                messageHandler.sendEmptyMessage(-100);
            }
        }
    }
    /**
     * Created without a Looper on the main thread, so its messages are handled there. That lets
     * the worker thread's results update views and show toasts. Code 100 means data to display,
     * -100 a failed load, -200 a failed push change and 300 a successful one.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null) {
                if(msg.what==100) {
                    if (msg.obj != null)
                        showRemindInfo(msg.obj.toString());
                }
                else if(msg.what==-100) {
                    // The load-error toast is skipped once the activity is finishing.
                    if(!isFinishing()) {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.error1), Toast.LENGTH_SHORT).show();
                    }
                }
                else if (msg.what==-200) {
                    Toast.makeText(getApplicationContext(),"设置失败", Toast.LENGTH_SHORT).show();
                }
                else if (msg.what==300) {
                    Toast.makeText(getApplicationContext(),"设置成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Sends one push change per instance. Each path ends by sending a single message to
     * messageHandler.
     */
    private class SubscribePushThread extends Thread {
        private String subscribeId;
        private String pushAction;
        public SubscribePushThread (String subscribeId,String pushAction) {
            this.subscribeId=subscribeId;
            this.pushAction=pushAction;
        }
        @Override
        public void run() {
            super.run();
            Message m=new Message();
            try {
                // The subscription id and the action ("on" or "off") are appended as query text to
                // the push URL.
                String url = ApiUrls.SUBSCRIBE_PUSH_URL+ subscribeId+"&push="+pushAction;
                String result = ApiUrls.httpGet(url, RemindActivity.this);
                if(result!=null) {
                    Map<String, Object> map = JsonConvertor.getMap(result);
                    if(map!=null) {
                        // A "ret" of "1" gives 300 and "0" gives -200. A missing or non-numeric
                        // "ret" throws and falls through to the catch, which also sends -200.
                        if(Integer.parseInt(map.get("ret").toString())>0) {
                            m.what=300;
                        }
                        else
                            m.what=-200;
                    }
                    else m.what=-200;
                    messageHandler.sendMessage(m);
                }
                else {
                    m.what=-200;
                    messageHandler.sendMessage(m);
                }
            } catch (Exception e) {
                e.printStackTrace();
                m.what=-200;
                messageHandler.sendMessage(m);
            }
        }
    }
    /**
     * Each flip starts a new thread using the subscription's "id" from subscribeInfo. The toggle
     * keeps its new state whatever the server replies, and only a toast reports the outcome.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener= new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // subscribeInfo is set before this listener is attached in showRemindInfo, so it is
            // already loaded when a flip arrives.
            String subscribeId=Tool.instance().getString(subscribeInfo.get("id"));
            SubscribePushThread thread=null;
            if(isChecked)
                thread= new SubscribePushThread(subscribeId,"on");
            else
                thread= new SubscribePushThread(subscribeId,"off");
            thread.start();
        }
    };

}
