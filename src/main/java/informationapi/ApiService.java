package informationapi;

import com.obdenix.information.model.AiEntityResult;
import com.obdenix.information.model.ChoiceIndexResult;
import com.obdenix.information.model.CompanyNoticeResult;
import com.obdenix.information.model.InformationDetailResult;
import com.obdenix.information.model.MessageListResult;
import com.obdenix.information.model.SelfStockDetailReportResult;
import com.obdenix.information.model.SelfStockDetailResult;
import com.obdenix.ktframework.data.common.HttpUrls;
import com.obdenix.ktframework.data.model.CommonCollectResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 资讯接口：资讯详情、实体、收藏状态、消息、选择指数
 */
public interface ApiService {

    /**
     * 资讯详情
     */
    @FormUrlEncoded
    @POST("newsadapter/cjnews/read_news.json")
    Observable<InformationDetailResult> getInformationDetail(@FieldMap Map<String, Object> map);

    /**
     * 资讯相关实体
     */
    @FormUrlEncoded
    @POST("aiRet/get_aiRet.json")
    Observable<AiEntityResult> getAiEntity(@FieldMap Map<String, Object> map);

    /**
     * 查询收藏状态
     */
    @FormUrlEncoded
    @POST("list/docSaved.json")
    Observable<CommonCollectResult> getCollectStatus(@FieldMap Map<String, Object> map);

    /**
     * 全市场推送通知列表
     */
    @FormUrlEncoded
    @POST("ifqueue/list.json")
    Observable<MessageListResult> getMessageList(@FieldMap Map<String, Object> map);

    /**
     * 选择指数列表-有最近交易日
     */
    @POST("research/position/position_infos_last.json")
    Observable<ChoiceIndexResult> getChoiceIndex();

    /**
     * 股票公告列表
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_COMPANY_NOTICE_LIST)
    Observable<CompanyNoticeResult> getCompanyNotices(@FieldMap Map<String, Object> map);

    /**
     * 债券公告列表
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_COMPANY_NOTICE_BOND_LIST)
    Observable<CompanyNoticeResult> getBondNotices(@FieldMap Map<String, Object> map);
    /**
     * 自选股详情
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_STOCK_DETAIL)
    Observable<SelfStockDetailResult> getSelfStockDetail(@FieldMap Map<String, Object> map);

    /**
     * 自选股详情-研报列表
     */
    @FormUrlEncoded
    @POST(HttpUrls.URL_SELF_STOCK_DETAIL_REPORT_LIST)
    Observable<SelfStockDetailReportResult> getSelfStockReports(@FieldMap Map<String, Object> map);
}
