/*
 * A started service that refreshes three reference lists on a background thread each time it
 * starts: the right list, industries and columns. Each body is fetched in turn. If it is neither
 * null nor an error result, it is saved through LocalDataStore and parsed into a static list on
 * ApiUrls. The service stops itself when the thread finishes.
 */
package com.obdenix.brokermarkclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obdenix.brokermarkclient.util.ApiUrls;
import com.obdenix.brokermarkclient.util.JsonConvertor;
import com.obdenix.brokermarkclient.util.LocalDataStore;

public class UpdateDataService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        //后台刷新权限、行业板块和栏目列表
        new Thread() {
            @Override
            public void run() {
                try {
                    String url_right_list = ApiUrls.fetchJson(ApiUrls.rightListUrl, UpdateDataService.this);
                    // A null or error body is skipped, so the stored copy and the static list keep
                    // their earlier values.
                    if (url_right_list != null && !ApiUrls.isErrorResult(url_right_list)) {
                        Log.v("tags", "后台更新权限列表" + url_right_list);
                        LocalDataStore.saveRightList(UpdateDataService.this, url_right_list);
                        ApiUrls.rightList = JsonConvertor.getList(url_right_list, "rightlist");
                    }


                    String url_industry = ApiUrls.fetchJson(ApiUrls.industryListUrl, UpdateDataService.this);
                    if (url_industry != null && !ApiUrls.isErrorResult(url_industry)) {
                        Log.v("tags", "后台更新行业板块列表" + url_industry);
                        LocalDataStore.saveIndustries(UpdateDataService.this, url_industry);
                        ApiUrls.industries = JsonConvertor.getList(url_industry, "industries");
                    }

                    String url_column = ApiUrls.fetchJson(ApiUrls.columnListUrl, UpdateDataService.this);
                    if (url_column != null && !ApiUrls.isErrorResult(url_column)) {
                        Log.v("tags", "后台更新栏目列表" + url_column);
                        LocalDataStore.saveColumns(UpdateDataService.this, url_column);
                        ApiUrls.columns = JsonConvertor.getList(url_column, "columns");
                    }

                } catch (Exception e) {
                    // An exception in one step skips every later fetch.
                    Log.v("tags", "后台更新异常");
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the service stops whether the fetches succeed or fail.
                    UpdateDataService.this.stopSelf();
                }
            }
        }.start();
    }

}
