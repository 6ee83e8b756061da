/*
 * Shows a dialog for putting one document into a collection group, taking it out again, creating a
 * group or deleting groups. onCreate binds the views, wires the listeners and starts a background
 * load of the groups for docid into groupList. Each network call runs off the main thread. The
 * worker threads report back through handler with a message code, positive for success and
 * negative for failure. checkCollect updates the button itself in onPostExecute. btnCollection and
 * progressBar belong to the calling screen, so they still change after the dialog has been
 * dismissed, and the dialog moves between its list, add, delete and wait panes by toggling
 * visibility.
 */
package com.obdenix.brokermarkclient.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectDialog extends Dialog {

    /**
     * Id of the group last picked in the select list; it is set only for positions above zero.
     */
    private String listid = "";
    private List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
    private String docid;
    private static int width = 150;
    private static int height = 300;
    private TextView btnCollection;
    private ListView listViewForSelect;
    private ListView listViewForDelete;
    private Button btnAdd;
    private Button btnMinus;
    private LinearLayout addLayout;
    private LinearLayout listViewLayout;
    private LinearLayout listViewDeleteLayout;
    private LinearLayout waitLayout;
    private CollectionAdapter collectionAdapter;
    private SimpleAdapter simpleAdapter;
    private SelectAdapter deleteAdapter;
    private Button btnNew;
    private Button btnCancel;
    private Button btnDeleteCancel;
    private Button btnDeleteComplete;
    private EditText editText;
    private String newListName = "";
    private List<String> choosedList;
    private Typeface font;
    private DisplayMetrics dm;
    /**
     * Set by CollectionAdapter when it draws a group that has no listName.
     */
    private boolean hasDefaultCollection = false;
    private ProgressBar progressBar;
    private Context context;
    /**
     * Sent as the type query parameter with each request that also carries docid.
     */
    int type;

    @Override
    public void dismiss() {
        // Hides the soft keyboard that the new-group field may hold open, using the field's window
        // token, before the window goes away.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * btnC and progressBar live on the calling screen: the dialog makes the button unclickable and
     * shows the bar while a request runs, and handler restores both. id is the document id sent
     * with the requests.
     */
    public SelectDialog(Context context, int theme, String id, TextView btnC, ProgressBar progressBar, int type) {
        super(context, theme);
        this.context = context;
        this.docid = id;
        this.progressBar = progressBar;
        this.btnCollection = btnC;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        // The font must be loaded before findViewById runs, because that method applies it to the
        // buttons and the text field.
        font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        findViewById();
        setListener();
        // The load is started last so that the views are bound and the listeners are wired by the
        // time handler receives code 100 and attaches the adapter.
        refreshCollectionGroup();
        choosedList = new ArrayList<String>();
    }

    /**
     * Looks up the dialog's views and applies the icon font. It takes no arguments, so the calls
     * inside resolve to the framework's findViewById(int), not to itself.
     */
    private void findViewById() {
        addLayout = (LinearLayout) findViewById(R.id.collection_new_layout);
        listViewLayout = (LinearLayout) findViewById(R.id.collection_listview_layout);
        listViewDeleteLayout = (LinearLayout) findViewById(R.id.collection_delete_layout);
        waitLayout = (LinearLayout) findViewById(R.id.collection_wait_layout);
        listViewForSelect = (ListView) findViewById(R.id.collection_listview);
        listViewForDelete = (ListView) findViewById(R.id.collection_listview_delete);
        btnAdd = (Button) findViewById(R.id.collection_add);
        btnMinus = (Button) findViewById(R.id.collection_minus);
        btnAdd.setTypeface(font);
        btnMinus.setTypeface(font);
        btnNew = (Button) findViewById(R.id.collection_btn_new);
        editText = (EditText) findViewById(R.id.et_newCollection);
        btnCancel = (Button) findViewById(R.id.collection_btn_cancel);
        btnDeleteCancel = (Button) findViewById(R.id.collection_delete_btn_cancel);
        btnNew.setTypeface(font);
        editText.setTypeface(font);
        btnCancel.setTypeface(font);
        btnDeleteCancel.setTypeface(font);
        btnDeleteComplete = (Button) findViewById(R.id.collection_delete_complete);
    }

    /**
     * Bound to the Looper of the thread that builds the dialog, it turns each result code into UI
     * changes. Every message first hides progressBar and makes btnCollection clickable again,
     * whatever the code.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            progressBar.setVisibility(View.GONE);
            btnCollection.setClickable(true);
            if (msg.what == 100) {
                // The adapter is rebuilt from the current groupList, because
                // refreshCollectionGroup replaces the list object rather than filling the old one.
                collectionAdapter = new CollectionAdapter(groupList);
                listViewForSelect.setAdapter(collectionAdapter);
                waitLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
                // With a single group the delete pane, which leaves out the first group, would be
                // empty, so the minus button is hidden.
                if (groupList.size() == 1) {
                    btnMinus.setVisibility(View.GONE);
                } else {
                    btnMinus.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == -100) {
                // -100 comes from a failed load or a failed delete pass; msg.obj carries the text
                // to show, and then the dialog closes.
                waitLayout.setVisibility(View.GONE);
                Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                dismiss();
            } else if (msg.what == 400) {//新建分组
                // A successful create also counts as collecting the document. If the button
                // already shows the collected glyph, only the group creation is reported;
                // otherwise the button is switched to that glyph.
                if (context.getString(R.string.btn_collection_x_b).equals(btnCollection.getText().toString())) {
                    Toast.makeText(context, "新建分组成功", Toast.LENGTH_SHORT).show();
                } else {
                    btnCollection.setTypeface(font);
                    btnCollection.setText(context.getString(R.string.btn_collection_x_b));
                    Toast.makeText(context, "新建分组、收藏成功", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == -400) {
                Toast.makeText(context, "新建分组失败，请稍后再试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 300) {
                btnCollection.setTypeface(font);
                btnCollection.setText(context.getString(R.string.btn_collection_x_b));
                Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == -300) {
                Toast.makeText(context, "收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 500) {
                btnCollection.setTypeface(font);
                btnCollection.setText(context.getString(R.string.btn_collection_x));
                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
            } else if (msg.what == -500) {
                Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 600) {//删除分组
                // obj is 1 only when every checked group was deleted. After a success the
                // collected state is fetched again, because the deleted groups may have held the
                // document.
                int res = (Integer) msg.obj;
                if (res == 1) {
                    new checkCollect().execute();
                    Toast.makeText(context, "删除分组成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "删除分组失败", Toast.LENGTH_SHORT).show();
                }
            }
            super.handleMessage(msg);
        }

    };

    private void setListener() {
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The add and delete panes replace the list pane rather than stacking over it; the
                // cancel buttons reverse the swap.
                listViewLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listViewLayout.setVisibility(View.GONE);
                listViewDeleteLayout.setVisibility(View.VISIBLE);
                // The adapter is rebuilt on each visit with hideHead true, so the first group
                // never appears for deletion.
                deleteAdapter = new SelectAdapter(groupList, true);
                listViewForDelete.setAdapter(deleteAdapter);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                addLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
            }
        });

        btnDeleteCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listViewDeleteLayout.setVisibility(View.GONE);
                listViewLayout.setVisibility(View.VISIBLE);
            }
        });

        btnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The trimmed check refuses blank input, but isExistCol compares the untrimmed
                // text and the URL sends it as typed, percent-encoded by Uri.encode. Example:
                // docid 42, type 1 and the name Work give CREATE_GROUP +
                // docid=42&listname=Work&type=1, which is reported to handler as 400 or -400.
                newListName = editText.getText().toString();
                if (!"".equals(newListName.trim())) {
                    if (!isExistCol(newListName)) {
                        btnCollection.setClickable(false);
                        progressBar.setVisibility(View.VISIBLE);
                        // The dialog closes before the request is sent; the result arrives through
                        // handler and only touches btnCollection, progressBar and toasts.
                        dismiss();
                        String url = ApiUrls.CREATE_GROUP + "docid=" + docid + "&listname=" + Uri.encode(newListName)
                                + "&type=" + type;
                        startThread(url, 400);
                    } else {
                        Toast.makeText(context, "收藏夹已存在", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.enterCollect), Toast.LENGTH_SHORT).show();
                    editText.setText("");
                }
            }
        });

        btnDeleteComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If nothing is checked, the dialog just returns to the list pane; otherwise a
                // confirmation dialog starts the delete pass.
                if (isDelExist()) {
                    AlertDialog.Builder builder = Tool.instance().getBuilder(context,
                            context.getResources().getString(R.string.toasts),
                            context.getResources().getString(R.string.delFolder));
                    builder.setPositiveButton(context.getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismiss();
                                    progressBar.setVisibility(View.VISIBLE);
                                    new CollectionDeleteThread().start();
                                }
                            });
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel), null)
                            .create().show();
                } else {
                    listViewDeleteLayout.setVisibility(View.GONE);
                    listViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        listViewForSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btnCollection.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                String url = "";
                int message = 0;

                // A missing docInList counts as not collected. Tapping the group that holds the
                // document cancels the collection (code 500). Tapping any other group is refused
                // while some group holds the document, so this path adds the document to at most
                // one group (code 300).
                String todo = groupList.get(position).get("docInList") != null ? groupList.get(position).get("docInList").toString()
                        : "";
                if (todo.equals("true")) {
                    url = ApiUrls.CANCEL_COLLECTION;
                    message = 500;
                } else {
                    for (Map<String, Object> item : groupList) {
                        if ("true".equals(String.valueOf(item.get("docInList")))) {
                            Toast.makeText(context, "请勿重复收藏", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    url = ApiUrls.ADD_COLLECTION;
                    message = 300;
                }
                // Example: docid 42, type 1, and a tap on position 2 whose listId is 7 give
                // ADD_COLLECTION + docid=42&type=1&listid=7. A tap on position 0 sends no listid.
                url += ("docid=" + docid);
                url += "&type=" + type;
                if (position > 0) {
                    listid = groupList.get(position).get("listId").toString();
                    url += ("&listid=" + listid);
                }
                dismiss();
                startThread(url, message);
            }
        });

        listViewForDelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectListItemViewsHolder holder = null;
                holder = (SelectListItemViewsHolder) view.getTag();
                // The delete list leaves out the first group, so row position maps to groupList
                // index position + 1. The mark is stored as the string checkflag in that group's
                // map, where isDelExist and CollectionDeleteThread read it.
                holder.checkBox.toggle();
                if (holder.checkBox.isChecked()) {
                    groupList.get(position + 1).put("checkflag", "true");
                } else {
                    groupList.get(position + 1).put("checkflag", "false");
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the field at 50 characters by cutting the character before the cursor.
                // Example: typing a 51st character at the end leaves start and end at 51, so [50,
                // 51) is cut, the text is set back and the cursor goes to 50. setText fires this
                // watcher again, but the length is then 50, so nothing more happens.
                String editStr = editText.getText().toString();
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                if (editStr.length() > 50) {//如果大于50个字符，进行删除操作
                    s.delete(selectionStart - 1, selectionEnd);
                    editText.setText(s);
                    editText.setSelection(50);//设置光标在最后
                }
            }
        });
    }

    /**
     * 判断收藏夹名是否已存在
     */
    private boolean isExistCol(String listColName) {
        // An exact, case-sensitive match of the typed name against each group's listName. Groups
        // with no listName never match, and any exception counts as not found.
        try {
            try {
                if (groupList != null) {
                    for (Map<String, Object> col : groupList) {
                        if (col.get("listName") != null && col.get("listName").equals(listColName))
                            return true;
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 判断删除清单是否可以启用删除框
     */
    private boolean isDelExist() {
        // Counts the groups whose checkflag reads "true"; a single marked group is enough to allow
        // the delete confirmation.
        int ind = 0;
        for (int i = 0; i < groupList.size(); i++) {
            Object listId = groupList.get(i).get("checkflag");
            if (listId != null && listId.toString().equals("true"))
                ind++;
        }
        if (ind != 0)
            return true;
        return false;
    }

    /**
     * Holds the two text views of a select row and stores itself as the row's tag, so recycled
     * rows skip the view lookups.
     */
    private final class CollectionListItemViewsHolder {
        TextView nameView;
        TextView starView;

        public CollectionListItemViewsHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.collection_item_name);
            starView = (TextView) view.findViewById(R.id.collection_item_star);
            view.setTag(this);
        }
    }


    /**
     * Lists every group, including the first, with its name and a star glyph that shows whether
     * the document is in that group.
     */
    class CollectionAdapter extends BaseAdapter {

        private List<Map<String, Object>> groupList;

        public CollectionAdapter(List<Map<String, Object>> groupList) {
            this.groupList = groupList;
        }

        public int getCount() {
            return groupList.size();
        }

        public Object getItem(int position) {
            return groupList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            CollectionListItemViewsHolder holder = null;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.collection_items, null);

                holder = new CollectionListItemViewsHolder(convertView);

            } else {

                holder = (CollectionListItemViewsHolder) convertView.getTag();
            }

            // A group with no listName is shown under the fixed default label and sets
            // hasDefaultCollection.
            String text = "";
            Object name = groupList.get(position).get("listName");
            if (name != null) {
                text = name.toString();
            } else {
                text = "默认";
                hasDefaultCollection = true;
            }

            holder.nameView.setText(text);
            holder.starView.setTypeface(font);

            name = groupList.get(position).get("listId");
            String listId = "";
            if (name != null) {
                listId = name.toString();
            }
            // The collected glyph is shown only when the group's docInList reads "true"; any other
            // value shows the empty glyph.
            if (Tool.instance().getString(groupList.get(position).get("docInList")).equals("true")) {
                holder.starView.setTypeface(font);
                holder.starView.setText(context.getResources().getString(R.string.btn_collection_x_b));
            } else {
                holder.starView.setTypeface(font);
                holder.starView.setText(context.getResources().getString(R.string.btn_collection_x));
            }

            return convertView;
        }

        /**
         * Returns true when some group's docInList, read as a string, equals docID.
         */
        private boolean inlist(String docID) {
            for (int i = 0; i < groupList.size(); i++) {
                String name = "";
                Object o = groupList.get(i).get("docInList");
                if (o != null) {
                    name = o.toString();
                }
                if (name.equals(docID)) {
                    return true;
                }
            }
            return false;
        }
    }

    private final class SelectListItemViewsHolder {
        TextView nameView;
        CheckBox checkBox;
    }

    /**
     * Lists groups with a checkbox for deletion. With hideHead it leaves out the first entry by
     * reporting one row fewer and reading each row from the next index.
     */
    class SelectAdapter extends BaseAdapter {

        private List<Map<String, Object>> list;
        private boolean hideHead = false;

        public SelectAdapter(List<Map<String, Object>> list, boolean hideHead) {
            this.list = list;
            this.hideHead = hideHead;
        }

        public int getCount() {
            if (hideHead) {
                // Example: four groups with hideHead give three rows, and rows 0 to 2 show groups
                // 1 to 3.
                return list.size() - 1;
            }
            return list.size();
        }

        public Object getItem(int position) {
            if (hideHead) {
                return list.get(position + 1);
            }
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            SelectListItemViewsHolder holder = null;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.collection_delete_item, null);

                holder = new SelectListItemViewsHolder();

                holder.nameView = (TextView) convertView.findViewById(R.id.delete_list_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.delete_list_item);

                convertView.setTag(holder);

            } else {

                holder = (SelectListItemViewsHolder) convertView.getTag();
            }
            // The guard keeps the shifted index inside the list. Example: with size 4, row 2 reads
            // index 3.
            if (hideHead && position < list.size() - 1) {
                position++;
            }
            Object name = list.get(position).get("listName");
            String text = name != null ? name.toString() : "默认";
            holder.nameView.setText(text);

            return convertView;
        }
    }

    /**
     * Runs a GET in the background and posts message when the response's "ret" is above zero. It
     * posts -message when ret is 0 or below, which includes an unparsable response or a missing "ret",
     * and also when an exception is thrown.
     */
    private void startThread(final String url, final int message) {

        // Each request gets its own plain thread; handler carries the result back to its own
        // Looper.
        new Thread() {

            @Override
            public void run() {

                try {
                    String res = ApiUrls.request(context, Tool.instance().replaceBlank(url), null, false);
                    int ret = 0;
                    Object objRet;
                    Map<String, Object> resultMap = JsonConvertor.getMap(res);
                    if (resultMap != null) {
                        objRet = resultMap.get("ret");
                        if (objRet != null) {
                            // Example: a ret of "2" posts message. A ret of "0" skips this branch
                            // and leaves the check below to post -message.
                            ret = Integer.parseInt(objRet.toString());//返回的ret值
                            if (ret > 0) {
                                handler.sendEmptyMessage(message);
                            }
                        }
                    }
                    if (ret <= 0) {
                        handler.sendEmptyMessage(-message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-message);
                }
            }
        }.start();

    }

    /**
     * Deletes each checked group in turn, one DELETE_GROUP request per listId, then posts 600 with
     * 1 only if every reply had a positive ret. Example: three checked groups that reply 1, 1 and
     * 0 post 600 with 0. With nothing checked, no message is posted and only progressBar is
     * hidden.
     */
    class CollectionDeleteThread extends Thread {

        @Override
        public void run() {
            try {
                String res = "";
                int checkedCount = 0;
                int success = 1;
                Map<String, Object> resultMap = null;
                for (int i = 0; i < groupList.size(); i++) {
                    Object flag_boolean = groupList.get(i).get("checkflag");
                    String checkflag = "";
                    if (flag_boolean != null) {
                        checkflag = flag_boolean.toString();
                    }
                    if (checkflag.equals("true")) {//复选框选中
                        checkedCount++;
                        String listid = groupList.get(i).get("listId").toString();
                        res = ApiUrls.fetch(ApiUrls.DELETE_GROUP + listid, context);
                        resultMap = JsonConvertor.getMap(res);
                        Object num = resultMap.get("ret");
                        int ret;
                        if (num != null) {
                            // ret is read with a cast, so the reply must carry it as an Integer;
                            // anything else throws into the catch below, which posts -100 and
                            // closes the dialog. A missing ret is treated as -1, a failure.
                            ret = (Integer) num;
                            if (ret <= 0) {
                                success = 0;
                            }
                        } else {
                            ret = -1;
                        }
                        if (ret == -1) {
                            success = 0;
                        }
                    }
                }
                if (checkedCount != 0) {
                    Message msg = new Message();
                    msg.what = 600;
                    msg.obj = success;
                    handler.sendMessage(msg);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.obj = "删除分组操作异常";
                msg.what = -100;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 刷新收藏分组
     */
    private void refreshCollectionGroup() {
        // Loads the groups for docid off the main thread and replaces groupList with the "lists"
        // array of the response, then posts 100 to show them. A null response keeps the current
        // list. An exception is logged and posts -100, which closes the dialog.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = ApiUrls.COLLECTION_GROUPS;
                    String res = "";
                    url += docid;
                    url += "&type=" + type;
                    res = ApiUrls.fetch(url, context);
                    if (res != null) {
                        groupList = JsonConvertor.getList(res, "lists");
                    }
                    handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tool.instance().saveCrashInfo2File(e, context);
                    Message msg = new Message();
                    msg.obj = "加载分组失败";
                    msg.what = -100;
                    handler.sendMessage(msg);
                }
            }
        }.start();

    }

    /**
     * Asks the server whether the document is saved and sets btnCollection to the filled or empty
     * glyph according to the boolean saved field. A failed fetch leaves result empty, which the
     * JSONObject constructor rejects; the JSONException is caught and the button keeps its text.
     */
    private class checkCollect extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            String url = ApiUrls.CHECK_COLLECTION;
            url = url + docid;
            url += "&type=" + type;
            String result = "";
            try {
                result = ApiUrls.fetch(url, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    btnCollection.setTypeface(font);
                    JSONObject object = new JSONObject(result);
                    boolean exit = object.getBoolean("saved");
                    if (exit) {
                        btnCollection.setText(context.getString(R.string.btn_collection_x_b));
                    } else {
                        btnCollection.setText(context.getString(R.string.btn_collection_x));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
