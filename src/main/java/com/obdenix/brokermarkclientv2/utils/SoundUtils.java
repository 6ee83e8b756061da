/*
 * Holds a static MediaRecorder reference and an amplitude value starting at 0.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.media.MediaRecorder;

public class SoundUtils {
	private static MediaRecorder recorder;
	private static double amplitude = 0;
}
