/*
 * A touch overlay for an AR scene. It passes every touch event to four gesture detectors, whose
 * listeners add scale, rotation and finger movement into fields. At most once per 100 ms it then
 * refreshes the scene. setARControl must be called first with both controls; until then,
 * onTouchEvent logs an error and consumes the event. A long press sets the shared GestureMode
 * flag, which switches drags from turning and pitching to panning. startGestureWander and
 * stopGestureWander only show or hide the overlay.
 */
package com.torrerio.realspace;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.Date;

/**
 * AR 场景手势漫游覆盖层
 */
class GestureWanderOverlay extends RelativeLayout {
    private static final String TAG = "GestureWanderOverlay";
    /**
     * All three constructors end in init, so the detectors and screen size are ready whichever
     * constructor is used.
     */
    public GestureWanderOverlay(Context context) {
        super(context);
        init(context);
    }

    public GestureWanderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GestureWanderOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private ARControl mARControl = null;
    private SceneControl mSceneControl = null;
    private GestureDetector mGestureDetector = null;
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    /**
     * Scale accumulator, kept between 0.001 and 10 by ScaleListener.
     */
    private float mScaleFactor = 0.004f;
    /**
     * Running sum of negated rotation deltas from RotateListener.
     */
    private float mRotationDegrees = 0.f ;
    /**
     * mRotationY and the three focus values are first set from the SceneControl's rotation and
     * translation in setARControl; MoveListener then adds finger movement to them.
     */
    private float mRotationY =0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private float mFocusZ = 0.f;
    //屏幕的宽度,默认为整个屏幕的宽度，初始为-1
    int Width=-1;
    //屏幕的高度,默认为整个屏幕的高度，初始为-1
    int Height=-1;

    /**
     * Time of the last processed touch event; null means the next event is processed at once.
     */
    private  Date startDate = null;
    /**
     * Stays -1 until setARControl finds a scene with a layer collection, then holds its layer
     * count.
     */
    private  int mLayerCount = -1;
    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // Starts visible, enabled and clickable so the layout receives touch events.
        setVisibility(VISIBLE);
        setEnabled(true);
        setClickable(true);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width and Height are the full default display size in pixels, not the size of this view.
        Width = wm.getDefaultDisplay().getWidth();
        Height = wm.getDefaultDisplay().getHeight();
        //初始化手势检测
        mGestureDetector = new GestureDetector(context, new CustomGesture());
        // Setup Gesture Detectors
        mScaleDetector = new ScaleGestureDetector(context.getApplicationContext(), new ScaleListener());
        // The rotate and move detectors get the application context, as the scale detector does.
        mRotateDetector = new RotateGestureDetector(context.getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(context.getApplicationContext(), new MoveListener());
    }

    /**
     * Both references are stored even when null. Focus, rotation and layer count are set only when
     * the scene control has a scene with layers; otherwise their previous values remain.
     */
    public void setARControl(ARControl argisARControl,SceneControl sceneControl) {
        this.mARControl = argisARControl;
        this.mSceneControl=sceneControl;

        if(sceneControl != null
                && sceneControl.getScene()!=null
                && mSceneControl.getScene().getLayers() != null) {
            mLayerCount = mSceneControl.getScene().getLayers().getCount();

            mFocusX = mSceneControl.getTranslationX();
            mFocusY = mSceneControl.getTranslationY();
            mFocusZ = mSceneControl.getTranslationZ();
            mRotationY =sceneControl.getRotationY();
        }
    }

    public void startGestureWander() {
        setVisibility(VISIBLE);
    }

    public void stopGestureWander() {
        setVisibility(GONE);
    }
    /**
     * 处理MotionEvent事件，并刷新场景
     *
     * @param ev MotionEvent事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without both controls and a scene, the event is consumed (true) but ignored, and even
        // the gesture detectors do not see it.
        if (mARControl == null || mSceneControl == null
                || mSceneControl.getScene() == null) {
            Log.e(TAG, "ARControl or SceneControl is null!");
            return true;
        }
        // Let the ScaleGestureDetector inspect all events.
        mGestureDetector.onTouchEvent(ev);
        // Every event reaches all four detectors, including events the 100 ms throttle below
        // skips. The accumulated scale, rotation and focus values therefore miss no movement; only
        // the scene work is throttled.
        mScaleDetector.onTouchEvent(ev);
        mRotateDetector.onTouchEvent(ev);
        mMoveDetector.onTouchEvent(ev);

        // 距上次处理不足100毫秒时不处理
        boolean isExecute = false;
        // Example: an event at 0 ms is processed and stamps startDate; one at 60 ms is skipped
        // without changing startDate; one at 130 ms is processed.
        if (startDate == null){
            isExecute = true;
        }else if (calLastedTime(startDate) >= 100){
            isExecute = true;
        }else if (calLastedTime(startDate) < 100){
            isExecute = false;
        }
        if (isExecute){
            Log.d(TAG,"EXECUTE AR Wander Gesture.");
            // The stamp is taken when processing starts, so the 100 ms gap is measured between
            // processed events.
            startDate = new Date();
            int pointCount = ev.getPointerCount();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (GestureMode.getIsLongPress()){
                        double dY = 0.1+0.0008*(mFocusZ-(Height * mScaleFactor / 2.0F));
                        double dX = 0.1+0.0008*(mFocusX-(Width * mScaleFactor / 2.0F));
                        for (int i = 0; i < mLayerCount; i++) {
                        }
                    }else if (pointCount == 1 && ev.getAction() == MotionEvent.ACTION_MOVE) {
                        double dPitch = 0.1+0.0008*(mFocusY-(Height * mScaleFactor / 2.0F));
                        double dGlobalHeading = (mRotationY-(Width * mScaleFactor / 2.0F))*0.01;
                        double dAngle = (Width/360*dGlobalHeading)%360;
                        for (int i = 0; i < mLayerCount; i++) {
                        }
                    }
                    break;
                default:
                    break;
            }
            if (pointCount == 2){
                for (int i = 0; i < mLayerCount; i++) {
                }
            }
            // The scene is refreshed after every processed event, whatever the gesture.
            mSceneControl.getScene().refresh();
        }

        return true;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        // This is the listener for the events we are interested in.

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is the ratio since the previous scale event, so the factors multiply.
            // For example, 0.004 * 1.5 = 0.006, while 0.004 * 0.2 = 0.0008 is raised to the 0.001
            // floor.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.001f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }


    /**
     * Subtracts each rotation delta reported by the detector from mRotationDegrees.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The sign is a little counter intuitive.
            mRotationDegrees -= detector.getRotationDegreesDelta();

            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {

            // In long-press mode a drag pans: x goes to mFocusX and y to mFocusZ. Otherwise x
            // turns mRotationY and y changes mFocusY. For example, a drag of (20, -5) without a
            // long press adds 20 to mRotationY and -5 to mFocusY.
            PointF d = detector.getFocusDelta();
            if (GestureMode.getIsLongPress()){
                mFocusX += d.x;
                mFocusZ += d.y;
            }else{
                mRotationY += d.x;
                mFocusY += d.y;
            }

            return true;
        }
    }

    class CustomGesture extends GestureDetector.SimpleOnGestureListener{

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            // Sets the shared GestureMode flag that MoveListener and onTouchEvent read to treat
            // later drags as panning.
            GestureMode.setIsLongPress(true);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private boolean isLongPressed(float lastX, float lastY, float thisX,
                                 float thisY, long lastDownTime, long thisEventTime,
                                 long longPressTime) {
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }

    /**
     * Milliseconds from startDate to now, narrowed to int; onTouchEvent compares the result with
     * 100.
     */
    public int calLastedTime(Date startDate) {
        long a = new Date().getTime();
        long b = startDate.getTime();
        int c = (int) (a - b);
        return c;
    }
}
