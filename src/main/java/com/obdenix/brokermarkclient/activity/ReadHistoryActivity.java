/*
 * Lists the 20 most recent read-history rows from the local SQLite table read_history, newest
 * objid first. Tapping a row opens ReportDetailActivity for that row's docid. The toolbar shows a
 * clear item only while the list is non-empty. Confirming the clear deletes every row, then
 * reloads the list, which also refreshes the menu. onCreate order matters: the ListView must be
 * found before loadHistory sets its adapter, and the item listener reads historyList, which
 * loadHistory fills.
 */
package com.obdenix.brokermarkclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obdenix.brokermarkclient.R;
import com.obdenix.brokermarkclient.systemUtil.ExitApplication;
import com.obdenix.brokermarkclient.tool.Tool;
import com.obdenix.brokermarkclientv2.controllers.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadHistoryActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * One map per history row, filled by cursorToList. It is read by the menu, the adapter and the
     * item clicks. It stays null if no cursor was ever returned.
     */
    private List<Map<String, Object>> historyList;
    private ListView historyListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListAndTitle();
        loadHistory();
        setItemClickListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (historyList != null && historyList.size() > 0) {
            inflater.inflate(R.menu.mysubscribe_toolbar_menu, menu);
            menu.getItem(0).setIcon(null);
            menu.getItem(0).setTitle(R.string.clear);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void setupListAndTitle() {
        historyListView = (ListView) findViewById(R.id.readhistorylist);
        setToolbarHtmlTitle(getResources().getString(R.string.top_panel_history));
    }

    /**
     * Exceptions are printed and swallowed, so a failed query leaves the previous list and adapter
     * in place. The database handle is closed in every case.
     */
    private void loadHistory() {
        SQLiteDatabase sqLiteDatabase = Tool.getSqLiteDatabase(context);
        try {
            if (sqLiteDatabase != null) {
                if (sqLiteDatabase.isOpen()) {
                    String sql = "select * from read_history order by objid desc LIMIT 20";
                    Cursor cursor = sqLiteDatabase.rawQuery(sql,
                            new String[]{});
                    if (cursor != null) {
                        historyList = cursorToList(cursor);
                        cursor.close();
                    }
                    // This asks the system to rebuild the menu so onCreateOptionsMenu sees the
                    // newly loaded list.
                    invalidateOptionsMenu();
                    // The keys map in order to the view ids, so writetime fills time, title fills
                    // title, broker fills menu_brokername, and summary fills summary. The objid
                    // and docid keys are not shown.
                    SimpleAdapter adapterItem = new SimpleAdapter(this,
                            historyList, R.layout.simple_items, new String[]{
                            "writetime", "title", "broker", "summary"
                    }, new int[]{R.id.time, R.id.title,
                            R.id.menu_brokername, R.id.summary});
                    historyListView.setAdapter(adapterItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * 将查询出来的Cursor 数据 转成 list 数据
     *
     * @param cursor 查询结果
     * @return 查询后的list
     */
    private ArrayList<Map<String, Object>> cursorToList(Cursor cursor) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("objid", cursor.getString(0));
            map.put("writetime", cursor.getString(1));
            map.put("title", Html.fromHtml(cursor.getString(2)));
            map.put("broker", cursor.getString(3));
            map.put("summary", cursor.getString(4));
            map.put("docid", cursor.getString(5));
            list.add(map);
        }
        return list;
    }

    private void setItemClickListener() {
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                // The bounds check ignores taps whose position is beyond the current list, for
                // example after a clear has shrunk it.
                if (historyList != null && historyList.size() > position) {
                    String docid = historyList.get(position).get("docid")
                            .toString();
                    Intent intent = new Intent(ReadHistoryActivity.this,
                            ReportDetailActivity.class);
                    intent.putExtra("docid", docid);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id is treated as the clear request. It opens a confirmation rather than
            // deleting right away.
            case R.id.action_item1:
                confirmClearHistory();
                break;
            case R.id.button:
                ExitApplication.getInstance().exit(ReadHistoryActivity.this);
                finish();
                break;
        }
    }

    /**
     * 询问并删除历史记录
     */
    private void confirmClearHistory() {
        // The negative button carries the confirm label and does the delete. The positive button
        // carries cancel and has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = Tool
                .instance()
                .getBuilder(
                        this,
                        getResources().getString(R.string.toasts),
                        "是否清空历史记录");
        builder.setNegativeButton(
                getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SQLiteDatabase sqLiteDatabase = Tool
                                .getSqLiteDatabase(context);
                        try {
                            if (sqLiteDatabase != null) {
                                if (sqLiteDatabase.isOpen()) {
                                    // A null where clause deletes every row in read_history.
                                    // loadHistory then shows the empty list and hides the clear
                                    // item.
                                    sqLiteDatabase
                                            .delete("read_history", null,
                                                    null);
                                    loadHistory();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (sqLiteDatabase != null) {
                                sqLiteDatabase.close();
                            }
                        }
                    }
                });
        builder.setPositiveButton(
                getResources().getString(R.string.cancel), null).create()
                .show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_readhistory;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
