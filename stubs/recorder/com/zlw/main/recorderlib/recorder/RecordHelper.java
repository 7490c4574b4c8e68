// Stand-in for ZlwAudioRecorder: the states a recording goes through.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState { IDLE, RECORDING, PAUSE, STOP, FINISH }
}
