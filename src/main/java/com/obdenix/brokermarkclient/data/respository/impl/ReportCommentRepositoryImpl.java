package com.obdenix.brokermarkclient.data.respository.impl;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReportCommentResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.net.ReportCommentService;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * ReportCommentService 的同步调用：每个方法发出对应请求，返回解析后的结果（出错时为带 errorCode 的 HttpResult）。
 */
public class ReportCommentRepositoryImpl {

    private final ReportCommentService service;

    public ReportCommentRepositoryImpl() {
        service = HttpReqBaseApi.getInstance().createService(ReportCommentService.class);
    }

    public HttpResult getSaveContactData(String nickname, String city, String department, String position, String duty, String interest_area, String research_subject, String team_name) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getSaveContactData(nickname, city, department, position, duty, interest_area, research_subject, team_name));
    }

    public ReportCommentResult getReportCommentData(int page, int pagesize, String type, String idType, String docid) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getReportCommentData(page, pagesize, type, idType, docid));
    }

    public CommentNumebrResult getCommentNumber(String idType, String docid) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getCommentNumber(idType, docid));
    }

    public HttpResult getCommentsPostData(String docid, String contentText, String originalUserId, String analyst_id, boolean test, String type, String commentsType) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getCommentsPostData(docid, contentText, originalUserId, analyst_id, test, type, commentsType));
    }

    public CommentCommendResult getCommentCommendNumber(String type, String idType, String docId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getCommentCommendNumber(type, idType, docId));
    }

    public ReadNewsInfoEntityResult get_userid_openid(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.get_userid_openid(id));
    }

    public ReadNewsInfoEntityResult get_userid_openid(String id, String ifid) {
        return HttpReqBaseApi.getInstance().executeHttp(service.get_userid_openid(id, ifid));
    }

    public HttpResult getEntity(String docId, int num, String commentDocid, String associationType, String filterType) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getEntity(docId, num, commentDocid, associationType, filterType));
    }

    public HttpResult getEntity(String docId, int num, String commentDocid, String associationType, String filterType, String getAiRetWay) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getEntity(docId, num, commentDocid, associationType, filterType, getAiRetWay));
    }

    public HttpResult getDeleteComment(String id) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getDeleteComment(id));
    }

    public HttpResult getReportDetail(String url, String docid) {
        return HttpReqBaseApi.getInstance().executeHttpJson(service.getReportDetail(url, docid));
    }

    public HttpResult getSubscribeSaveorDeleteOpen(String ifSubscribe, String cjtype, String openId, String userId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getSubscribeSaveorDeleteOpen(ifSubscribe, cjtype, openId, userId));
    }

    public HttpResult getCheckOpenSub(String cjtype, String openId, String userId) {
        return HttpReqBaseApi.getInstance().executeHttp(service.getCheckOpenSub(cjtype, openId, userId));
    }
}

