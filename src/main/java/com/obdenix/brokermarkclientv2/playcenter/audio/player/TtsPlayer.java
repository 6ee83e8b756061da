package com.obdenix.brokermarkclientv2.playcenter.audio.player;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads a text aloud with the system text-to-speech engine, sentence by sentence, so that it can
 * report how far it got (a character offset), pause there and resume from it.
 */
public class TtsPlayer {

    /** What the player tells its owner. */
    public interface Callback {
        /** Reading reached the character offset {@code position}. */
        void onProgress(int position);

        /** The whole text was read. */
        void onEnd();

        /** The speech engine could not read the text. */
        void onError();
    }

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    private boolean failed;
    private String text = "";
    private final List<int[]> sentences = new ArrayList<>();
    private int sentenceIndex;
    private int startOffset;
    private boolean speaking;
    private float speed = 1.0f;
    private Callback callback;
    private int session;

    public TtsPlayer(Context context) {
        this.context = context;
    }

    private void ensureEngine(final Runnable whenReady) {
        if (tts != null && failed) {
            tts.shutdown();
            tts = null;
        }
        if (tts != null) {
            if (ready) {
                whenReady.run();
            } else {
                pending = whenReady;
            }
            return;
        }
        pending = whenReady;
        failed = false;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (!ready) {
                    failed = true;
                    pending = null;
                    speaking = false;
                    if (callback != null) {
                        callback.onError();
                    }
                }
                if (ready) {
                    tts.setLanguage(Locale.CHINESE);
                    tts.setOnUtteranceProgressListener(progressListener);
                    Runnable r = pending;
                    pending = null;
                    if (r != null) {
                        synchronized (TtsPlayer.this) {
                            r.run();
                        }
                    }
                }
            }
        });
    }

    private Runnable pending;

    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            // The callback runs outside the lock: it takes the play list's lock, whose holder may
            // be waiting for this one.
            int[] s;
            Callback cb;
            synchronized (TtsPlayer.this) {
                s = sentenceOf(utteranceId);
                cb = callback;
            }
            if (s != null && cb != null) {
                cb.onProgress(s[0]);
            }
        }

        @Override
        public void onDone(String utteranceId) {
            int[] s;
            Callback cb;
            boolean end;
            synchronized (TtsPlayer.this) {
                s = sentenceOf(utteranceId);
                if (s == null) {
                    return;
                }
                sentenceIndex = s[2] + 1;
                end = sentenceIndex >= sentences.size();
                if (end) {
                    speaking = false;
                }
                cb = callback;
            }
            if (cb != null) {
                cb.onProgress(s[1]);
                if (end) {
                    cb.onEnd();
                }
            }
        }

        @Override
        public void onError(String utteranceId) {
            Callback cb;
            synchronized (TtsPlayer.this) {
                if (sentenceOf(utteranceId) == null) {
                    return;
                }
                speaking = false;
                cb = callback;
            }
            if (cb != null) {
                cb.onError();
            }
        }
    };

    /** [start, end, index] of the sentence an utterance id of the current session names. */
    private int[] sentenceOf(String utteranceId) {
        String[] parts = utteranceId.split(":");
        if (parts.length != 2 || Integer.parseInt(parts[0]) != session) {
            return null;
        }
        int i = Integer.parseInt(parts[1]);
        if (i < 0 || i >= sentences.size()) {
            return null;
        }
        int[] s = sentences.get(i);
        return new int[]{s[0], s[1], i};
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Speech rate, 1.0 is normal. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (tts != null) {
            tts.setSpeechRate(speed);
        }
    }

    /** Reads {@code text} from the character offset {@code offset}. */
    public synchronized void play(String text, int offset) {
        this.text = text == null ? "" : text;
        splitSentences();
        this.startOffset = Math.max(0, Math.min(offset, this.text.length()));
        sentenceIndex = 0;
        while (sentenceIndex < sentences.size() && sentences.get(sentenceIndex)[1] <= startOffset) {
            sentenceIndex++;
        }
        speakFromCurrent();
    }

    /** Continues after pause(). */
    public synchronized void resume() {
        speakFromCurrent();
    }

    private void speakFromCurrent() {
        speaking = true;
        final int mySession = ++session;
        ensureEngine(new Runnable() {
            @Override
            public void run() {
                if (mySession != session) {
                    return;
                }
                tts.setSpeechRate(speed);
                tts.stop();
                if (sentenceIndex >= sentences.size()) {
                    speaking = false;
                    if (callback != null) {
                        callback.onEnd();
                    }
                    return;
                }
                for (int i = sentenceIndex; i < sentences.size(); i++) {
                    int[] s = sentences.get(i);
                    int from = i == sentenceIndex ? Math.max(s[0], startOffset) : s[0];
                    String part = text.substring(Math.min(from, s[1]), s[1]);
                    tts.speak(part, TextToSpeech.QUEUE_ADD, new Bundle(), mySession + ":" + i);
                }
            }
        });
    }

    /** Stops reading and keeps the place, for resume(). */
    public synchronized void pause() {
        speaking = false;
        session++;
        if (sentenceIndex < sentences.size()) {
            startOffset = sentences.get(sentenceIndex)[0];
        }
        if (tts != null) {
            tts.stop();
        }
    }

    /** Stops reading; the next play starts anew. */
    public synchronized void stop() {
        pause();
        sentenceIndex = 0;
        startOffset = 0;
    }

    /** The character offset reading has reached. */
    public synchronized int getPosition() {
        if (sentenceIndex < sentences.size()) {
            return Math.max(startOffset, sentences.get(sentenceIndex)[0]);
        }
        return text.length();
    }

    public synchronized void release() {
        stop();
        if (tts != null) {
            tts.shutdown();
            tts = null;
            ready = false;
        }
    }

    private void splitSentences() {
        sentences.clear();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ("。！？；!?;\n".indexOf(c) >= 0 || i - start >= 200) {
                sentences.add(new int[]{start, i + 1});
                start = i + 1;
            }
        }
        if (start < text.length()) {
            sentences.add(new int[]{start, text.length()});
        }
    }
}
