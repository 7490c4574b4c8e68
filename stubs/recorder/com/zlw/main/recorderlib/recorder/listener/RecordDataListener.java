// Stand-in for ZlwAudioRecorder: raw sample data while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
