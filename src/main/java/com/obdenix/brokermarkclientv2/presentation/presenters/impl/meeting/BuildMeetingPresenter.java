package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import android.text.TextUtils;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.respository.impl.BuildResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

/**
 * Publishing a meeting: the form defaults (types, invite groups, the meeting being edited),
 * saving it (with an optional attachment) and removing an attachment.
 */
public class BuildMeetingPresenter extends AbstractPresenter {

    public interface BuildMeetingView extends BaseView {
        void onDefaultInfoLoaded(ConfsDefaultInfoResult result);

        default void onMeetingCreated(HttpResult result) {
        }

        default void onAttachmentDeleted(HttpResult result) {
        }
    }

    private final BuildMeetingView view;
    private final BuildResearchMeetingRepositoryImpl repository;

    public BuildMeetingPresenter(Object executor, Object mainThread, BuildMeetingView view, BuildResearchMeetingRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    /** Form defaults; meetingId empty for a new meeting. */
    public void getDefaultInfo(final String meetingId) {
        runInBackground(() -> {
            final ConfsDefaultInfoResult result = call(() -> repository.getUploadConfFormDataUrl(meetingId));
            runOnMain(() -> {
                view.hideLoading();
                if (MeetingListPresenter.failed(result)) {
                    view.showMessage(MeetingListPresenter.message(result));
                }
                view.onDefaultInfoLoaded(MeetingListPresenter.failed(result) ? null : result);
            });
        });
    }

    /** Creates or edits a meeting; filePath, when not empty, is uploaded as its attachment. */
    public void saveMeeting(final String id, final String sponsor, final String inputerid, final String contacts,
                            final String signupnos, final String begin, final String end, final String subject,
                            final String topic, final String typeid, final String teleConf, final String openLevel,
                            final String groupIds, final String city, final String stkcode, final String stkname,
                            final String guests, final String techsuport, final String location, final String openId,
                            final String inviteUserIds, final String inviteCustomerIds, final String filePath) {
        runInBackground(() -> {
            final HttpResult result = call(() -> TextUtils.isEmpty(filePath)
                    ? repository.getBuildMeetingComeback(id, sponsor, inputerid, contacts, signupnos, begin, end, subject,
                    topic, typeid, teleConf, openLevel, groupIds, city, stkcode, stkname, guests, techsuport, location,
                    openId, inviteUserIds, inviteCustomerIds)
                    : repository.getBuildMeetingAndAttachComeback(id, sponsor, inputerid, contacts, signupnos, begin, end,
                    subject, topic, typeid, teleConf, openLevel, groupIds, city, stkcode, stkname, guests, techsuport,
                    location, openId, inviteUserIds, inviteCustomerIds, AttachmentParts.description(filePath),
                    AttachmentParts.file(filePath)));
            runOnMain(() -> {
                view.hideLoading();
                view.onMeetingCreated(result == null ? new HttpResult(999, "") : result);
            });
        });
    }

    public void deleteAttachment(final String confId, final String attachId) {
        runInBackground(() -> {
            final HttpResult result = call(() -> repository.removeMeetingAttach(confId, attachId));
            runOnMain(() -> {
                view.hideLoading();
                view.onAttachmentDeleted(result == null ? new HttpResult(999, "") : result);
            });
        });
    }
}
