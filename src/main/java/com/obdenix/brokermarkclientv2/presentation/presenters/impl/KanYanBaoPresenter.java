package com.obdenix.brokermarkclientv2.presentation.presenters.impl;

import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstCoverDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.FirstReportsVo;
import com.obdenix.brokermarkclient.data.model.kanyanbao.IndustryInfo;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybDataItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybNews;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportAttachInfo;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReports;
import com.obdenix.brokermarkclient.data.model.kanyanbao.Pagedresult;
import com.obdenix.brokermarkclient.data.respository.impl.KanYanBaoDataRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.KybHotVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reports tab: the hot list, first coverage ("recom"), investor-relations activities and rating
 * changes, 20 rows a page, as list rows; and the industry names the rows show.
 * Each list answer carries the request's wall-clock start (ms), its System.nanoTime start and
 * whether the page was the last one.
 */
public class KanYanBaoPresenter extends AbstractPresenter {

    private static final int PAGE_SIZE = 20;

    public interface KanYanBaoView extends BaseView {

        void onHotListLoaded(long startMillis, long startNanos, List<KybHotVo> data, boolean isLastPage);

        void onRecommendListLoaded(long startMillis, long startNanos, List<KybHotVo> data, boolean isLastPage);

        void onResearchListLoaded(long startMillis, long startNanos, List<KybHotVo> data, boolean isLastPage);

        void onRatingListLoaded(long startMillis, long startNanos, List<KybHotVo> data, boolean isLastPage);

        void onIndustriesLoaded(List<IndustryInfo.IndustriesBean> data);
    }

    private interface ListSink {
        void show(long startMillis, long startNanos, List<KybHotVo> data, boolean isLastPage);
    }

    private final KanYanBaoView view;
    private final KanYanBaoDataRepositoryImpl repository;

    public KanYanBaoPresenter(Object executor, Object mainThread, KanYanBaoView view,
                              KanYanBaoDataRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Loads the industry names once, before the first page. */
    public void init() {
        runInBackground(() -> {
            IndustryInfo info = call(repository::getIndustryList);
            if (isOk(info) && info.getIndustries() != null) {
                runOnMain(() -> view.onIndustriesLoaded(info.getIndustries()));
            }
        });
    }

    public void loadHotList(int page) {
        loadReports(page, () -> repository.getHotReportItem(page), view::onHotListLoaded);
    }

    /** First-coverage reports of one kind ("recom" = recommended). */
    public void loadRecommendList(String type, int page) {
        loadReports(page, () -> repository.getKybFirstCoverData(type, page), view::onRecommendListLoaded);
    }

    /** Rating upgrades. */
    public void loadRatingList(int page) {
        loadReports(page, () -> repository.getUpGradeReportItem(page), view::onRatingListLoaded);
    }

    /** Investor-relations activities of one kind ("investor"). */
    public void loadResearchList(String type, int page) {
        final long startMillis = System.currentTimeMillis();
        final long startNanos = System.nanoTime();
        runInBackground(() -> {
            FirstCoverDataItem item = call(() -> repository.getKybFirstResearchData(type, page));
            List<KybHotVo> rows = new ArrayList<>();
            boolean last = true;
            if (isOk(item) && item.pagedresult != null) {
                if (item.pagedresult.reports != null) {
                    for (FirstReportsVo r : item.pagedresult.reports) {
                        if (r != null) {
                            rows.add(fromActivity(r));
                        }
                    }
                }
                last = isLast(item.pagedresult, rows.size());
            }
            final boolean isLastPage = last;
            runOnMain(() -> {
                view.hideLoading();
                if (!isOk(item)) {
                    view.showMessage(errorText(item));
                }
                view.onResearchListLoaded(startMillis, startNanos, rows, isLastPage);
            });
        });
    }

    private void loadReports(int page, java.util.concurrent.Callable<KybDataItem> request, ListSink sink) {
        final long startMillis = System.currentTimeMillis();
        final long startNanos = System.nanoTime();
        runInBackground(() -> {
            KybDataItem item = call(request);
            List<KybHotVo> rows = new ArrayList<>();
            boolean last = true;
            if (isOk(item)) {
                if (item.news != null) {
                    for (KybNews n : item.news) {
                        if (n != null) {
                            rows.add(fromNews(n));
                        }
                    }
                }
                int reports = 0;
                if (item.reports != null) {
                    for (KybReports r : item.reports) {
                        if (r != null) {
                            rows.add(fromReport(r, item.reportAttachMap));
                            reports++;
                        }
                    }
                }
                last = isLast(item.pagedresult, reports);
            }
            final boolean isLastPage = last;
            runOnMain(() -> {
                view.hideLoading();
                if (!isOk(item)) {
                    view.showMessage(errorText(item));
                }
                sink.show(startMillis, startNanos, rows, isLastPage);
            });
        });
    }

    private static boolean isLast(Pagedresult paged, int received) {
        if (paged != null && paged.totalPage > 0) {
            return paged.lastPage || paged.page >= paged.totalPage;
        }
        return received < PAGE_SIZE;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String date(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** attachMap: the answer's reportAttachMap, each report's attachments under its id. */
    static KybHotVo fromReport(KybReports r, Object attachMap) {
        KybHotVo vo = new KybHotVo();
        vo.id = text(r.OBJID);
        vo.type = "REPORT";
        vo.docid = vo.id;
        vo.title = text(r.TITLE);
        vo.author = text(r.ORIGINALAUTHOR);
        vo.broker = text(r.BROKERNAME);
        vo.brokerId = text(r.BROKERID);
        vo.industry = text(r.ORIGINALINDUSTRYNAME);
        vo.field = text(r.SINITEKINDUSTRYCODE);
        vo.page = text(r.PAGENUM);
        vo.time = date(com.obdenix.brokermarkclientv2.utils.Tool.getInstance().parseLong(r.CREATETIMESTAMP));
        vo.readLog = toInt(r.READ_LOG);
        vo.isNews = false;
        vo.STKCODE = text(r.STKCODE);
        vo.STKNAME = text(r.STKNAME);
        vo.INVESTRANK = text(r.INVESTRANK);
        vo.INVESTRANKTYPE = toInt(r.INVESTRANKTYPE);
        vo.PREINVESTRANK = text(r.PREINVESTRANK);
        vo.INDUSTRYRANK = text(r.INDUSTRYRANK);
        vo.TARGETPRICE = text(r.TARGETPRICE);
        vo.TARGETPRICETYPE = toInt(r.TARGETPRICETYPE);
        vo.PRETARGETPRICE = text(r.PRETARGETPRICE);
        List<?> attachments = attachMap == null ? null : (List<?>) ((Map<?, ?>) attachMap).get(vo.id);
        if (attachments != null && !attachments.isEmpty()) {
            Map<?, ?> first = (Map<?, ?>) attachments.get(0);
            String name = text(first.get("NAME"));
            vo.attachInfo = new KybReportAttachInfo();
            vo.attachInfo.id = text(first.get("OBJID"));
            vo.attachInfo.attachType = name.substring(name.lastIndexOf('.') + 1);
        }
        return vo;
    }

    static KybHotVo fromNews(KybNews n) {
        KybHotVo vo = new KybHotVo();
        vo.id = text(n.id);
        vo.type = "NEWS";
        vo.docid = vo.id;
        vo.attach_type = n.attach_type;
        vo.title = n.title;
        vo.author = n.author;
        vo.broker = n.source;
        vo.time = date(n.cjdate);
        vo.isNews = true;
        return vo;
    }

    static KybHotVo fromActivity(FirstReportsVo r) {
        KybHotVo vo = new KybHotVo();
        vo.id = text(r.OBJID);
        vo.type = "RESEARCH";
        vo.docid = vo.id;
        vo.title = r.TITLE;
        vo.broker = r.ACTIVITYSITES;
        vo.field = r.ACTIVITYTYPE;
        vo.time = date(r.ISSUEDATE);
        vo.readLog = r.READ_LOG;
        vo.STKCODE = r.STKCODE;
        vo.setStockQuote(r.stockQuote);
        return vo;
    }
}
