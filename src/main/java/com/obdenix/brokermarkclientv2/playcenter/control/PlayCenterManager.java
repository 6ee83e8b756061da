package com.obdenix.brokermarkclientv2.playcenter.control;

import com.obdenix.brokermarkclientv2.playcenter.service.PlayService;

/**
 * The headset button's meaning for the read-aloud player: one press plays or pauses, two presses
 * go to the next item, three to the previous one (sent to the play center as commands 2, 3, 4).
 */
public class PlayCenterManager {

    /** Presses of the headset's play button, counted by the screen. */
    public interface PlayCenterListener {
        void onSingleClick();

        void onDoubleClick();

        void onTripleClick();
    }

    private static final PlayCenterManager INSTANCE = new PlayCenterManager();

    private final PlayCenterListener listener = new PlayCenterListener() {
        @Override
        public void onSingleClick() {
            PlayService.getInstance().sendCommand(null, 2, "", 0, 0);
        }

        @Override
        public void onDoubleClick() {
            PlayService.getInstance().sendCommand(null, 3, "", 0, 0);
        }

        @Override
        public void onTripleClick() {
            PlayService.getInstance().sendCommand(null, 4, "", 0, 0);
        }
    };

    private PlayCenterManager() {
    }

    public static PlayCenterManager getInstance() {
        return INSTANCE;
    }

    public PlayCenterListener getListener() {
        return listener;
    }
}
