/*
 * Dialog that lets the user put one document (docId, sent with type) into a named group, take it
 * out of its group, or create a new group that the document goes into. onCreate loads the group
 * list on a background thread. Every network call, whether from that load, a row tap or the create
 * button, ends by posting a message code to the handler. The handler updates the shared groupList
 * and the views, and makes the caller's collect button clickable again. A successful request posts
 * its own positive code and a failed one posts the same code negated, so each action has a
 * matching failure branch. mIndex carries the tapped row from the click listener to the handler.
 */
package com.obdenix.brokermarkclient.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdenix.MyApplication;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclientv2.utils.ControlsUtils;
import com.obdenix.brokermarkclientv2.widget.loading.TPLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectWindow extends Dialog {

    @BindView(R.id.collection_listview)
    ListView listViewForSelect;
    @BindView(R.id.collection_new_layout)
    LinearLayout addLayout;
    @BindView(R.id.collection_listview_layout)
    LinearLayout listViewLayout;
    @BindView(R.id.collection_wait_layout)
    LinearLayout waitLayout;

    @BindView(R.id.collection_total_count)
    TextView totalCountTv;
    @BindView(R.id.collection_btn_new)
    TextView btnNew;

    @BindView(R.id.et_newCollection)
    EditText editText;
    /**
     * Activity used for toasts, string resources, the asset font, the keyboard service and the
     * loading spinner; its isFinishing state decides whether the spinner is touched at all.
     */
    private AppCompatActivity context;
    private String docId;
    private int type;

    private CollectionAdapter collectionAdapter;

    /**
     * Each map is one group from the server's "lists" array, read through the keys listName,
     * listId, docInList (compared against the string "true") and reportCount. Starts empty and is
     * replaced as a whole when the background load gets a response.
     */
    private List<Map<String, Object>> groupList = new ArrayList<>();
    private Typeface font;
    /**
     * The caller's collect button: its label switches between the two star strings, and it is made
     * unclickable while any request is running.
     */
    private TextView btnCollection;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private TPLoading loadingDialog;
    //当前点击分组的位置
    private int mIndex = -1;

    //获取分组信息成功
    private final int CODE_GET_GROUP_LIST = 100;
    //获取分组信息失败
    private final int CODE_GET_GROUP_LIST_FAIL = -100;
    //加入收藏
    private final int CODE_ADD_COLLECT = 300;
    //创建新分组
    private final int CODE_CREATE_NEW_GROUP = 400;
    //取消收藏
    private final int CODE_CANCEL_COLLECT = 500;
    //加入收藏重复
    private final int CODE_ADD_COLLECT_REPEAT = -200;

    /**
     * Only stores arguments; the views are bound and the data is loaded later in onCreate, so
     * nothing here may touch the layout.
     */
    public SelectWindow(AppCompatActivity context, int theme, String docId,TextView btnCollection,ProgressBar broadcastProgress,int type) {
        super(context, theme);
        this.context = context;
        this.docId = docId;
        this.btnCollection=btnCollection;
        this.type = type;
    }

    /**
     * The only place where results reach the views: background threads only send codes here. Each
     * message first hides the spinner and makes btnCollection clickable again, including the
     * repeat case, which sends no request at all.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Failure codes are the negatives of the action codes and match the -code that startThread
        // posts when ret is not positive; for example, a failed add (300) arrives as -300.
        private final int CODE_CANCEL_COLLECT_FAIL = -500;
        private final int CODE_CREATE_NEW_GROUP_FAIL = -400;
        private final int CODE_ADD_COLLECT_FAIL = -300;

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            hideProgress();

            btnCollection.setClickable(true);

                if (msg.what == CODE_GET_GROUP_LIST) {
                    // The adapter is built only on the first list message and keeps the list
                    // reference it was given, so later in-place edits to those maps appear through
                    // notifyDataSetChanged.
                    if (collectionAdapter == null) {
                        collectionAdapter = new CollectionAdapter(groupList);
                        listViewForSelect.setAdapter(collectionAdapter);

                        // The selected total is only ever 0 or 1: it becomes 1 if any group
                        // already holds the document, otherwise it keeps the 0 set in initView.
                        if (groupList != null) {
                            for (int i = 0; i < groupList.size(); i++) {
                                if ("true".equals(Tool.instance().getString(groupList.get(i).get("docInList")))) {
                                    totalCountTv.setText(String.format(MyApplication.getAppContext().getString(R.string.collect_dialog_selected_count_format), 1));
                                    break;
                                }
                            }
                        }
                    }
                    // Runs on every successful load, even when the adapter already existed.
                    waitLayout.setVisibility(View.GONE);
                    listViewLayout.setVisibility(View.VISIBLE);

                } else if (msg.what == CODE_GET_GROUP_LIST_FAIL) {
                    waitLayout.setVisibility(View.GONE);
                    // With no groups to choose from, the failure toast is shown and the dialog
                    // closes.
                    ControlsUtils.showToast(context, R.string.collect_dialog_fail_request_group, Toast.LENGTH_SHORT);
                    dismiss();
                } else if (msg.what == CODE_CREATE_NEW_GROUP) {
                    btnNew.setEnabled(true);

                    // If the collect button already shows the collected label, only the new group
                    // is reported. Otherwise the button switches to collected, because the create
                    // request also puts the document into the new group.
                    if (context.getString(R.string.btn_collection_x_b).equals(btnCollection.getText().toString())) {
                        ControlsUtils.showToast(context, R.string.collect_dialog_success_create_group, Toast.LENGTH_SHORT);
                    } else {
                        //按钮状态需改为已收藏
                        btnCollection.setText(context.getString(R.string.btn_collection_x_b));
                        ControlsUtils.showToast(context, R.string.collect_dialog_success_create_group_collected, Toast.LENGTH_SHORT);
                    }
                    // Puts the form back to the list view before the dialog closes.
                    listViewLayout.setVisibility(View.VISIBLE);
                    addLayout.setVisibility(View.GONE);
                    //创建分组后关闭弹框
                    dismiss();

                } else if (msg.what == CODE_CREATE_NEW_GROUP_FAIL) {
                    btnNew.setEnabled(true);
                    ControlsUtils.showToast(context, R.string.collect_dialog_fail_create_group, Toast.LENGTH_SHORT);

                } else if (msg.what == CODE_ADD_COLLECT) {
                    //收藏
                    btnCollection.setText(context.getString(R.string.btn_collection_x_b));

                    ControlsUtils.showToast(context, R.string.collect_dialog_success_collected, Toast.LENGTH_SHORT);
                    // Set straight to 1, because an add request is only sent when no group holds
                    // the document.
                    totalCountTv.setText(String.format(MyApplication.getAppContext().getString(R.string.collect_dialog_selected_count_format), 1));

                    if (collectionAdapter != null) {
                        if (groupList != null) {
                            // mIndex is the row tapped in the click listener; the bounds check
                            // skips the local update when it is unset. Example: a row with
                            // reportCount "4" becomes docInList "true" and reportCount "5".
                            if (mIndex >= 0 && mIndex < groupList.size()) {
                                //添加收藏时不要忘记计数
                                String docInList = Tool.instance().getString(groupList.get(mIndex).get("docInList"));
                                String reportCountStr = Tool.instance().getString(groupList.get(mIndex).get("reportCount"));
                                // A key is rewritten only when the server sent a non-empty value
                                // for it, so a group map without docInList or reportCount stays
                                // without it.
                                if (!TextUtils.isEmpty(docInList)) {
                                    groupList.get(mIndex).put("docInList", "true");
                                }
                                if (!TextUtils.isEmpty(reportCountStr)) {
                                    int count = Tool.instance().getInt(groupList.get(mIndex).get("reportCount"));
                                    groupList.get(mIndex).put("reportCount", (count + 1) + "");
                                }

                                collectionAdapter.notifyDataSetChanged();
                                // Reset so that a later message cannot update this row a second
                                // time.
                                mIndex = -1;
                            }
                        }
                    }
                } else if (msg.what == CODE_ADD_COLLECT_FAIL) {
                    ControlsUtils.showToast(context, R.string.collect_dialog_fail_collected, Toast.LENGTH_SHORT);
                } else if (msg.what == CODE_ADD_COLLECT_REPEAT) {
                    //文档已收藏在其他分组
                    ControlsUtils.showToast(context, R.string.collect_dialog_error_collected, Toast.LENGTH_SHORT);
                } else if (msg.what == CODE_CANCEL_COLLECT) {
                    // The counter goes back to 0, since the document was held by only one group.
                    btnCollection.setText(context.getString(R.string.btn_collection_x));

                    ControlsUtils.showToast(context, R.string.collect_dialog_success_collected_cancel, Toast.LENGTH_SHORT);
                    totalCountTv.setText(String.format(MyApplication.getAppContext().getString(R.string.collect_dialog_selected_count_format), 0));

                    if (collectionAdapter != null) {
                        if (groupList != null) {
                            if (mIndex >= 0 && mIndex < groupList.size()) {
                                //取消收藏时更新计数
                                String docInList = Tool.instance().getString(groupList.get(mIndex).get("docInList"));
                                String reportCountStr = Tool.instance().getString(groupList.get(mIndex).get("reportCount"));
                                if (!TextUtils.isEmpty(docInList)) {
                                    groupList.get(mIndex).put("docInList", "false");
                                }
                                if (!TextUtils.isEmpty(reportCountStr)) {
                                    int count = Tool.instance().getInt(groupList.get(mIndex).get("reportCount"));
                                    // Clamped at zero: "3" becomes "2", while "0" stays "0"
                                    // instead of turning into -1.
                                    if (count < 1) {
                                        groupList.get(mIndex).put("reportCount", "0");
                                    } else {
                                        groupList.get(mIndex).put("reportCount", (count - 1) + "");
                                    }
                                }

                                collectionAdapter.notifyDataSetChanged();
                                mIndex = -1;
                            }
                        }
                    }
                } else if (msg.what == CODE_CANCEL_COLLECT_FAIL) {
                    ControlsUtils.showToast(context, R.string.collect_dialog_fail_collected_cancel, Toast.LENGTH_SHORT);
                }
            }
        };
    /**
     * Swaps the list for the create form and raises the keyboard on the name field.
     */
    @OnClick(R.id.collection_add)
    void showCreateView() {
        listViewLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
        Tool.instance().displaySoftKeyBoard(editText);
    }

    /**
     * Reverses showCreateView and clears the typed name, so the form starts blank the next time it
     * opens.
     */
    @OnClick(R.id.collection_btn_cancel)
    void createCancel() {
        addLayout.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.VISIBLE);
        editText.setText("");
        Tool.instance().hideKeyboard(editText);
    }

    /**
     * A blank or whitespace-only name is rejected and cleared. A name that exactly matches an
     * existing listName is rejected locally. Otherwise both buttons stay disabled until the
     * handler answers, and the name is sent URI-encoded without trimming, so leading and trailing
     * spaces are kept.
     */
    @OnClick(R.id.collection_btn_new)
    void createNew() {
        String newCollection = editText.getText().toString();
        if ("".equals(newCollection.trim())) {
            ControlsUtils.showToast(context, R.string.enterCollect, Toast.LENGTH_SHORT);
            editText.setText("");
        } else {
            //检查该分组是否已经存在
            if (groupIsExist(newCollection)) {
                ControlsUtils.showToast(context, R.string.collect_dialog_error_group_exist, Toast.LENGTH_SHORT);
            } else {
                btnNew.setEnabled(false);
                btnCollection.setClickable(false);
                //创建分组并直接加入改分组
                showProgress();
                startThread(ApiUrls.CREATE_GROUP_URL + "docid=" + docId + "&listname=" + Uri.encode(newCollection) + "&type=" + type, CODE_CREATE_NEW_GROUP);
            }
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds fields from it, the font must
     * load before initView applies it, and the group load starts last so that its message finds
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_select);
        ButterKnife.bind(this);
        //获取字体
        font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        initView();
        refreshCollectionGroup();

    }

    /**
     * Starts the counter at 0. The create button turns blue while the name field holds any text,
     * spaces included, and gray when it is empty.
     */
    private void initView() {
        btnCollection.setTypeface(font);
        totalCountTv.setText(String.format(MyApplication.getAppContext().getString(R.string.collect_dialog_selected_count_format), 0));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnNew.setTextColor(context.getResources().getColor(R.color.color_blue));
                } else {
                    btnNew.setTextColor(context.getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping a group that does not hold the document adds it there, unless another group
        // already holds it; in that case only the repeat message is posted and no request goes
        // out. Tapping the group that holds it cancels. Example: with groups [first: false,
        // second: true], tapping first shows the repeat toast, and tapping second sends the cancel
        // URL with second's listId.
        listViewForSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (groupList != null) {
                    if (position >= 0 && position < groupList.size()) {
                        showProgress();
                        btnCollection.setClickable(false);

                        // Remembered for the handler, which updates this row once the server
                        // confirms.
                        mIndex = position;

                        String url = "";
                        int code = -1;
                        boolean isCollected = false;

                        //如果当前分组未被收藏 收藏并添加到指定分组
                        if (!"true".equals(Tool.instance().getString(groupList.get(position).get("docInList")))) {
                            //如果该文档被收藏
                            for (Map<String, Object> map : groupList) {
                                if ("true".equals(Tool.instance().getString(map.get("docInList")))) {
                                    isCollected = true;
                                    break;
                                }
                            }

                            if (!isCollected) {
                                url = ApiUrls.ADD_COLLECT_URL;
                            }
                            code = CODE_ADD_COLLECT;
                        } else {
                            //如果本分组已被收藏，取消收藏
                            url = ApiUrls.CANCEL_COLLECT_URL;
                            code = CODE_CANCEL_COLLECT;
                        }

                        if (isCollected) {
                            //添加收藏，已收藏，直接返回
                            handler.sendEmptyMessage(CODE_ADD_COLLECT_REPEAT);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            url = url + "docid=" + docId + "&type=" + type;
                            // Row 0 is sent without a listid; every other row appends its own
                            // listId.
                            if (position > 0) {
                                url = url + "&listid=" + Tool.instance().getString(groupList.get(position).get("listId"));
                            }
                            startThread(url, code);
                        }
                    }
                }
            }
        });
    }

    /**
     * 重写dismiss方法,关闭输入框，关闭对话框，改变背景
     */
    @Override
    public void dismiss() {
        // 关闭输入法
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token before super.dismiss removes the
        // window; the activity background alpha is restored afterwards.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        //关闭弹窗
        super.dismiss();
        //背景恢复
        Tool.instance().resetBackgroundAlpha(context);
    }

    /**
     * 重新获取分组信息
     */
    private void refreshCollectionGroup() {
        // Fetches the groups off the calling thread. A null response leaves groupList as it was
        // (empty on the first load) but still reports success, so an empty list is shown. Any
        // exception reports failure, which closes the dialog, and the exception is also passed to
        // saveCrashInfo2File.
        new Thread() {
            public void run() {
                try {
                    String output = ApiUrls.getData(ApiUrls.GROUP_LIST_URL + docId + "&type=" + type, context);

                    if (output != null) {
                        groupList = JsonConvertor.getList(output, "lists");
                    }

                    handler.sendEmptyMessage(CODE_GET_GROUP_LIST);

                } catch (Exception e) {
                    e.printStackTrace();

                    handler.sendEmptyMessage(CODE_GET_GROUP_LIST_FAIL);

                    Tool.instance().saveCrashInfo2File(e, context);
                }
            }
        }.start();
    }

    //检查该分组是否已经存在
    private boolean groupIsExist(String groupName) {
        // Exact, case-sensitive comparison of the typed name with each listName after both pass
        // through Tool.getString. An exception while scanning counts as "not existing".
        boolean result = false;
        try {
            if (groupList != null) {
                for (Map<String, Object> map : groupList) {
                    if (Tool.instance().getString(map.get("listName")).equals(Tool.instance().getString(groupName))) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //开启线程执行请求
    private void startThread(final String url, final int code) {

        // Success means the JSON response has a ret whose integer value is above 0, and then code
        // is posted. A null map, a missing or non-positive ret, or a non-numeric ret
        // (NumberFormatException) posts -code instead. Example: ret "1" for code 500 posts 500,
        // and ret "0" posts -500.
        new Thread() {
            public void run() {
                try {

                    String output = ApiUrls.request(context, Tool.instance().replaceBlank(url), null, false);
                    Map<String, Object> entity = JsonConvertor.getMap(output);
                    if (entity != null) {
                        Object ret = entity.get("ret");
                        if (ret != null && Integer.parseInt(ret.toString())
                                > 0) {
                            handler.sendEmptyMessage(code);
                            return;
                        }
                    }
                    handler.sendEmptyMessage(-code);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-code);
                }
            }
        }.start();

    }

    /**
     * Restores the background alpha here too, covering stops that do not go through dismiss.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //背景恢复
        Tool.instance().resetBackgroundAlpha(context);
    }

    /**
     * A visible spinner is dismissed first. The first call creates the spinner through
     * Tool.getLoading, and later calls show the kept instance again. Nothing happens once the
     * activity is finishing.
     */
    private void showProgress() {
        if (context != null && !context.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loadingDialog == null) {
                loadingDialog = Tool.instance().getLoading(context);
            } else {
                loadingDialog.show();
            }
        }
    }

    /**
     * Exceptions from dismiss are caught and printed, so they cannot escape the handler that calls
     * this method.
     */
    private void hideProgress() {
        if (context != null && !context.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 收藏窗口数据适配器
     */
    private class CollectionAdapter extends BaseAdapter {
        /**
         * Holds the same list object it was given when created; the handler edits those maps in
         * place before calling notifyDataSetChanged.
         */
        private List<Map<String, Object>> groupList;

        CollectionAdapter(List<Map<String, Object>> groupList) {
            this.groupList = groupList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CollectionListItemViewsHolder viewHolder;
            // Rows are recycled: a new row gets a holder that stores itself as the view's tag, and
            // a reused row reads that holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_window, parent, false);
                viewHolder = new CollectionListItemViewsHolder(convertView);
            } else {
                viewHolder = (CollectionListItemViewsHolder) convertView.getTag();
            }

            //分组名称
            String listName = Tool.instance().getString(groupList.get(position).get("listName"));
            //处理创建默认分组
            viewHolder.nameView.setText(TextUtils.isEmpty(listName) ? "默认" : listName);

            //分组下面文档数量
            String countStr = Tool.instance().getString(groupList.get(position).get("reportCount"));

            // A missing or empty count is shown as 0.
            if(TextUtils.isEmpty(countStr)){
                countStr="0";
            }
            viewHolder.numView.setText(String.format(context.getString(R.string.collect_dialog_count_format), countStr));

            // The star label follows docInList, using the same two strings as btnCollection.
            if ("true".equals(Tool.instance().getString(groupList.get(position).get("docInList")))) {
                viewHolder.starView.setText(context.getResources().getString(R.string.btn_collection_x_b));
            } else {
                viewHolder.starView.setText(context.getResources().getString(R.string.btn_collection_x));
            }

            return convertView;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the ListView draws no rows instead of failing.
            return groupList == null ? 0 : groupList.size();
        }

        @Override
        public Object getItem(int position) {
            return groupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * 列表项视图缓存
     */
    private class CollectionListItemViewsHolder {
        TextView nameView;
        TextView numView;
        TextView starView;

        /**
         * The star text is drawn with the dialog's asset font, the same font that is set on
         * btnCollection.
         */
        CollectionListItemViewsHolder(View v) {
            nameView = (TextView) v.findViewById(R.id.collection_item_name);
            numView = (TextView) v.findViewById(R.id.collection_item_num);
            starView = (TextView) v.findViewById(R.id.collection_item_star);
            starView.setTypeface(font);

            v.setTag(this);
        }
    }

}
