package api;

import com.obdenix.ktframework.data.model.HttpResult;
import com.obdenix.ktframework.data.model.UserInfoBean;
import com.obdenix.mine.model.AppVersionBean;
import com.obdenix.mine.model.BrokerResult;
import com.obdenix.mine.model.CollectionDetailResult;
import com.obdenix.mine.model.CollectionDocResult;
import com.obdenix.mine.model.CollectionResult;
import com.obdenix.mine.model.NoteResult;
import com.obdenix.mine.model.ReadHistoryResult;
import com.obdenix.mine.model.RecommendSettings;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 个人中心接口：用户信息、反馈、笔记、阅读历史、推荐设置
 */
public interface CollectionApi {

    /**
     * 获取个人信息
     */
    @POST("user/index.json?newweb=true")
    Observable<UserInfoBean> getUserInfo();

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("user/saveContact.json")
    Observable<HttpResult> saveUserInfo(@FieldMap Map<String, Object> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/changePassword.json")
    Observable<HttpResult> changePassword(@FieldMap Map<String, Object> map);

    /**
     * 提交反馈信息
     */
    @FormUrlEncoded
    @POST("user/saveFeedback.json")
    Observable<HttpResult> postFeedback(@FieldMap Map<String, Object> map);

    /**
     * 退出登录
     */
    @POST("user/logoff.json")
    Observable<HttpResult> logout();

    /**
     * 注销用户账号
     */
    @POST("user/cancelUser.json")
    Observable<HttpResult> getConfig();

    /**
     * 获取app版本
     */
    @POST("https://quote.vendor.example/check_android.json")
    Observable<AppVersionBean> getAppVersion();

    /**
     * 机构列表
     */
    @POST("report/brokers_ab.json")
    Observable<BrokerResult> brokerList();

    /**
     * 笔记列表
     */
    @FormUrlEncoded
    @POST("notes/list.json")
    Observable<NoteResult> noteList(@FieldMap Map<String, Object> map);

    /**
     * 笔记详情
     */
    @FormUrlEncoded
    @POST("notes/get.json")
    Observable<NoteResult.NotesBean> noteDetail(@FieldMap Map<String, Object> map);

    /**
     * 笔记保存
     */
    @FormUrlEncoded
    @POST("notes/save.json")
    Observable<HttpResult> addNote(@FieldMap Map<String, Object> map);

    /**
     * 笔记修改
     */
    @FormUrlEncoded
    @POST("notes/update.json")
    Observable<HttpResult> modifyNote(@FieldMap Map<String, Object> map);

    /**
     * 笔记删除
     */
    @FormUrlEncoded
    @POST("notes/delete.json")
    Observable<HttpResult> deleteNote(@FieldMap Map<String, Object> map);

    /**
     * 笔记列表删除报告关联
     */
    @FormUrlEncoded
    @POST("newNote/deleteNoteReport.json")
    Observable<HttpResult> deleteNoteByNoteId(@FieldMap Map<String, Object> map);

    /**
     * 阅读历史记录列表
     */
    @FormUrlEncoded
    @POST("newmemberCenter/moreHistory.json")
    Observable<ReadHistoryResult> readHistory(@FieldMap Map<String, Object> map);

    /**
     * 阅读历史记录列表清除
     */
    @FormUrlEncoded
    @POST("newmemberCenter/cleanReadLogs.json")
    Observable<HttpResult> deleteReadHistoryApp(@FieldMap Map<String, Object> map);

    /**
     * 阅读历史记录列表删除
     */
    @FormUrlEncoded
    @POST("report/removeReadLogsByDoc.json")
    Observable<HttpResult> deleteReadHistoryItems(@FieldMap Map<String, Object> map);

    /**
     * 推荐设置获取
     */
    @POST("newsadapter/recomParam/getUserRecomParam.json")
    Observable<RecommendSettings> getSettings();

    /**
     * 推荐设置保存
     */
    @FormUrlEncoded
    @POST("newsadapter/recomParam/saveOrUpdateUserRecomParam.json")
    Observable<HttpResult> saveSettings(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹列表
     */
    @POST("newCollect/collectList.json")
    Observable<CollectionResult> getLists();

    /**
     * 收藏文件夹移动列表（listid、listname 之外的文件夹）
     */
    @FormUrlEncoded
    @POST("newCollect/moveSnip.json")
    Observable<CollectionResult> searchLists(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹添加或改名
     */
    @FormUrlEncoded
    @POST("newCollect/addCollectList.json")
    Observable<HttpResult> saveList(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹删除
     */
    @FormUrlEncoded
    @POST("list/removeList.json")
    Observable<HttpResult> deleteList(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹详情
     */
    @FormUrlEncoded
    @POST("newsadapter/savedList/findMyCollect.json")
    Observable<CollectionDetailResult> getCollectDetail(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹详情删除
     */
    @FormUrlEncoded
    @POST("list/deleteListDetails.json")
    Observable<HttpResult> deleteDocs(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹详情移动
     */
    @FormUrlEncoded
    @POST("newCollect/moveReports.json")
    Observable<HttpResult> moveDocs(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件夹详情添加笔记
     */
    @FormUrlEncoded
    @POST("newCollect/writeNote.json")
    Observable<HttpResult> saveNote(@FieldMap Map<String, Object> map);

    /**
     * 收藏到文件夹
     */
    @FormUrlEncoded
    @POST("list/addList.json")
    Observable<HttpResult> addCollect(@FieldMap Map<String, Object> map);

    /**
     * 收藏文件移除
     */
    @FormUrlEncoded
    @POST("list/remove.json")
    Observable<HttpResult> cancelCollect(@FieldMap Map<String, Object> map);

    /**
     * 新建收藏文件夹，有 docid 时收藏到其中
     */
    @FormUrlEncoded
    @POST("list/add.json")
    Observable<CollectionDocResult> getCollectedDocs(@FieldMap Map<String, Object> map);
}
