package api;

import com.obdenix.report.model.BrokerColumnResult;
import com.obdenix.report.model.IndustryColumnResult;
import com.obdenix.report.model.ReportColumnResult;
import com.obdenix.report.model.ResearchReportResult;
import com.obdenix.report.model.StockColumnResult;

import com.obdenix.ktframework.data.model.CommonCollectResult;
import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 研报栏目与研报列表接口
 */
public interface ColumnApi {

    /**
     * 评级报告热搜
     */
    @FormUrlEncoded
    @POST("newreport/newHotIndexRecResultSnip.json")
    Observable<ResearchReportResult> getStockReports(@FieldMap Map<String, Object> map);

    /**
     * 首次覆盖/投资者关系研报列表
     */
    @FormUrlEncoded
    @POST("newreport/newIndexFirstSnip.json")
    Observable<ResearchReportResult> searchReports(@FieldMap Map<String, Object> map);

    /**
     * 评级报告列表
     */
    @FormUrlEncoded
    @POST("newreport/newIndexSearchResultSnip.json")
    Observable<ResearchReportResult> getReportList(@FieldMap Map<String, Object> map);

    /**
     * 机构评级列表
     */
    @POST("report/brokers_ab.json")
    Observable<BrokerColumnResult> brokerColumns();

    /**
     * 沪深三百行业列表
     */
    @FormUrlEncoded
    @POST("report/industries.json")
    Observable<IndustryColumnResult> industryColumns(@FieldMap Map<String, Object> map);

    /**
     * 研报栏目列表
     */
    @FormUrlEncoded
    @POST("report/columns.json")
    Observable<ReportColumnResult> reportColumns(@FieldMap Map<String, Object> map);

    /**
     * 股票栏目列表
     */
    @POST("report/stocks_ab.json")
    Observable<StockColumnResult> stockColumns();

    /**
     * 报告收藏状态
     */
    @FormUrlEncoded
    @POST("list/docSaved.json")
    Observable<CommonCollectResult> collect(@FieldMap Map<String, Object> map);
}
