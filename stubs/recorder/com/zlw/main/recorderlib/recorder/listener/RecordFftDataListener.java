// Stand-in for ZlwAudioRecorder: spectrum data while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(float[] data);
}
