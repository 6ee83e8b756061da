/*
 * Shared recording and playback state: the static flag, buffer and AudioRecord drive the recorder
 * loop, while mediaPlayer and isPlaying are reset by the completion listener.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.media.AudioRecord;
import android.media.MediaPlayer;

public class NewSoundUtil {

    public static boolean isRecording = false;
    private double volume = 0.0;
    static short[] audioBuffer = null;
    static AudioRecord audioRecord = null;
    private boolean paused = false;
    public boolean enabled = false;
    boolean isPlaying;
    MediaPlayer mediaPlayer;
    long startTime = 0, interval = 10;

}
