/*
 * Classification browsing contract: fetching the industry, column, broker and stock category
 * beans, the recommendation setting, and searching reports, news and per-sector results. The
 * search methods take long positional argument lists that implementations map to request
 * parameters, so arguments must follow the declared order exactly; neighbouring Strings can be
 * swapped without a compile error. The report and news searches look alike but differ: the report
 * search has sourcetype and summarylevel and ends with labelnames2, while the news search puts
 * labelnames2 and labelnames3 in the middle.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.classify.ClassifyBrokerBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyColumnBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyIndustryBean;
import com.obdenix.brokermarkclient.data.model.classify.ClassifyStockBean;
import com.obdenix.brokermarkclient.data.model.index.SearchRecommendSetting;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationReportSearchResult;
import com.obdenix.brokermarkclient.data.model.kanyanbao.ClassificationResult;

public interface ClassificationRepository {

    /**
     * First of four parameterless category fetches, each returning its own bean type.
     */
    ClassifyIndustryBean getClassifyIndustry();

    ClassifyColumnBean getClassifyColumn();

    ClassifyBrokerBean getClassifyBroker();

    ClassifyStockBean getClassifyStock();

    /**
     * Returns the same SearchRecommendSetting type as the global finance recommendation getter.
     */
    SearchRecommendSetting getClassificationRecommend();

    /**
     * 获取分类研报数据
     */
    ClassificationReportSearchResult getClassificationReportResult(String query, String cpversion, int rowlimit,
                                                                   int page, String sector, String labelnames,
                                                                   String sortcolumn, String ascend,
                                                                   String querystockcode, String querytype,
                                                                   String doccolumn,
                                                                   int viewed, boolean includeNone, boolean dislike,
                                                                   boolean includedocs, String sourcetype,
                                                                   String summarylevel, boolean ocr, int hasopinion,
                                                                   String fileExtensions, String docType,
                                                                   String returnQuestions, String onlyGroupOne,
                                                                   String labelnames2);

    /**
     * 获取分类资讯数据
     */
    ClassificationReportSearchResult getClassificationNewsResult(String query, String cpversion, int rowlimit,
                                                                 int page, String sector, String labelnames,
                                                                 String sortcolumn, String ascend,
                                                                 String querystockcode, String querytype,
                                                                 String doccolumn,
                                                                 int viewed, boolean includeNone, boolean dislike,
                                                                 boolean includedocs, String labelnames2,
                                                                 String labelnames3, boolean ocr, int hasopinion,
                                                                 String fileExtensions, String docType,
                                                                 String returnQuestions, String onlyGroupOne);

    /**
     * 获取行业信息
     */
    ClassificationResult getClassificationResult(int rowlimit, int page, String sector, String label,
                                                 String cpversion, String report_labels2, String report_labels3,
                                                 String sortcolumn, String querystockcode,
                                                 int reportType, String ascend, String docColumn, boolean ocr,
                                                 String fileExtensions, String docType, String returnQuestions, String onlyGroupOne);

    /**
     * Java picks among the getClassificationResult overloads by parameter types: (20, 1, "x")
     * matches the three-argument version, while (1, true, "x", 2, "q", "g") matches this one.
     */
    ClassificationResult getClassificationResult(int page, boolean ocr, String sector, int reportType,
                                                 String returnQuestions, String onlyGroupOne);

    /**
     * 获取证券信息
     */
    ClassificationResult getClassificationResult(int rowlimit, int page, String sector);


    /**
     * The argument order is (rowlimit, sector, page, label), not the (rowlimit, page, sector)
     * order of the three-argument version; because page is an int and sector a String, swapping
     * them fails to compile.
     */
    ClassificationResult getClassificationResultFutures(int rowlimit, String sector, int page, String label);


}
