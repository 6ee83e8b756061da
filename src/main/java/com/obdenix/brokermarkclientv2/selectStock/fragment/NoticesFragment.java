/*
 * Sets up the shared report-list base to show company announcements. It supplies a notice adapter
 * and requests three comma-separated type codes in one query. Tapping an item clears userTriggered
 * and downloads the notice.
 */
package com.obdenix.brokermarkclientv2.selectStock.fragment;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.mystock.SelectStockEsResult;
import com.obdenix.brokermarkclientv2.selectStock.adapter.SelectStockNoticeListAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseAdapter;
import com.obdenix.brokermarkclientv2.selectStock.base.SelectStockBaseFragment;
import com.obdenix.brokermarkclientv2.utils.DateUtils;

import java.util.List;

/**
 * 公告fragment
 *
 */
public class NoticesFragment extends SelectStockBaseFragment {

    @Override
    protected SelectStockBaseAdapter createAdapter(Context context, List mlist) {
        return createNoticeAdapter(context, mlist);
    }

    protected SelectStockNoticeListAdapter createNoticeAdapter(Context context, List<SelectStockEsResult.ReportsBean> mlist) {
        return new SelectStockNoticeListAdapter(context, mlist);
    }

    @Override
    protected void onReportClicked(SelectStockEsResult.ReportsBean bean) {
        if (bean == null) {
            return;
        }
        userTriggered = false;
        // createat is formatted as "yyyy-MM-dd HH:mm" and passed along with the id, title, url and
        // page number.
        downloadCompanyNotice(bean.getId(), bean.getTitle(), bean.getUrl(),
                DateUtils.formatDate(bean.getCreateat(), "yyyy-MM-dd HH:mm"), bean.getPageNum());
    }

    @Override
    protected String getTypeCodes() {
        return "BULLETIN,THIRDMARKETGG,HKMARKETGG";
    }
}
