package com.obdenix.brokermarkclientv2.playcenter.audio.player;

/**
 * Holds the one text-to-speech player of the app; ReadReportService releases it when it ends.
 */
public class PlayerHolder {
    public static TtsPlayer player;

    private PlayerHolder() {
    }

    /** The shared player, made on first use. */
    public static synchronized TtsPlayer get(android.content.Context context) {
        if (player == null) {
            player = new TtsPlayer(context.getApplicationContext());
        }
        return player;
    }
}
