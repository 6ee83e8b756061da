package com.obdenix.brokermarkclientv2.playcenter.listener;

import com.obdenix.brokermarkclient.data.model.networth.ReadReportResult;

import java.util.Map;

/**
 * Play-state callbacks that PlayService hands to the read-aloud screens. The maps hold the current
 * item's info as strings: title, author, content, cover_url, playid, playposition, playing, pause.
 * Each screen overrides only the callbacks it shows.
 */
public interface PlayStateListener {

    /** Answer to command 7: the current item and its state when a screen comes to the front. */
    default void onPlayDataLoaded(Map<String, Object> playData) {
    }

    /** Another item became current (next, previous, a chosen row). */
    default void onPlayDataChanged(Map<String, Object> playData) {
    }

    /** The current item was paused or stopped; the map holds its new state. */
    default void onPlayingDataChanged(Map<String, Object> playData) {
    }

    /** The current item started or resumed playing. */
    default void onPlayStarted(Map<String, Object> playData) {
    }

    /** Playback stopped or paused. */
    default void onPlayStopped() {
    }

    /** Reading reached the character offset {@code position} of the item's content. */
    default void onPlayProgress(String json, int position) {
    }

    /** Reading failed (the speech engine could not read the item). */
    default void onPlayError(String error) {
    }

    /** The item was read to its end. */
    default void onPlayEnd(String content) {
    }

    /** The play list is being fetched (command 11). */
    default void onReadListLoading() {
    }

    /** The play list is ready to be shown. */
    default void showPlayList() {
    }

    /** Answer to command 11: the play list. */
    default void onReadListLoaded(ReadReportResult result) {
    }

    /** The play list itself changed (items added or removed). */
    default void onPlayListChanged(Map<String, Object> playList) {
    }

    /** Playback of the current item began. */
    default void onPlayingStarted() {
    }
}
