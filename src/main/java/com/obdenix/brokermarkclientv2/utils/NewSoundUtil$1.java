/*
 * Playback-completion listener: it frees and clears the owner's MediaPlayer, marks the owner as
 * not playing, stops the animation and restores the image view's background resource.
 */
package com.obdenix.brokermarkclientv2.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

class NewSoundUtil$1 implements MediaPlayer.OnCompletionListener
{
    AnimationDrawable animation;
    ImageView imageView;
    int backgroundResId;
    NewSoundUtil soundUtil;

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        Log.e("fff", "\u64ad\u653e\u65b9\u7a0b");
        // Release must come before nulling the field, since the player can no longer be reached
        // once the field is cleared.
        soundUtil.mediaPlayer.release();
        soundUtil.mediaPlayer = null;
        soundUtil.isPlaying = false;
        animation.stop();
        imageView.setBackgroundResource(backgroundResId);
    }
}
