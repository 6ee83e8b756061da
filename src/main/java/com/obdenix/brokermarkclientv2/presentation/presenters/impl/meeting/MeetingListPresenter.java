package com.obdenix.brokermarkclientv2.presentation.presenters.impl.meeting;

import com.obdenix.brokermarkclient.data.model.HttpListResult;
import com.obdenix.brokermarkclient.data.model.HttpResult;
import com.obdenix.brokermarkclient.data.model.meeting.ConfsListResult;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingCalendar;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingDate;
import com.obdenix.brokermarkclient.data.model.meeting.MeetingResearchResult;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingDetailsRepositoryImpl;
import com.obdenix.brokermarkclient.data.respository.impl.ResearchMeetingRepositoryImpl;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.AbstractPresenter;
import com.obdenix.brokermarkclientv2.presentation.presenters.base.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Meeting lists: the calendar's meeting days, research meetings by day, the meeting calendar,
 * all / enrolled / own published meetings, deleting an own meeting and enrolling.
 */
public class MeetingListPresenter extends AbstractPresenter {

    public interface MeetingListView extends BaseView {
        /** Days that have meetings. */
        void onMeetingDatesLoaded(List<MeetingDate> dates);

        /** Research meetings grouped by day; dTime / handleTime time the request. */
        void onTimeDatesLoaded(long dTime, long handleTime, List<MeetingResearchResult.TimeDateMapBean> list);

        void onConfsListLoaded(ConfsListResult result);

        void onCalendarLoaded(ArrayList<MeetingCalendar> calendars);

        /** Result of a delete or enrol request. */
        void onOperationResult(HttpResult result);
    }

    private final MeetingListView view;
    private final ResearchMeetingRepositoryImpl repository;

    public MeetingListPresenter(Object executor, Object mainThread, MeetingListView view, ResearchMeetingRepositoryImpl repository) {
        super(executor, mainThread);
        this.view = view;
        this.repository = repository;
    }

    public void loadMeetingDates(String startDate, String endDate, String month, String type) {
        loadMeetingDates(startDate, endDate, month, type, "");
    }

    public void loadMeetingDates(final String startDate, final String endDate, final String month, final String type, final String mystock) {
        runInBackground(() -> {
            final List<MeetingDate> dates = listOf(call(() -> repository.getMeetingAllMonthDate(startDate, endDate, month, type, mystock)));
            runOnMain(() -> {
                view.hideLoading();
                view.onMeetingDatesLoaded(dates);
            });
        });
    }

    /** Research meetings between start and end, by keyword, investor type and stocks. */
    public void loadMeetings(final String start, final String end, final String search, final String invType, final String stocks) {
        runInBackground(() -> {
            final MeetingResearchResult result = call(() -> repository.getMeetingResearchList(start, end, true, search, invType, stocks));
            runOnMain(() -> {
                view.hideLoading();
                if (failed(result)) {
                    view.showMessage(message(result));
                    view.onTimeDatesLoaded(0, 0, new ArrayList<>());
                    return;
                }
                view.onTimeDatesLoaded(result.dTime, result.handlePreTime, result.getTimeDateMap());
            });
        });
    }

    /** The meeting calendar (calendar/events.json). */
    public void loadMeetingList(final String page, final String pageSize, final String start, final String end,
                                final String search, final String type, final String stkcode, final String openIds,
                                final String joinData, final String mystock, final String first) {
        runInBackground(() -> {
            final ArrayList<MeetingCalendar> list = new ArrayList<>(this.<MeetingCalendar>listOf(call(() -> repository.getMeetingList(
                    page, pageSize, start, end, search, type, stkcode, openIds, joinData, mystock, first))));
            runOnMain(() -> {
                view.hideLoading();
                view.onCalendarLoaded(list);
            });
        });
    }

    /** All meetings; joinData "true" keeps those the user enrolled in. */
    public void queryMeetings(final String page, final String pageSize, final String start, final String end,
                              final String search, final String type, final String stkcode, final String openIds,
                              final String joinData, final String mystock) {
        deliver(() -> repository.getAllFindJoinConf(page, pageSize, start, end, search, type, stkcode, openIds, joinData, mystock));
    }

    /** The user's own published meetings. */
    public void queryMeetings(final String page, final String pageSize, final String start, final String end,
                              final String search, final String type, final String stkcode, final String openIds) {
        deliver(() -> repository.getPublishConfList(page, pageSize, start, end, search, type, stkcode, openIds));
    }

    /** Meetings the user enrolled in. */
    public void queryEnrolledMeetings(final String page, final String pageSize, final String start, final String end,
                                      final String search, final String type, final String stkcode, final String openIds) {
        deliver(() -> repository.getFindJoinConf(page, pageSize, start, end, search, type, stkcode, openIds));
    }

    public void deleteMeeting(final String id) {
        operate(() -> repository.getDeleteConfSuccess(id));
    }

    /** Enrols the user in a meeting. */
    public void subscribeMeeting(final String id) {
        operate(() -> new ResearchMeetingDetailsRepositoryImpl().getJoinConfData(id));
    }

    private void deliver(final Callable<ConfsListResult> job) {
        runInBackground(() -> {
            final ConfsListResult result = call(job);
            runOnMain(() -> {
                view.hideLoading();
                if (failed(result)) {
                    view.showMessage(message(result));
                    return;
                }
                view.onConfsListLoaded(result);
            });
        });
    }

    private void operate(final Callable<HttpResult> job) {
        runInBackground(() -> {
            final HttpResult result = call(job);
            runOnMain(() -> {
                view.hideLoading();
                view.onOperationResult(result == null ? new HttpResult(999, "") : result);
            });
        });
    }

    /** The items of a list answer (the repository hands back the HttpListResult of a JSON array). */
    @SuppressWarnings("unchecked")
    private <T> List<T> listOf(HttpResult result) {
        if (result instanceof HttpListResult && ((HttpListResult<?>) result).dataList != null) {
            return (List<T>) ((HttpListResult<?>) result).dataList;
        }
        return new ArrayList<>();
    }

    static boolean failed(HttpResult result) {
        return result == null || result.errorCode != 200;
    }

    static String message(HttpResult result) {
        return result == null || result.message == null ? "" : result.message;
    }

}
