/*
 * Plays one voice file at a time through MediaPlayer and reports to the VoicePlayCallBack: the
 * total length on start, the position every second, and the finish (also when stopped).
 */
package com.torrerio.voicelib;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Locale;

public class VoiceManager {

    /**
     * Single shared instance; getInstance ignores its Context argument.
     */
    private static VoiceManager instance;
    /**
     * Bound to the main looper, so progress ticks and their callbacks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VoicePlayCallBack voicePlayCallBack;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once the player is gone or paused; release also removes any
            // pending tick.
            if (player != null && player.isPlaying()) {
                long position = player.getCurrentPosition();
                if (voicePlayCallBack != null) voicePlayCallBack.playDoing(position, format(position));
                // Schedules the next tick one second later, giving one playDoing call per second
                // while playing.
                handler.postDelayed(this, 1000);
            }
        }
    };

    private VoiceManager() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    public void setVoicePlayListener(VoicePlayCallBack voicePlayCallBack) {
        this.voicePlayCallBack = voicePlayCallBack;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void startPlay(String filePath) {
        // Any earlier playback is released first and reports playFinish before the new file
        // starts.
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A file that cannot be prepared still reports playFinish, so the listener can reset
            // its state.
            release();
            if (voicePlayCallBack != null) voicePlayCallBack.playFinish();
            return;
        }
        // Completion goes through stopPlay, so the player is released and playFinish is reported
        // exactly once.
        player.setOnCompletionListener(mp -> stopPlay());
        player.start();
        long duration = player.getDuration();
        if (voicePlayCallBack != null) {
            voicePlayCallBack.voiceTotalLength(duration, format(duration));
            voicePlayCallBack.playStart();
        }
        // The first progress tick runs on the next main-loop turn, not after a one-second delay.
        handler.post(progress);
    }

    public void stopPlay() {
        // Without a player nothing is reported, so repeated stops give a single playFinish.
        if (player == null) {
            return;
        }
        release();
        if (voicePlayCallBack != null) voicePlayCallBack.playFinish();
    }

    private void release() {
        handler.removeCallbacks(progress);
        player.release();
        player = null;
    }

    private static String format(long millis) {
        long seconds = millis / 1000;
        // Minutes and seconds, two digits each: 75000 ms gives "01:15"; Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface VoicePlayCallBack {
        void voiceTotalLength(long length, String strLength);

        void playStart();

        void playPause();

        void playFinish();

        void playDoing(long position, String strPosition);
    }
}
