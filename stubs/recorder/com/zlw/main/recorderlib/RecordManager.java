// Stand-in for ZlwAudioRecorder: records the microphone into a file of the record folder over android.media.MediaRecorder,
// with pause and resume, state changes and the loudness (polled from the recorder) reported to the listeners. No MP3
// encoder is served, so the sound is written as AAC in an .m4a file; MediaRecorder gives no samples, so the FFT and
// data listeners are kept but get nothing.
package com.zlw.main.recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private String recordDir = "";
    private MediaRecorder recorder;
    private File file;
    private RecordState state = RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordFftDataListener fftDataListener;
    private RecordDataListener dataListener;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String dir) {
        recordDir = dir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftDataListener = listener;
    }

    public void setRecordDataListener(RecordDataListener listener) {
        dataListener = listener;
    }

    public RecordState getState() {
        return state;
    }

    public void start() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            return;
        }
        File dir = new File(recordDir);
        dir.mkdirs();
        file = new File(dir, "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date()) + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Only the config's sample rate reaches the recorder; its format and other settings
            // are ignored here, while the library records in the format set through changeFormat
            // or changeRecordConfig.
            recorder.setAudioSamplingRate(config.getSampleRate());
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            error("录音启动失败: " + e.getMessage());
            return;
        }
        setState(RecordState.RECORDING);
        handler.post(this::pollSoundSize);
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            recorder.pause();
            setState(RecordState.PAUSE);
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            recorder.resume();
            setState(RecordState.RECORDING);
            handler.post(this::pollSoundSize);
        }
    }

    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            file.delete();
            error("录音失败: " + e.getMessage());
            return;
        }
        release();
        setState(RecordState.STOP);
        if (resultListener != null) {
            resultListener.onResult(file);
        }
        setState(RecordState.FINISH);
        setState(RecordState.IDLE);
    }

    private void pollSoundSize() {
        if (state != RecordState.RECORDING || recorder == null) {
            return;
        }
        int amplitude = recorder.getMaxAmplitude();
        if (soundSizeListener != null && amplitude > 0) {
            soundSizeListener.onSoundSize((int) (20 * Math.log10(amplitude)));
        }
        handler.postDelayed(this::pollSoundSize, 100);
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void setState(RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    private void error(String message) {
        state = RecordState.IDLE;
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }
}
