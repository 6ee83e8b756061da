/*
 * Declares report detail and comment calls: fetching detail and entity data, saving data, saving
 * or checking open subscriptions, and listing, posting, deleting and counting comments. The
 * comment calls are mostly keyed by a nodeId and sourceId pair. Write calls return only
 * HttpResult.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReportCommentResult;

public interface ReportDetailsCommentRepository {
    ReadNewsInfoEntityResult get_userid_openid(String userid, String openId);

    /**
     * Returns the detail as a plain String rather than as a model.
     */
    String getReportDetail(String userid, String url, String tag);

    /**
     * start and size are strings, while onstant is an int.
     */
    NewsEntity getEntity(String userid, int onstant, String keyword, String start, String size, String tag);

    HttpResult getSaveNickNameData(String userId, String openId, String status, String pubTime, String plainText, String pubUrl, String tag, String posterName);

    HttpResult getSubscribeSaveorDeleteOpenSub(String positionId, String topChannelId, String companyId, String type);

    HttpResult getCheckOpenSub(String openTitle, String userId, String keyWord);

    /**
     * Pages by an int pageNumber and is keyed by the same nodeId and sourceId pair as the count
     * calls.
     */
    ReportCommentResult getReportCommentData(int onstant, int pageNumber, String tag, String nodeId, String sourceId);

    /**
     * Takes an isReply flag alongside a commentId and ownUserName; it returns only HttpResult, so
     * the stored comment is not handed back.
     */
    HttpResult getCommentsPostData(String nodeId, String content, String sourceId, String sourceTitle, boolean isReply, String commentId, String ownUserName);

    HttpResult getDeleteComment(String id);

    CommentNumebrResult getCommentNumber(String nodeId, String sourceId);

    /**
     * Takes a userName in addition to the sourceId and nodeId used by getCommentNumber.
     */
    CommentCommendResult getCommentCommendNumber(String sourceId, String userName, String nodeId);

}
