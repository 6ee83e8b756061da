package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsDefaultInfoResult;
import com.obdenix.brokermarkclient.data.respository.ResearchMeetingDetailsRepository;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.concurrent.Callable;

/**
 * One meeting: its details (with the captcha when the server asks for one), enrol, leave,
 * and cancelling an own meeting.
 */
public class MeetingDetailsPresenter extends AbstractPresenter {

    public interface MeetingDetailsView extends BaseView {
        void showMeetingDetails(ConfsDefaultInfoResult result);

        void onJoinSuccess(HttpResult result);

        void onCancelJoinSuccess(HttpResult result);

        /** The meeting was cancelled (made invalid). */
        void onReminderRefresh(HttpResult result);
    }

    private final MeetingDetailsView view;
    private final ResearchMeetingDetailsRepository repository;

    public MeetingDetailsPresenter(Object executor, Object mainThread, MeetingDetailsView view, ResearchMeetingDetailsRepository repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadMeetingDetails(final String id, final String captcha) {
        runInBackground(() -> {
            final ConfsDefaultInfoResult result = call(() -> repository.getResearchMeetingDetailsInfo(id, captcha));
            runOnMain(() -> {
                view.hideLoading();
                if (MeetingListPresenter.failed(result)) {
                    view.showMessage(MeetingListPresenter.message(result));
                    return;
                }
                view.showMeetingDetails(result);
            });
        });
    }

    public void joinMeeting(final String id) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.getJoinConfData(id));
            runOnMain(() -> {
                view.hideLoading();
                view.onJoinSuccess(result);
            });
        });
    }

    public void cancelJoinMeeting(final String id) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.getUnJoinConfData(id));
            runOnMain(() -> {
                view.hideLoading();
                view.onCancelJoinSuccess(result);
            });
        });
    }

    public void cancelMeeting(final String id) {
        runInBackground(() -> {
            final HttpResult result = orError(() -> repository.getUnValidConfData(id));
            runOnMain(() -> {
                view.hideLoading();
                view.onReminderRefresh(result);
            });
        });
    }

    private static HttpResult orError(Callable<HttpResult> job) {
        HttpResult result = call(job);
        return result == null ? new HttpResult(999, "") : result;
    }
}
