/*
 * Fetches research-report data: an industry list and several kinds of paged report listings, some
 * filtered by organization, id or search settings. Every method builds one call on a service
 * created once in the constructor and hands it to HttpReqBaseApi.executeHttp. The result comes
 * back as the method's return value. The class keeps no state besides the service, so calls can
 * come in any order.
 */
package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstCoverDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.IndustryInfo;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.KanYanBaoDataService;
import com.obdenix.brokermarkclient.data.respository.KanYanBaoDataRepository;

import retrofit2.Call;

public class KanYanBaoDataRepositoryImpl implements KanYanBaoDataRepository {

    private KanYanBaoDataService mKanYanBaoDataService;

    public KanYanBaoDataRepositoryImpl() {
        mKanYanBaoDataService = HttpReqBaseApi.getInstance().createService(KanYanBaoDataService.class);
    }

    @Override
    public IndustryInfo getIndustryList() {
        Call<IndustryInfo> call = mKanYanBaoDataService.getIndustryList();
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public KybDataItem getHotReportItem(int page) {
        // Every paged method passes a fixed 20 right after the page number, so callers pick only
        // the page and never that second value.
        Call<KybDataItem> call = mKanYanBaoDataService.getKybHotData(page, 20);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public KybDataItem getMySelectReportItem(int page) {
        Call<KybDataItem> call = mKanYanBaoDataService.getKybMySelectData(page, 20);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public KybDataItem getKybFirstCoverData(String organization, int page) {
        // organization is forwarded unchanged ahead of the page and the fixed 20.
        Call<KybDataItem> call = mKanYanBaoDataService.getKybFirstCoverData(organization, page, 20);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public FirstCoverDataItem getKybFirstResearchData(String id, int page) {
        // This is the only listing typed to FirstCoverDataItem; the others return KybDataItem.
        Call<FirstCoverDataItem> call = mKanYanBaoDataService.getKybFirstResearchData(id, page, 20);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public KybDataItem getUpGradeReportItem(int page) {
        Call<KybDataItem> call = mKanYanBaoDataService.getKybUpgradedata(page, 20);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public KybDataItem getSellReportItem(int page) {
        Call<KybDataItem> call = mKanYanBaoDataService.getKybSellData(page, 20);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }

    @Override
    public KybDataItem getKybAllData(int page, String searchType, int searchMode) {
        // searchType and searchMode go to the service unchanged, after the page and the fixed 20.
        Call<KybDataItem> call = mKanYanBaoDataService.getKybAllData(page, 20, searchType, searchMode);
        return HttpReqBaseApi.getInstance().executeHttp(call);
    }
}
