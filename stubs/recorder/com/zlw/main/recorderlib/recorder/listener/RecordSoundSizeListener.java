// Stand-in for ZlwAudioRecorder: the loudness while recording, in decibels.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
