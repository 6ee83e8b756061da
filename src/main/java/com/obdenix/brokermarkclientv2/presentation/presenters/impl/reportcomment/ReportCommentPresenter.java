package com.obdenix.brokermarkclientv2.presentation.presenters.impl.reportcomment;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.home.NewsEntity;
import com.obdenix.brokermarkclient.data.model.hottag.CommentNumebrResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentCommendResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.CommentsResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReadNewsInfoEntityResult;
import com.obdenix.brokermarkclient.data.model.reportcomment.ReportCommentResult;
import com.obdenix.brokermarkclient.data.net.HttpReqBaseApi;
import com.obdenix.brokermarkclient.data.respository.impl.ReportCommentRepositoryImpl;
import com.google.gson.Gson;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.ArrayList;

/**
 * Comments, praise, AI entities and news info of one document (report, news, hot tag), the
 * commenter's nick name, the follow state of an opinion author, and the report detail itself.
 * Document kinds are the comment type / id type the server knows ("REPORT", "NEWS", "TAG").
 */
public class ReportCommentPresenter extends AbstractPresenter {

    /** Endpoint of a report's detail (relative to the API base). */
    static final String REPORT_DETAIL_PATH = "report/detail.json";

    public interface ReportCommentView extends BaseView {

        void onCommentsLoaded(ArrayList<CommentsResult> comments);

        void onCommentCountLoaded(CommentNumebrResult count);

        void onCommentPosted(HttpResult result);

        void onCommentDeleted(HttpResult result);

        void onCommendResult(CommentCommendResult result);

        /** AI entities (related stocks, industries, words) of the document. */
        default void onNewsLoaded(NewsEntity entity) {
        }

        /** Author / open-account info of a news item. */
        default void onNewsInfoLoaded(ReadNewsInfoEntityResult info) {
        }

        default void onNickNameSet(HttpResult result) {
        }

        default void onSubscribeStatus(HttpResult result) {
        }

        default void onSubscribeToggled(HttpResult result) {
        }

        /** A praise of a comment was refused (the default shows the server's text). */
        default void onCommendResultFailed(HttpResult result) {
            showMessage(result == null || result.message == null ? "点赞失败" : result.message);
        }

        default void onCommentLikeResult(HttpResult result) {
        }

        default void onReplyAdded(HttpResult result) {
        }

        default void onReplyDeleted(HttpResult result) {
        }

        default void onCommendAdded(HttpResult result) {
        }

        default void onCommendCanceled(HttpResult result) {
        }
    }

    private final ReportCommentView view;
    private final ReportCommentRepositoryImpl repository;

    public ReportCommentPresenter(Object executor, Object mainThread, ReportCommentView view,
                                  ReportCommentRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** One page of comments of a document (commentType, idType, document id). */
    public void loadComments(int page, int pageSize, String commentType, String idType, String docId) {
        runInBackground(() -> {
            ReportCommentResult result = call(() -> repository.getReportCommentData(page, pageSize, commentType,
                    idType, docId));
            ArrayList<CommentsResult> comments = new ArrayList<>();
            if (isOk(result) && result.comments != null) {
                comments.addAll(result.comments);
            }
            runOnMain(() -> {
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.onCommentsLoaded(comments);
            });
        });
    }

    public void loadCommentCount(String docId, String idType) {
        runInBackground(() -> {
            CommentNumebrResult result = call(() -> repository.getCommentNumber(idType, docId));
            if (isOk(result)) {
                runOnMain(() -> view.onCommentCountLoaded(result));
            }
        });
    }

    /**
     * Posts a comment (or a reply to replyToUserId) on a document; analystId may be empty, test
     * marks a trial post.
     */
    public void postComment(String commentType, String idType, String docId, String content, String replyToUserId,
                            String analystId, boolean test) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            view.showMessage("请输入评论内容");
            return;
        }
        view.showLoading();
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getCommentsPostData(docId, content, replyToUserId, analystId,
                    test, idType, commentType));
            runOnMain(() -> {
                view.hideLoading();
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.onCommentPosted(result == null ? new HttpResult(999, "请求异常") : result);
            });
        });
    }

    public void deleteComment(String commentId, String commentType, String idType) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getDeleteComment(commentId));
            runOnMain(() -> {
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.onCommentDeleted(result == null ? new HttpResult(999, "请求异常") : result);
            });
        });
    }

    /** Praises a comment. */
    public void commendComment(String commentType, String idType, String commentId) {
        runInBackground(() -> {
            CommentCommendResult result = call(() -> repository.getCommentCommendNumber(commentType, idType,
                    commentId));
            runOnMain(() -> {
                if (isOk(result)) {
                    view.onCommendResult(result);
                } else {
                    view.onCommendResultFailed(result);
                }
            });
        });
    }

    /** Saves the commenter's contact card (nick name first) before a first comment. */
    public void setNickName(String nickName, String city, String department, String position, String duty,
                            String interestArea, String researchSubject, String teamName) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getSaveContactData(nickName, city, department, position, duty,
                    interestArea, researchSubject, teamName));
            runOnMain(() -> {
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.onNickNameSet(result == null ? new HttpResult(999, "请求异常") : result);
            });
        });
    }

    /** Author / open-account info of a news item. */
    public void loadNewsInfo(String newsId) {
        loadNewsInfo(newsId, "");
    }

    /** Author / open-account info of a news item opened from a push (ifid). */
    public void loadNewsInfo(String newsId, String ifid) {
        runInBackground(() -> {
            ReadNewsInfoEntityResult result = call(() -> TextUtils.isEmpty(ifid)
                    ? repository.get_userid_openid(newsId) : repository.get_userid_openid(newsId, ifid));
            if (isOk(result)) {
                runOnMain(() -> view.onNewsInfoLoaded(result));
            }
        });
    }

    /**
     * AI entities of a document: how many, the document type, association types, filter types and
     * how the server should compute them (getAiRetWay, may be empty).
     */
    public void loadNewsInfo(String docId, int entityCount, String associationType, String filterType,
                             String docType, String aiRetWay) {
        runInBackground(() -> {
            HttpResult raw = call(() -> repository.getEntity(docId, entityCount, docType, associationType,
                    filterType, aiRetWay == null ? "" : aiRetWay));
            NewsEntity entity = isOk(raw) && !TextUtils.isEmpty(raw.resultJson)
                    ? call(() -> new Gson().fromJson(raw.resultJson, NewsEntity.class)) : null;
            if (entity != null) {
                runOnMain(() -> view.onNewsLoaded(entity));
            }
        });
    }

    /** Whether the user follows the author (open account) of an opinion. */
    public void loadSubscribeStatus(String cjType, String openId, String userId) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getCheckOpenSub(cjType, openId, userId));
            if (isOk(result)) {
                runOnMain(() -> view.onSubscribeStatus(result));
            }
        });
    }

    /** Follows ("1") or unfollows ("0") the author of an opinion. */
    public void toggleSubscribe(String ifSubscribe, String cjType, String openId, String userId) {
        runInBackground(() -> {
            HttpResult result = call(() -> repository.getSubscribeSaveorDeleteOpen(ifSubscribe, cjType, openId,
                    userId));
            runOnMain(() -> {
                if (!isOk(result)) {
                    view.showMessage(errorText(result));
                }
                view.onSubscribeToggled(result == null ? new HttpResult(999, "请求异常") : result);
            });
        });
    }

    /**
     * The report's detail; ifid marks a report opened from a push / mail, captcha is the code
     * typed after the server asked for one. The view must also be a ReportDetailView.
     */
    public void loadReportDetail(String docId, String ifid, String captcha) {
        if (!(view instanceof ReportDetailView)) {
            return;
        }
        ReportDetailView detailView = (ReportDetailView) view;
        StringBuilder url = new StringBuilder(HttpReqBaseApi.API_BASE_URL).append(REPORT_DETAIL_PATH).append("?newweb=true");
        if (!TextUtils.isEmpty(ifid)) {
            url.append("&ifid=").append(ifid);
        }
        if (!TextUtils.isEmpty(captcha)) {
            url.append("&j_captcha_response=").append(captcha);
        }
        runInBackground(() -> {
            HttpResult raw = call(() -> repository.getReportDetail(url.toString(), docId));
            String json = isOk(raw) ? raw.resultJson : null;
            runOnMain(() -> {
                if (TextUtils.isEmpty(json)) {
                    detailView.onReportLoadFailed("获取研报详情失败");
                } else {
                    detailView.onReportLoaded(json);
                }
                detailView.onLoadFinished();
            });
        });
    }
}
