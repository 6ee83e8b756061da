/*
 * Declares the callbacks for a detail screen, extending EventDetailView2: the detail result, plain
 * lists, date-grouped lists, tagged lists, attachments, a second message method and hiding the
 * loading state.
 */
package com.obdenix.home.presenter;

import com.obdenix.home.model.MeetingDetailResult;
import com.obdenix.ktframework.app.base.EventDetailView2;

import java.util.ArrayList;

public interface MeetingDetailView extends EventDetailView2 {
    void showMeetingDetail(MeetingDetailResult result);

    void showMeetingList(ArrayList list);

    void showGroupedList(String dateKey, ArrayList list);

    void showMessage2(String msg);

    void hideLoading();

    void showTaggedList(ArrayList list, String tag);

    void showAttachments(ArrayList list);
}
