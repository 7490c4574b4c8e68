/*
 * Draws the sound of a recording as vertical bars, one per value of the latest FFT data the
 * recorder gives.
 */
package com.torrerio.sinfcloud.basecomponent.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AudioView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] waveData;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2196F3"));
    }

    /** New data from the recorder; the view redraws with it. */
    public void setWaveData(float[] data) {
        waveData = data;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveData == null || waveData.length == 0) {
            return;
        }
        float barWidth = (float) getWidth() / waveData.length;
        float middle = getHeight() / 2f;
        for (int i = 0; i < waveData.length; i++) {
            float half = Math.min(Math.abs(waveData[i]), middle);
            canvas.drawRect(i * barWidth, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
        }
    }
}
