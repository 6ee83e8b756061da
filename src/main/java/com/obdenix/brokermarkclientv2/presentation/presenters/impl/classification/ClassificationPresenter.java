package com.obdenix.brokermarkclientv2.presentation.presenters.impl.classification;

import android.content.Context;

import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybNewsItem;
import com.obdenix.brokermarkclient.data.model.kanyanbao.KybReportsItem;
import com.obdenix.brokermarkclient.data.respository.impl.ClassificationRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;
import com.obdenix.brokermarkclientv2.presentation.viewmodel.ClassificationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Report classification: the column / industry / broker / stock lists of the classification tabs,
 * the report and news searches of one class, and the older paged list of a column.
 * Every load hands the view the request's start time (wall clock ms and System.nanoTime) so the
 * screens can show how long it took.
 */
public class ClassificationPresenter extends AbstractPresenter {

    /** Kinds of loadClassifyList. */
    public static final int KIND_COLUMN = 5;
    public static final int KIND_INDUSTRY = 6;
    public static final int KIND_BROKER = 7;
    public static final int KIND_STOCK = 8;

    /** Group of the recommended brokers / stocks, listed before the letters. */
    public static final String RECOMMEND_GROUP = "#推荐";

    public interface ClassificationView extends BaseView {

        void onColumnsLoaded(long startMillis, long startNanos, List<ClassifyColumnBean.ColumnsBean.TypesBean> types);

        void onIndustriesLoaded(long startMillis, long startNanos, List<ClassifyIndustryBean.IndustriesBean> industries);

        void onBrokersLoaded(long startMillis, long startNanos, List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> brokers,
                             List<String> letters, HashMap<String, Integer> letterIndex);

        void onStocksLoaded(long startMillis, long startNanos, List<ClassifyStockBean.PrefixlistBean.StocksBean> stocks,
                            List<String> letters, HashMap<String, Integer> letterIndex);

        /** A report or news search; captchaError is the server's search-limit text (empty when none). */
        void onReportsLoaded(long startMillis, long startNanos, ClassificationReportSearchResult result, String captchaError);

        void onVoLoaded(ArrayList<ClassificationVO> items, boolean isLastPage, List<KybReportsItem> reports);
    }

    private final ClassificationView view;
    private final ClassificationRepositoryImpl repository;

    public ClassificationPresenter(Object executor, Object mainThread, ClassificationView view,
                                   ClassificationRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadClassifyList(int kind) {
        final long startMillis = System.currentTimeMillis();
        final long startNanos = System.nanoTime();
        runInBackground(() -> {
            switch (kind) {
                case KIND_COLUMN: {
                    ClassifyColumnBean bean = call(repository::getClassifyColumn);
                    List<ClassifyColumnBean.ColumnsBean.TypesBean> types = new ArrayList<>();
                    if (isOk(bean) && bean.getColumns() != null) {
                        for (ClassifyColumnBean.ColumnsBean column : bean.getColumns()) {
                            if (column != null && column.getTypes() != null) {
                                types.addAll(column.getTypes());
                            }
                        }
                    }
                    deliver(bean, () -> view.onColumnsLoaded(startMillis, startNanos, types));
                    break;
                }
                case KIND_INDUSTRY: {
                    ClassifyIndustryBean bean = call(repository::getClassifyIndustry);
                    List<ClassifyIndustryBean.IndustriesBean> industries = new ArrayList<>();
                    if (isOk(bean) && bean.getIndustries() != null) {
                        industries.addAll(bean.getIndustries());
                    }
                    deliver(bean, () -> view.onIndustriesLoaded(startMillis, startNanos, industries));
                    break;
                }
                case KIND_BROKER: {
                    ClassifyBrokerBean bean = call(repository::getClassifyBroker);
                    List<ClassifyBrokerBean.PrefixlistBean.BrokersBean> brokers = new ArrayList<>();
                    List<String> letters = new ArrayList<>();
                    HashMap<String, Integer> index = new HashMap<>();
                    if (isOk(bean)) {
                        if (bean.getRecbrokers() != null) {
                            for (ClassifyBrokerBean.PrefixlistBean.BrokersBean b : bean.getRecbrokers()) {
                                b.setPrefix(RECOMMEND_GROUP);
                            }
                        }
                        addGroup(RECOMMEND_GROUP, bean.getRecbrokers(), brokers, letters, index);
                        if (bean.getPrefixlist() != null) {
                            for (ClassifyBrokerBean.PrefixlistBean group : bean.getPrefixlist()) {
                                if (group != null && group.getBrokers() != null) {
                                    for (ClassifyBrokerBean.PrefixlistBean.BrokersBean b : group.getBrokers()) {
                                        b.setPrefix(group.getPrefix());
                                    }
                                    addGroup(group.getPrefix(), group.getBrokers(), brokers, letters, index);
                                }
                            }
                        }
                    }
                    deliver(bean, () -> view.onBrokersLoaded(startMillis, startNanos, brokers, letters, index));
                    break;
                }
                case KIND_STOCK: {
                    ClassifyStockBean bean = call(repository::getClassifyStock);
                    List<ClassifyStockBean.PrefixlistBean.StocksBean> stocks = new ArrayList<>();
                    List<String> letters = new ArrayList<>();
                    HashMap<String, Integer> index = new HashMap<>();
                    if (isOk(bean)) {
                        if (bean.getRecstocks() != null) {
                            for (ClassifyStockBean.PrefixlistBean.StocksBean b : bean.getRecstocks()) {
                                b.setPrefix(RECOMMEND_GROUP);
                            }
                        }
                        addGroup(RECOMMEND_GROUP, bean.getRecstocks(), stocks, letters, index);
                        if (bean.getPrefixlist() != null) {
                            for (ClassifyStockBean.PrefixlistBean group : bean.getPrefixlist()) {
                                if (group != null && group.getStocks() != null) {
                                    for (ClassifyStockBean.PrefixlistBean.StocksBean b : group.getStocks()) {
                                        b.setPrefix(group.getPrefix());
                                    }
                                    addGroup(group.getPrefix(), group.getStocks(), stocks, letters, index);
                                }
                            }
                        }
                    }
                    deliver(bean, () -> view.onStocksLoaded(startMillis, startNanos, stocks, letters, index));
                    break;
                }
                default:
                    break;
            }
        });
    }

    /** Appends one letter group and notes where it starts. */
    private static <T> void addGroup(String letter, List<T> items, List<T> all, List<String> letters,
                                     HashMap<String, Integer> index) {
        if (items == null || items.isEmpty() || letter == null) {
            return;
        }
        if (!index.containsKey(letter)) {
            index.put(letter, all.size());
            letters.add(letter);
        }
        all.addAll(items);
    }

    private void deliver(com.obdenix.brokermarkclient.data.model.HttpResult result, Runnable show) {
        runOnMain(() -> {
            view.hideLoading();
            if (!isOk(result)) {
                view.showMessage(errorText(result));
            }
            show.run();
        });
    }

    /** Report search of one class (with the captcha the user typed after a search-limit answer). */
    public void requestReports(Context context, String startTime, String endTime, int page, int pageSize, String content,
                               String docColumnId, String docTypeId, String industryId, String brokerId, String stockId,
                               String analystId, int pageNumStart, boolean sortByPageNum, boolean sortByReadCount,
                               boolean sortByTime, String investRank, String industryRank, boolean marketOC, int clickFrom,
                               String hyperSearchField, String captchaCode, String notIds, String notTypes,
                               String endDate) {
        final long startMillis = System.currentTimeMillis();
        final long startNanos = System.nanoTime();
        runInBackground(() -> {
            ClassificationReportSearchResult result = call(() -> repository.getClassificationReportResult(startTime,
                    endTime, page, pageSize, content, docColumnId, docTypeId, industryId, brokerId, stockId, analystId,
                    pageNumStart, sortByPageNum, sortByReadCount, sortByTime, investRank, industryRank, marketOC,
                    clickFrom, hyperSearchField, captchaCode, notIds, notTypes, endDate));
            deliverSearch(startMillis, startNanos, result);
        });
    }

    /** News search of one class. */
    public void loadReports(Context context, String startTime, String endTime, int page, int pageSize, String content,
                            String docColumnId, String docTypeId, String industryId, String brokerId, String stockId,
                            String analystId, int pageNumStart, boolean sortByPageNum, boolean sortByReadCount,
                            boolean sortByTime, String investRank, String industryRank, boolean marketOC, int clickFrom,
                            String hyperSearchField, String notIds, String notTypes, String endDate) {
        final long startMillis = System.currentTimeMillis();
        final long startNanos = System.nanoTime();
        runInBackground(() -> {
            ClassificationReportSearchResult result = call(() -> repository.getClassificationNewsResult(startTime,
                    endTime, page, pageSize, content, docColumnId, docTypeId, industryId, brokerId, stockId, analystId,
                    pageNumStart, sortByPageNum, sortByReadCount, sortByTime, investRank, industryRank, marketOC,
                    clickFrom, hyperSearchField, notIds, notTypes, endDate));
            deliverSearch(startMillis, startNanos, result);
        });
    }

    private void deliverSearch(long startMillis, long startNanos, ClassificationReportSearchResult result) {
        runOnMain(() -> {
            view.hideLoading();
            if (!isOk(result)) {
                view.showMessage(errorText(result));
                view.onReportsLoaded(startMillis, startNanos, null, "");
                return;
            }
            String limit = result.getSearchLimit();
            view.onReportsLoaded(startMillis, startNanos, result, limit == null ? "" : limit);
        });
    }

    /**
     * The older paged list of one column (isColumn) or document type, as list rows; news rows are
     * added unless reportsOnly. The search text narrows the rows to titles holding it.
     */
    public void loadClassifications(int pageSize, boolean isColumn, String code, String industry, int page,
                                    boolean refresh, boolean reportsOnly, String search) {
        runInBackground(() -> {
            ClassificationResult result = call(() -> repository.getClassificationResult(page, isColumn, code, pageSize,
                    "", ""));
            ArrayList<ClassificationVO> items = new ArrayList<>();
            List<KybReportsItem> reports = new ArrayList<>();
            int received = 0;
            if (isOk(result)) {
                if (result.reports != null) {
                    received += result.reports.size();
                    for (KybReportsItem r : result.reports) {
                        if (r == null || !matches(r.TITLE, search) || !inIndustry(r, industry)) {
                            continue;
                        }
                        reports.add(r);
                        items.add(new ClassificationVO("reports", r.OBJID, r.TITLE, r.CREATETIMESTAMP,
                                r.IMAGEFLAG == 1, r.ORIGINALAUTHOR, r.PAGENUM == null ? 0 : r.PAGENUM,
                                r.INVESTRANKORIGIN, r.STKNAME, r.STKCODE, r.DOCTYPENAME, r.DOCCOLUMNDESC,
                                r.INVESTRANK, r.INDUSTRYRANKORIGIN, r.INDUSTRYRANK, r.BROKERNAME));
                    }
                }
                if (!reportsOnly && result.news != null) {
                    received += result.news.size();
                    for (KybNewsItem n : result.news) {
                        if (n == null || !matches(n.title, search)) {
                            continue;
                        }
                        items.add(new ClassificationVO("news", n.id, n.title, n.cjdate, false, n.author, 0,
                                "", "", "", "", n.source, 0, "", 0, n.source));
                    }
                }
            }
            final boolean isLastPage = received < pageSize;
            runOnMain(() -> {
                view.hideLoading();
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.onVoLoaded(items, isLastPage, reports);
            });
        });
    }

    private static boolean matches(String title, String search) {
        return search == null || search.trim().isEmpty() || (title != null && title.contains(search.trim()));
    }

    private static boolean inIndustry(KybReportsItem r, String industry) {
        return industry == null || industry.isEmpty() || industry.equals(r.SINITEKINDUSTRYCODE);
    }
}
