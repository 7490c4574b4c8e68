/*
 * Draws a filled triangle sized by its own width and height fields, pointing one of four ways. The
 * attribute constructor reads colour, size and direction from XML once. onMeasure then forces the
 * view to exactly that size, and onDraw traces a three-point path inside the box and fills it.
 */
package com.torrerio.normalmodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.torrerio.normalmodule.R;

public class SanJiaoView extends View {
    /**
     * Direction codes are matched in onDraw against the sjv_direction value. Any other value
     * leaves the path empty, so nothing is drawn.
     */
    private final int TOP = 0;
    private final int BOTTOM = 1;
    private final int RIGHT = 2;
    private final int LEFT = 3;

    private Paint mPaint = new Paint();

    /*三角形颜色*/
    private int color = 0xFF000000;
    /*三角形默认宽度、高度*/
    private int width = 50, height = 50;
    /*三角形方向*/
    private int direction = 0;


    /**
     * Built from code, the view keeps the defaults: opaque black, 50 by 50 pixels, pointing up.
     */
    public SanJiaoView(Context context) {
        super(context);
    }

    public SanJiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取TypedArray对象，该对象的作用用于获取在attrs.xml 中自定义的属性值

        TypedArray triangleType = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SanJiaoView, 0, 0);

        color = triangleType.getColor(R.styleable.SanJiaoView_sjv_color, color);
        // getDimension returns pixels as a float, so the cast truncates: a 20.6px size becomes 20.
        width = (int) triangleType.getDimension(R.styleable.SanJiaoView_sjv_resolutionWidth, width);
        height = (int) triangleType.getDimension(R.styleable.SanJiaoView_sjv_resolutionHeight, height);
        direction = triangleType.getInt(R.styleable.SanJiaoView_sjv_direction, direction);
        triangleType.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored, so layout_width and layout_height have no
        // effect. Size comes only from the sjv attributes or the defaults.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        Path path = new Path();

        switch (direction) {
            case TOP:
                // The base runs along the bottom edge with the apex at the top middle. With width
                // 50 the apex x is 25, and an odd width such as 51 also gives 25 through integer
                // division.
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width / 2, 0);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
            case LEFT:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
        }

        path.close();
        canvas.drawPath(path, mPaint);
    }
}
