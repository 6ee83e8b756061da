/*
 * Holds a list of SubscribeOpenResult entries, a list of remark strings and PrBean paging data,
 * and offers getRemarks to copy the remarks with or without filtering.
 */
package com.obdenix.brokermarkclient.data.model.mysubscribe;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeOpenListResult extends HttpResult {
    public List<SubscribeOpenResult> openSubs;
    public List<String> openRemarks;
    public PrBean pr;

    public static class PrBean {

        public int page;
        public int pageSize;
        public int totalPage;
        public int totalResults;
        public boolean asc;
        public boolean firstPage;
        public boolean lastPage;
        public int end;
        public int start;
    }

    /**
     * 返回remarks
     * @param filter 是否过滤空项及“上市公司及发债主体”项
     * @return
     */
    public List<String> getRemarks(boolean filter) {
        // A new list is built on every call, so changes to the result never reach openRemarks;
        // openRemarks must be non-null because its size is read directly.
        List<String> newRemarks = new ArrayList<>();
        for (int i = 0; i < openRemarks.size(); i++) {
            String remark = openRemarks.get(i);
            if (filter) {
                // With filter true, null or empty remarks and any remark containing the phrase are
                // dropped, so ["a", "", null] gives ["a"]; with filter false every entry, nulls
                // included, is copied in order.
                if ( !TextUtils.isEmpty(remark) && !remark.contains("上市公司及发债主体")) {
                    newRemarks.add(remark);
                }
            } else {
                newRemarks.add(remark);
            }
        }
        return newRemarks;
    }
}
