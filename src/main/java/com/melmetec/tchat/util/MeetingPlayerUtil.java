package com.melmetec.tchat.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the ring and notice sounds: while one plays the app holds transient audio focus
 * so that other sound (a meeting in progress, music) lowers, and gives it back when the sound is
 * closed.
 */
public class MeetingPlayerUtil {

    private static MeetingPlayerUtil instance;

    private final AudioManager audioManager;

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only permanent loss clears the flag. After a transient loss the focus is still
            // abandoned by closeSound.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                soundPlaying = false;
            }
        }
    };

    private boolean soundPlaying;

    private MeetingPlayerUtil(Context context) {
        // The application context, so the singleton keeps no activity alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MeetingPlayerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MeetingPlayerUtil(context);
        }
        return instance;
    }

    /** A sound starts: takes transient audio focus, letting others lower their volume. */
    public synchronized void setSoundStart() {
        // While focus is held, a second start does not request it again.
        if (soundPlaying || audioManager == null) {
            return;
        }
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_SYSTEM,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        // A refused request leaves the flag false, so the matching closeSound does nothing.
        soundPlaying = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** The sound was closed: gives the audio focus back. */
    public synchronized void closeSound() {
        if (!soundPlaying || audioManager == null) {
            return;
        }
        // It must be the same listener instance that requested the focus.
        audioManager.abandonAudioFocus(focusListener);
        soundPlaying = false;
    }
}
