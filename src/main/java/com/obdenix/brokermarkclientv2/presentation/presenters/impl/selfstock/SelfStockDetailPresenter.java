package com.obdenix.brokermarkclientv2.presentation.presenters.impl.selfstock;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.mystock.OneStockConsensusResultPOJO;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailActive;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailAnswer;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailMeeting;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailNotice;
import com.obdenix.brokermarkclient.data.model.selfstock.SelfStockDetailReport;
import com.obdenix.brokermarkclient.data.model.selfsubscribe.SelfSubscribeItemEsBean;
import com.obdenix.brokermarkclient.data.respository.SelfStockRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds of one stock's detail page, page by page: reports, consensus news, notices, investor
 * activity, Q&A, meetings, bid notices.
 */
public class SelfStockDetailPresenter extends AbstractPresenter {

    /** Feed kinds of loadDetailList / loadDetailListByTypes. */
    public static final int TYPE_CONSENSUS = 0;
    public static final int TYPE_NOTICE = 2;
    public static final int TYPE_INVESTOR = 3;
    public static final int TYPE_ANSWER = 4;
    public static final int TYPE_MEETING = 5;
    public static final int TYPE_BID_NOTICE = 6;

    public interface SelfStockDetailView {
        void onConsensusLoaded(boolean isSuccess, ArrayList<OneStockConsensusResultPOJO.ReportsBean> items);

        /** msg: the captcha / limit message when the server asks for one, else "". */
        void onReportLoaded(boolean isSuccess, ArrayList<SelfStockDetailReport.ReportsBean> reports, String msg);

        void onNoticeLoaded(boolean isSuccess, ArrayList<SelfStockDetailNotice.GgListBean> notices);

        void onActiveLoaded(boolean isSuccess, ArrayList<SelfStockDetailActive.InvestorListBean> items);

        void onAnswerLoaded(boolean isSuccess, ArrayList<SelfStockDetailAnswer.InvestorListBean> items);

        void onMeetingLoaded(boolean isSuccess, ArrayList<SelfStockDetailMeeting.ConfListBean> meetings);

        void onSubscribeLoaded(boolean isSuccess, ArrayList<SelfSubscribeItemEsBean.ReportsBean> items);

        void showLoading();

        void hideLoading();

        void showMessage(String message);
    }

    private final SelfStockDetailView view;
    private final SelfStockRepository repository;

    public SelfStockDetailPresenter(Object executor, Object mainThread, SelfStockDetailView view, SelfStockRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    private static boolean ok(HttpResult r) {
        return r != null && r.errorCode == 200;
    }

    private static <T> ArrayList<T> list(List<T> l) {
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    /** Reports about the stock; sort: column ("" none), captcha: the code the user typed. */
    public void loadReports(final String stockCode, final String notIds, final String notTypes, final String endDate, final int page,
                            final int pageSize, final String sort, final boolean ascending, final String captcha) {
        runInBackground(() -> {
            SelfStockDetailReport result = null;
            try {
                result = repository.getSelfStockReportListResult(stockCode, notIds, notTypes, endDate, page, pageSize, sort, ascending, captcha);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final SelfStockDetailReport r = result;
            runOnMain(() -> {
                view.hideLoading();
                String limit = r == null || r.getSearchLimit() == null ? "" : r.getSearchLimit();
                view.onReportLoaded(ok(r), r == null ? new ArrayList<>() : list(r.getReports()), limit);
            });
        });
    }

    /** Consensus feed: contents of the given types that name the stock. */
    public void loadDetailListByTypes(final int kind, final String types, final String stockName, final String stockCode, final String notIds,
                                      final String notTypes, final String endDate, final int page, final int pageSize) {
        runInBackground(() -> {
            OneStockConsensusResultPOJO result = null;
            try {
                result = repository.getSelfStockConsensusListResult(types, stockName, stockCode, notIds, notTypes, endDate, page, pageSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final OneStockConsensusResultPOJO r = result;
            runOnMain(() -> {
                view.hideLoading();
                view.onConsensusLoaded(ok(r), r == null ? new ArrayList<>() : list(r.getReports()));
            });
        });
    }

    /** One feed of the stock: 2 notices, 3 investor activity, 4 Q&A, 5 meetings, 6 bid notices. */
    public void loadDetailList(final int kind, final String stockName, final String stockCode, final String notIds, final String notTypes,
                               final String endDate, final int page, final int pageSize) {
        runInBackground(() -> {
            HttpResult result = null;
            try {
                switch (kind) {
                    case TYPE_NOTICE:
                        result = repository.getSelfStockNoticeListResult(stockName, stockCode, notIds, notTypes, endDate, page, pageSize);
                        break;
                    case TYPE_INVESTOR:
                        result = repository.getSelfStockActiveListResult(stockName, stockCode, notIds, notTypes, endDate, page, pageSize);
                        break;
                    case TYPE_ANSWER:
                        result = repository.getSelfStockAnswerListResult(stockName, stockCode, notIds, notTypes, endDate, page, pageSize);
                        break;
                    case TYPE_MEETING:
                        result = repository.getSelfStockMeetingListResult(stockName, stockCode, notIds, notTypes, endDate, page, pageSize);
                        break;
                    case TYPE_BID_NOTICE:
                        result = repository.getSelfStockBidNoticeListResult(stockName, stockCode, notIds, notTypes, endDate, page, pageSize);
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final HttpResult r = result;
            runOnMain(() -> {
                view.hideLoading();
                boolean success = ok(r);
                switch (kind) {
                    case TYPE_NOTICE:
                        view.onNoticeLoaded(success, r instanceof SelfStockDetailNotice ? list(((SelfStockDetailNotice) r).getGgList()) : new ArrayList<>());
                        break;
                    case TYPE_INVESTOR:
                        view.onActiveLoaded(success, r instanceof SelfStockDetailActive ? list(((SelfStockDetailActive) r).getInvestorList()) : new ArrayList<>());
                        break;
                    case TYPE_ANSWER:
                        view.onAnswerLoaded(success, r instanceof SelfStockDetailAnswer ? list(((SelfStockDetailAnswer) r).getInvestorList()) : new ArrayList<>());
                        break;
                    case TYPE_MEETING:
                        view.onMeetingLoaded(success, r instanceof SelfStockDetailMeeting ? list(((SelfStockDetailMeeting) r).getConfList()) : new ArrayList<>());
                        break;
                    case TYPE_BID_NOTICE:
                        view.onSubscribeLoaded(success, r instanceof SelfSubscribeItemEsBean ? list(((SelfSubscribeItemEsBean) r).getReports()) : new ArrayList<>());
                        break;
                    default:
                        break;
                }
            });
        });
    }
}
