package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingSummaryNewsResult;
import com.obdenix.brokermarkclient.data.respository.impl.MeetingSummaryRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Meeting summaries: the list (cjnews of one type), the form defaults of a new or edited
 * summary, publishing it (with an optional attachment) and removing an attachment.
 */
public class MeetingSummaryPresenter extends AbstractPresenter {

    public interface MeetingSummaryView extends BaseView {
        void onNewsResult(MeetingSummaryNewsResult result);

        void onDefaultInfoLoaded(ConfsDefaultInfoResult result);

        void onSubmitResult(HttpResult result);

        void onAttachmentRemoved(HttpResult result);
    }

    private final MeetingSummaryView view;
    private final MeetingSummaryRepositoryImpl repository;

    public MeetingSummaryPresenter(Object executor, Object mainThread, MeetingSummaryView view, MeetingSummaryRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** cjtype "4" = meeting summaries; page counts from 1. */
    public void loadNews(final String cjtype, final String page, final String search) {
        runInBackground(() -> {
            final MeetingSummaryNewsResult result = call(() -> repository.getMeetingSummaryNewsList(cjtype, page, search));
            runOnMain(() -> {
                view.hideLoading();
                if (MeetingListPresenter.failed(result)) {
                    view.showMessage(MeetingListPresenter.message(result));
                }
                view.onNewsResult(MeetingListPresenter.failed(result) ? null : result);
            });
        });
    }

    /** itConfSummary "true"; confId of the meeting and id of the summary being edited (may be empty). */
    public void loadSummaryDefaultInfo(final String itConfSummary, final String confId, final String id) {
        runInBackground(() -> {
            final ConfsDefaultInfoResult result = call(() -> repository.getSummaryFormDataUrl(itConfSummary, confId, id));
            runOnMain(() -> {
                if (MeetingListPresenter.failed(result)) {
                    view.showMessage(MeetingListPresenter.message(result));
                }
                view.onDefaultInfoLoaded(MeetingListPresenter.failed(result) ? null : result);
            });
        });
    }

    /** Publishes the summary; filePath, when not empty, is sent as its attachment. */
    public void publishSummary(final String confId, final String id, final String openId, final String cjtype,
                               final String title, final String author, final String keyword, final String broker,
                               final String dtime, final String abstractText, final String bodyHtml,
                               final String bodyFileText, final String bodyType, final String inviteCustomerIds,
                               final String stocks, final String openLevel, final String groupIds, final String filePath) {
        runInBackground(() -> {
            final HttpResult result = call(() -> TextUtils.isEmpty(filePath)
                    ? repository.getBuildMeetingComeback(confId, id, openId, cjtype, title, author, keyword, broker, dtime,
                    abstractText, bodyHtml, bodyFileText, bodyType, inviteCustomerIds, stocks, openLevel, groupIds)
                    : repository.getBuildMeetingAndAttachComeback(confId, id, openId, cjtype, title, author, keyword, broker,
                    dtime, abstractText, bodyHtml, bodyFileText, bodyType, inviteCustomerIds, stocks, openLevel, groupIds, AttachmentParts.description(filePath),
                    AttachmentParts.file(filePath)));
            runOnMain(() -> {
                view.hideLoading();
                view.onSubmitResult(result == null ? new HttpResult(999, "") : result);
            });
        });
    }

    public void deleteAttachment(final String id, final String attachId) {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.removeMeetingAttach(id, attachId));
            runOnMain(() -> view.onAttachmentRemoved(result == null ? new HttpResult(999, "") : result));
        });
    }
}
