/*
 * Records column clicks as rows of the local SQLite table column_name_clicklog, then uploads the
 * current user's rows as a JSON array and deletes them once the server answers with a positive
 * ret. recordClick and uploadClickLogs each start a new thread. Saving runs saveClickLog, which
 * calls insertClickLog at most once a minute per user and column. Uploading runs
 * uploadPendingLogs, postClickLogs, toJsonString and then an asynchronous Retrofit callback. Rows
 * are written as null, userId, createTime in milliseconds, columnId, column name and an empty
 * string, and are read back by those positions.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.obdenix.app.zhiqiu.R;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.net.HomeDataService;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.util.UserHabit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitClicklogUtil {
    private static SubmitClicklogUtil instance;  //单例

    //获取单例
    public static SubmitClicklogUtil getInstance() {
        if (instance == null) {
            instance = new SubmitClicklogUtil();
        }
        return instance;
    }

    //记录点击日志
    public void recordClick(final Context context, final int columnId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locking on the class serialises saves from concurrent clicks, so the
                    // read-newest-then-insert check cannot interleave. A failure is printed and
                    // that click is dropped.
                    synchronized (SubmitClicklogUtil.class) {
                        saveClickLog(context, columnId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //保存点击日志
    private void saveClickLog(Context context, int columnId) {
        if (context == null) {
            return;
        }
        String[] columnNameArray = context.getResources().getStringArray(R.array.column_name_array);
        long createTime = System.currentTimeMillis();
        // Without a host user, rows are keyed by the empty userId.
        String userId = "";
        if (UserHabit.getHostUserInfo() != null) {
            userId = UserHabit.getHostUserInfo().getUserId();
        }
        SQLiteDatabase sqLiteDatabase = com.obdenix.brokermarkclient.tool.Tool.getSqLiteDatabase(context);
        try {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                String sql = "select * from column_name_clicklog where userId=? and columnId=? order by createTime desc limit 1";
                Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{userId, columnId + ""});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String lastTime = cursor.getString(2);
                    // Inserts only if 60,000 ms or more have passed since the createTime at index
                    // 2. With a last time of 1,000,000, a click at 1,059,999 is skipped and a
                    // click at 1,060,000 is recorded.
                    if (createTime - Tool.getInstance().parseLong(lastTime) >= 60 * 1000) {
                        insertClickLog(context, userId, columnId, columnNameArray);
                    }
                } else {
                    insertClickLog(context, userId, columnId, columnNameArray);
                }
                if (cursor != null) {
                    cursor.close();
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
     * Opens its own database handle, even while saveClickLog holds one, and closes it. columnId is
     * 1-based against the name array: 1 stores columnNameArray[0]. A columnId of 0 or one past the
     * array length throws ArrayIndexOutOfBoundsException, which is printed, and nothing is stored.
     */
    private void insertClickLog(Context context, String userId, int columnId, String[] columnNameArray) {
        SQLiteDatabase sqLiteDatabase = com.obdenix.brokermarkclient.tool.Tool.getSqLiteDatabase(context);
        try {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                String sql = "insert into column_name_clicklog values(?,?,?,?,?,?)";
                // createTime is read from the clock again here, so it can be slightly later than
                // the time saveClickLog checked.
                sqLiteDatabase.execSQL(sql, new String[]{null, userId, System.currentTimeMillis() + "", columnId + "", columnNameArray[columnId - 1], ""});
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
     * This upload thread does not take the class lock that recordClick uses.
     */
    public void uploadClickLogs(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadPendingLogs(context);
            }
        }).start();
    }

    private void uploadPendingLogs(Context context) {
        String userId = "";
        if (UserHabit.getHostUserInfo() != null) {
            userId = UserHabit.getHostUserInfo().getUserId();
        }
        SQLiteDatabase sqLiteDatabase = com.obdenix.brokermarkclient.tool.Tool.getSqLiteDatabase(context);
        List<Map<String, String>> arrayList = new ArrayList<>();
        try {
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                // Reads every stored row for the current user, not just those since the last
                // upload.
                String sql = "select * from column_name_clicklog where userId=?";
                Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{userId});
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        Map<String, String> message = new HashMap<>();
                        // Each message carries appId "20", the userId, createTime from index 2,
                        // and columnName as "columnId.name" from indexes 3 and 4. For example,
                        // column 3 named News gives "3.News".
                        message.put("appId", 20 + "");
                        message.put("userId", userId);
                        message.put("createTime", cursor.getString(2));
                        message.put("columnName", cursor.getString(3) + "." + cursor.getString(4));
                        arrayList.add(message);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        // Posts only when rows were read; the database handle is already closed here.
        if (arrayList.size() > 0) {
            postClickLogs(context, arrayList, userId);
        }
    }

    // 上传点击日志数据
    private void postClickLogs(final Context context, final List<Map<String, String>> messages, final String userId) {
        String strEntity = toJsonString(messages);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
        HomeDataService service = HttpReqBaseApi.getInstance().createService(HomeDataService.class);
        service.getUploadClickLogData(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An unsuccessful response has a null body(), so the NullPointerException is
                    // caught below and nothing is deleted.
                    String strEntity = response.body().string();
                    Log.d("SubmitClicklogUtil", "RetroFit2.0 :RetroGetLogin: " + strEntity);
                    if (strEntity != null && !strEntity.equals("")) {
                        Gson gson = new Gson();
                        HttpResult result = gson.fromJson(strEntity, HttpResult.class);
                        // Only a parsed HttpResult with ret above 0 counts as accepted; otherwise
                        // the rows wait for the next upload.
                        if (result != null && result.ret > 0) {
                            SQLiteDatabase sqLiteDatabase = com.obdenix.brokermarkclient.tool.Tool.getSqLiteDatabase(context);
                            try {
                                if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                                    // Deletes only the rows that were included in this upload.
                                    for (Map<String, String> message : messages) {
                                        // Rows match on userId and createTime, so another row of
                                        // this user with the same millisecond time is removed too.
                                        sqLiteDatabase.delete("column_name_clicklog", "userId=? and createTime=?", new String[]{userId, message.get("createTime")});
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the rows in the table for the next uploadPendingLogs.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //上传的点击日志数据转jsonString
    private String toJsonString(List<Map<String, String>> messages) {
        // Builds the JSON by hand: each message becomes an object of four string fields followed
        // by a comma, and the final comma is cut, so an empty list yields "[]". Only columnName
        // has double quotes removed; other values go in as they are.
        StringBuffer strJo = new StringBuffer("");
        strJo.append("[");
        if (messages.size() > 0) {
            for (Map<String, String> message : messages) {
                strJo.append("{\"appId\":\"" + message.get("appId") + "\","
                        + "\"userId\":\"" + message.get("userId") + "\","
                        + "\"createTime\":\"" + message.get("createTime") + "\","
                        + "\"columnName\":\"" + message.get("columnName").replaceAll("\"", "") + "\"},");
            }
            String str = strJo.substring(0, strJo.length() - 1);
            strJo = new StringBuffer(str);
        }
        strJo.append("]");
        return strJo.toString();
    }

}
