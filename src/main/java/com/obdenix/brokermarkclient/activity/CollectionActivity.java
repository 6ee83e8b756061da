/*
 * Shows the user's collection folders in a pull-to-refresh list and lets the user open, rename or
 * delete a folder. Folder data is fetched on an AsyncTask into the shared folders list. Rename and
 * delete run on plain threads. All three send their results to handler2 under separate what codes,
 * and handler2 rebuilds the adapter or shows a toast and calls autoRefresh, which reloads the
 * list. The editMode flag and the mode string gate the click and long-click handlers, so taps are
 * ignored while rows show delete icons or the rename sheet is open.
 */
package com.obdenix.brokermarkclient.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.zalratec.utils.ToastUtil;
import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.CommonUtil;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.bean.HotReportInfo;
import com.obdenix.brokermarkclient.widget.RefreshListView;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;
import com.obdenix.brokermarkclientv2.utils.SubmitClicklogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：我的收藏模块
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Folder maps parsed from the server's "lists" array; the keys read here are listId, listName
     * and reportCount. Each successful load swaps in a new list object rather than clearing this
     * one.
     */
    private List<Map<String, Object>> folders = new ArrayList<>();
    /**
     * Null until the first load message arrives; onClick returns early while it is null.
     */
    private FolderAdapter adapter;
    @BindView(R.id.collection_mylist_listview)
    RefreshListView collectionListView;
    /**
     * Loaded once in onCreate and applied to the rename sheet's two buttons.
     */
    private Typeface typeface;
    /**
     * True while rows show delete icons instead of counts; it blocks click and long-click and is
     * flipped back after a successful delete.
     */
    private boolean editMode;
    /**
     * Either "NORMAL" or "RENAME". It is set to RENAME when the rename sheet opens and reset by
     * the sheet's dismiss listener; the Ok button acts only in RENAME.
     */
    private String mode = "NORMAL";
    /**
     * Kept so onClick can retitle the first menu item when edit mode toggles.
     */
    private Menu optionsMenu;

    /**
     * Message codes that tell handler2 whether a result came from loading, renaming or deleting.
     */
    private final int loadWhat = 100;
    private final int renameWhat = 200;
    private final int deleteWhat = 300;

    /**
     * Created during construction with the no-argument constructor, so it handles messages on the
     * activity's UI looper, and worker threads can update views only by posting to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity has started finishing are dropped, so views
            // that are being torn down are not touched.
            if (isFinishing()) {
                return;
            }
            hideLoading();
            if (msg.what == loadWhat) {
                hideLoading();
                // A fresh adapter is needed because loadFolders replaces the folders object and
                // the old adapter still holds the previous list. invalidateOptionsMenu reruns
                // onCreateOptionsMenu, so the edit item appears once more than one folder exists.
                adapter = new FolderAdapter(folders);
                collectionListView.setAdapter(adapter);
                invalidateOptionsMenu();
            } else if (msg.what == renameWhat) {
                // The worker puts an Integer in obj: 1 on success and 0 on any failure or
                // exception.
                long result = Tool.instance().getInt(msg.obj);
                if (1 == result) {
                    ToastUtil.getInstance().showToast(R.string.collect_group_rename_success);
                    collectionListView.autoRefresh();
                } else {
                    ToastUtil.getInstance().showToast(R.string.collect_group_rename_fail);
                }
            } else if (msg.what == deleteWhat) {
                long result = Tool.instance().getInt(msg.obj);
                if (1 == result) {
                    collectionListView.setRefreshable(true);
                    ToastUtil.getInstance().showToast(R.string.collect_group_delete_success);
                    // A successful delete leaves edit mode and re-enables pull-to-refresh, which
                    // was disabled on entering edit mode.
                    editMode = !editMode;
                    collectionListView.autoRefresh();
                } else {
                    ToastUtil.getInstance().showToast(R.string.collect_group_delete_fail);
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        MenuInflater mi = getMenuInflater();
        // The edit item is offered only when there are at least two folders, because the adapter
        // never shows a delete icon at position 0.
        if (folders != null && folders.size() > 1) {
            mi.inflate(R.menu.mysubscribe_toolbar_menu, menu);
            // Removing the icon and setting a title makes the first item show as a text button.
            menu.getItem(0).setIcon(null);
            menu.getItem(0).setTitle(R.string.editUpdate);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        initData();
    }

    @Override
    protected void initData() {
        setToolbarHtmlTitle(getResources().getString(R.string.top_panel_collection));
        editMode = false;
        // Both a manual pull and autoRefresh reload the whole list; nothing happens at the end of
        // the scroll because the list is not paged.
        collectionListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFolders();
            }

            @Override
            public void onAutoRefresh() {
                loadFolders();
            }

            @Override
            public void OnScrollToEnd() {
            }
        });
        /*
         * 单击
         */
        collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps are ignored while delete icons are showing or the rename sheet is open.
                if (editMode || !("NORMAL".equals(mode))) {
                    return;
                }
                if (folders != null) {
                    // List positions run one ahead of folder indexes, so position 1 is folders
                    // index 0; the range check drops the leading row and any position past the
                    // data.
                    int index = position - 1;
                    if (index < 0 || index >= folders.size()) {
                        return;
                    }
                    // A folder without a listId keeps the base URL and the normalCollect label.
                    // For example, listId 42 with listName "Tech" gives FOLDER_DETAIL_URL +
                    // "&listid=42" and the condition "收藏夹 Tech".
                    String url = ApiUrls.FOLDER_DETAIL_URL;
                    String condition = getResources().getString(R.string.normalCollect);
                    //自定义收藏夹URL拼接
                    if (folders.get(index).get("listId") != null) {
                        url += "&listid=" + Tool.instance().getString(folders.get(index).get("listId"));
                        condition = "收藏夹 " + Tool.instance().getString(folders.get(index).get("listName"));
                    }
                    Intent intent = new Intent(CollectionActivity.this, CollectionFolderDetailsActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("listid", Tool.instance().getString(folders.get(index).get("listId")));
                    intent.putExtra("condition", condition);
                    if (folders != null) {
                        // A summary of every folder, not just the tapped one, is sent to the
                        // detail screen as parcelables.
                        ArrayList<HotReportInfo> collectionList = new ArrayList<>();
                        for (Map<String, Object> info : folders) {
                            if (info == null) {
                                continue;
                            }
                            HotReportInfo listInfo = new HotReportInfo();
                            // The badge text is capped: a count of 0 or less gives "", 7 gives "7"
                            // and 150 gives "99+".
                            long count = Tool.instance().getLong(info.get("reportCount"));
                            if (count <= 0) {
                                listInfo.setCount("");
                            } else if (count > 99) {
                                listInfo.setCount("99+");
                            } else {
                                listInfo.setCount(Tool.instance().getString(count));
                            }
                            // A missing key becomes an empty string instead of being concatenated
                            // into the field.
                            if (info.containsKey("listId") && !TextUtils.isEmpty("" + info.get("listId"))) {
                                listInfo.setListId("" + info.get("listId"));
                            } else {
                                listInfo.setListId("");
                            }
                            if (info.containsKey("listName") && !TextUtils.isEmpty("" + info.get("listName"))) {
                                listInfo.setListName("" + info.get("listName"));
                            } else {
                                listInfo.setListName("");
                            }
                            collectionList.add(listInfo);
                        }
                        intent.putParcelableArrayListExtra("collectionList", collectionList);
                    }
                    intent.putExtra("isCollection", true);
                    startActivity(intent);
                    // When this activity is embedded in a parent activity, the slide animation has
                    // to be applied to the parent for it to take effect.
                    if (null != getParent()) {
                        getParent().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    } else {
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                }
            }
        });
        /*
         * 长按弹出重命名对话框
         */
        collectionListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returning true consumes the long press in every branch, so no ordinary click
                // follows it.
                if (editMode || !("NORMAL".equals(mode))) {
                    return true;
                }
                // Same one-row offset and range check as in the click handler.
                int index = position - 1;
                if (index < 0 || index >= folders.size()) {
                    return true;
                }
                //仅自定义收藏夹可重命名
                if (!TextUtils.isEmpty(Tool.instance().getString(folders.get(index).get("listId")))) {
                    // Refresh is paused and mode set to RENAME before the sheet opens; the sheet's
                    // dismiss listener restores both.
                    collectionListView.setRefreshable(false);
                    mode = "RENAME";
                    showRenameDialog(Tool.instance().getString(folders.get(index).get("listName")), Tool.instance().getString
                            (folders.get(index).get("listId")));
                }
                return true;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_collection;
    }


    @Override
    protected void initViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the detail screen when the user comes
        // back.
        showLoading();
        loadFolders();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadFolders() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String folderJsonData = ApiUrls.getResponse(ApiUrls.FOLDER_LIST_URL, CollectionActivity.this);
                    // A null response leaves the previous list in place, but loadWhat is still
                    // sent, so the adapter is rebuilt over the old data.
                    if (folderJsonData != null) {
                        folders = new ArrayList<>();
                        Map<String, Object> folderMap = JsonConvertor.getMap(folderJsonData);
                        Object tempListObject2 = folderMap.get("lists");
                        if (tempListObject2 != null) {
                            folders.addAll(JsonConvertor.jsonArray2List(tempListObject2.toString()));
                        }
                    }
                    // The adapter is built in handler2 on the UI thread, not here on the worker
                    // thread.
                    handler2.sendEmptyMessage(loadWhat);
                } catch (Exception e) {
                    e.getStackTrace();
                    // On an exception no loadWhat is sent and the error is written to a crash
                    // file; onPostExecute still runs and ends the refresh indicator.
                    hideLoading();
                    Tool.instance().saveCrashInfo2File(e, CollectionActivity.this);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // A click-log entry is recorded each time a load finishes, whether or not it
                // succeeded.
                SubmitClicklogUtil.getInstance().recordClick(CollectionActivity.this.getApplicationContext(), 25);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The pull-to-refresh indicator is cleared on success and on failure.
                collectionListView.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * Deletes the folder at an adapter position, which indexes folders directly without the
     * list-view offset. A server "ret" of 1 or more counts as success; a null response, a missing
     * ret or any exception reports 0.
     */
    private class DeleteFolderThread extends Thread {
        private int position;

        DeleteFolderThread(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = deleteWhat;
            try {
                Map<String, Object> folderMap = folders.get(position);
                String listId = Tool.instance().getString(folderMap.get("listId"));
                String folderJsonData = ApiUrls.getResponse(ApiUrls.FOLDER_DELETE_URL + listId, CollectionActivity.this);
                int result = 0;
                if (folderJsonData != null) {
                    Map<String, Object> cloudData = JsonConvertor.getMap(folderJsonData);
                    Object ret = cloudData.get("ret");
                    if (ret != null) {
                        // A ret that is not an Integer throws here, and the catch below reports
                        // failure.
                        int cloudTag = (int) ret;
                        if (cloudTag >= 1) {
                            result = 1;
                        }
                    }
                }
                message.obj = result;
                // A message is sent on both paths, so handler2 always hides the loading indicator
                // that the delete confirmation showed.
                CollectionActivity.this.handler2.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                message.obj = 0;
                CollectionActivity.this.handler2.sendMessage(message);
            }
        }
    }

    /**
     * Renames a custom folder through the server. Unlike delete, only a "ret" of exactly 1 counts
     * as success; every other outcome reports 0 to handler2.
     */
    private class RenameFolderThread extends Thread {
        private String listId;
        private String listName;

        RenameFolderThread(String id, String name) {
            this.listId = id;
            this.listName = name;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = renameWhat;
            try {
                String folderJsonData = ApiUrls.getResponse(ApiUrls.FOLDER_RENAME_URL + "listid=" + listId +
                        "&listname=" + CommonUtil.encode(listName), CollectionActivity.this);
                int result = 0;
                if (folderJsonData != null) {
                    Map<String, Object> cloudData = JsonConvertor.getMap(folderJsonData);
                    if (cloudData.get("ret") != null && (int) cloudData.get("ret") == 1) {
                        result = 1;
                    }
                }
                message.obj = result;
                CollectionActivity.this.handler2.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                message.obj = 0;
                CollectionActivity.this.handler2.sendMessage(message);
            }
        }
    }

    /**
     * Renders one row per folder. It keeps its own reference to the list it was given, so it shows
     * that snapshot until handler2 builds a replacement.
     */
    private class FolderAdapter extends BaseAdapter {
        private List<Map<String, Object>> folders;

        FolderAdapter(List<Map<String, Object>> data) {
            this.folders = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.collection_mylist_item, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                // The ViewHolder constructor stored itself as the row's tag, so recycled rows
                // reuse their looked-up views.
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> data = folders.get(position);
            holder.nameView.setText(Tool.instance().getString(data.get("listName")));
            // The delete icon carries its row position so the shared deleteListener knows which
            // folder to remove; adapter positions match folders indexes.
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(deleteListener);
            //编辑模式，同时保证默认收藏夹不能删除
            if (editMode && position != 0) {
                holder.countView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                // An empty count hides the badge, as does a count of 0 or less; 100 or more shows
                // "99+".
                if (TextUtils.isEmpty(Tool.instance().getString(data.get("reportCount")))) {
                    holder.countView.setVisibility(View.GONE);
                } else {
                    int count = Tool.instance().getInt(data.get("reportCount"));
                    if (count <= 0) {
                        holder.countView.setVisibility(View.GONE);
                    } else {
                        if (count > 99) {
                            holder.countView.setText("99+");
                        } else {
                            holder.countView.setText(String.valueOf(count));
                        }
                        holder.countView.setVisibility(View.VISIBLE);
                    }
                }
                holder.deleteView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return folders == null ? 0 : folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0; the click handlers work from positions only.
            return 0;
        }

        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int position = (int) view.getTag();
                AlertDialog.Builder builder = Tool.instance().getBuilder(CollectionActivity.this,
                        getResources().getString(R.string.toasts), getResources().getString(R.string.delFolder));
                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CollectionActivity.this.showLoading();
                        // The delete request starts only after confirmation; handler2 hides the
                        // loading indicator shown here.
                        new DeleteFolderThread(position).start();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), null).create().show();
            }
        };
    }

    /**
     * Caches a row's three child views and attaches itself to the row as its tag.
     */
    private class ViewHolder {
        TextView nameView;
        TextView countView;
        ImageView deleteView;

        ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.collection_mylist_item_listname);
            countView = (TextView) view.findViewById(R.id.collection_mylist_item_count);
            deleteView = (ImageView) view.findViewById(R.id.collection_mylist_item_delete);
            view.setTag(this);
        }
    }

    /**
     * Opens a bottom sheet prefilled with the folder name. Ok sends a rename request only when the
     * cleaned-up new name differs from the prefilled value. Any way of closing the sheet returns
     * the screen to NORMAL mode and re-enables refresh.
     */
    private void showRenameDialog(String name, final String id) {
        if (!TextUtils.isEmpty(name) && name.length() > 15) {
            // Only the first 15 characters are prefilled, so a 17-character name shows its first
            // 15; the comparison below is against this shortened value.
            name = name.substring(0, 15);
        }
        final String listName = name;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.collect_group_rename_dialog, null);
        final EditText editText = (EditText) contentView.findViewById(R.id.new_editText);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.new_btnCancel);
        TextView btnOk = (TextView) contentView.findViewById(R.id.new_btnOk);
        btnCancel.setTypeface(typeface);
        btnOk.setTypeface(typeface);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        /*
         * 确定事件
         */
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stale tap after the mode has already returned to NORMAL does nothing.
                if (!("RENAME".equals(mode))) {
                    return;
                }
                String newName = editText.getText().toString();
                // A blank or whitespace-only entry keeps the sheet open and shows a hint.
                if (TextUtils.isEmpty(newName.trim())) {
                    Tool.instance().showTextToast(CollectionActivity.this, getString(R.string.collect_dialog_create_hint));
                    return;
                }
                newName = Tool.instance().replaceBlank(newName);
                // An unchanged name just closes the sheet without a network call.
                if (!listName.equals(newName)) {
                    CollectionActivity.this.showLoading();
                    new RenameFolderThread(id, newName).start();
                }
                if (!isFinishing()) {
                    // Dismissing fires the dismiss listener, which resets mode and refresh.
                    dialog.dismiss();
                }
            }
        });
        /*
         * 取消事件
         */
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(contentView);
        // This runs for Ok, Cancel, back and outside taps alike, so every exit from the sheet
        // restores NORMAL mode.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mode = "NORMAL";
                collectionListView.setRefreshable(true);
            }
        });
        editText.setText(name);
        editText.setSelection(name.length());
        editText.requestFocus();
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if (isFinishing()) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Toggles delete icons on the rows, pauses pull-to-refresh while editing and switches the
        // menu title between edit and done.
        if (v.getId() == R.id.action_item1) {
            if (adapter == null) {
                return;
            }
            editMode = !editMode;
            if (editMode) {
                optionsMenu.getItem(0).setTitle(R.string.complate);
                collectionListView.setRefreshable(false);
            } else {
                collectionListView.setRefreshable(true);
                optionsMenu.getItem(0).setTitle(R.string.editUpdate);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
