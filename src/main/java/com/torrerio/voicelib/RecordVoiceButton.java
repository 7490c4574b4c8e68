/*
 * Hold-to-talk button: pressing starts a MediaRecorder (AMR) into a new file under the app's
 * voice folder, releasing stops it and hands the length in seconds, its display text (e.g. 5")
 * and the file path to the EnRecordVoiceListener. A recording under one second is dropped.
 */
package com.torrerio.voicelib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

public class RecordVoiceButton extends AppCompatButton {

    /**
     * May stay null; every finished recording is then deleted instead of reported.
     */
    private EnRecordVoiceListener enRecordVoiceListener;
    /**
     * Non-null only between a successful start and finishRecord, so an up or cancel without a
     * running recording is ignored.
     */
    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;
    /**
     * Label shown before recording, put back when the recording ends.
     */
    private CharSequence idleText;

    public RecordVoiceButton(Context context) {
        super(context);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnrecordVoiceListener(EnRecordVoiceListener enRecordVoiceListener) {
        this.enRecordVoiceListener = enRecordVoiceListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                // A normal release keeps the recording; a cancelled gesture discards it.
                finishRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        File dir = new File(getContext().getExternalFilesDir(null), "voice");
        dir.mkdirs();
        // The millisecond timestamp gives each recording its own file name.
        recordFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        startTime = System.currentTimeMillis();
        idleText = getText();
        setText("松开结束");
    }

    private void finishRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Integer division truncates: 1999 ms gives 1 second, 999 ms gives 0, which the check
        // below drops.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured; the file is then unusable.
            keep = false;
        }
        recorder.release();
        recorder = null;
        // Restores the label saved in startRecord before the listener is told about the result.
        setText(idleText);
        // Reports only a kept recording of at least one second with a listener set; every other
        // path deletes the file, e.g. 3.4 s reports 3 and "3\"".
        if (keep && seconds >= 1 && enRecordVoiceListener != null) {
            enRecordVoiceListener.onFinishRecord(seconds, seconds + "\"", recordFile.getAbsolutePath());
        } else {
            recordFile.delete();
        }
    }

    /**
     * 录音完成：时长(秒)、显示的时长、文件路径
     */
    public interface EnRecordVoiceListener {
        void onFinishRecord(long length, String strLength, String filePath);
    }
}
