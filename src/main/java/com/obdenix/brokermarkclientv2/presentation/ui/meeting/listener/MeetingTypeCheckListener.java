package com.obdenix.brokermarkclientv2.presentation.ui.meeting.listener;

/**
 * A meeting type in a type grid was tapped.
 */
public interface MeetingTypeCheckListener {

    void onCheck(int position);
}
