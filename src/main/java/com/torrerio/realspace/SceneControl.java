/*
 * Hosts a native 3D scene in an Android SurfaceView and can overlay ARCore tracking on it. Surface
 * callbacks create the native control, or rebuild it, through SceneControlNative. Touches become
 * one-finger or two-finger native calls. Nearly all native work is posted to one looper thread,
 * RenderThread, which draws a frame, sends any pending two-finger move, runs the AR step when AR
 * mode is on, and then queues itself again. m_handle is the shared lifetime flag: 0 means the
 * control is not created yet or has been disposed, and the guarded methods throw
 * IllegalStateException in that case. The AR session, the render thread and the plane data are
 * static, so every instance shares them.
 */
package com.torrerio.realspace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.ar.core.Anchor;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Point;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.torrerio.data.Geometry3D;
import com.torrerio.data.Point3Ds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class SceneControl extends SurfaceView {

    private boolean isInitedTextureID = false;
    private int textureid = 0;

    /**
     * Static, so the three-argument constructor changes the scene type for every SceneControl
     * built after it. It is read once, on the render thread, when jni_New creates the native
     * control.
     */
    public static SceneType sceneType = SceneType.ST_EARTH_SPHERICAL;
    @SuppressLint("StaticFieldLeak")
    static SurfaceHolder mSurfaceHolder;
    @SuppressLint("StaticFieldLeak")
    static AssetManager assetManager;
    Context mContext;
    Surface mSurface;

    /**
     * Written on the render thread when the native control is created, and zeroed on the caller
     * thread by dispose. A value of 0 is what makes the guarded getters and setters throw.
     */
    private long m_handle = 0;
    /**
     * Wrapper built lazily by getScene and dropped by clearHandle; stopRender checks it to decide
     * whether a native scene exists.
     */
    private Scene m_scene;

    /**
     * The paint runnable queues itself again only while this is true. surfaceChanged starts the
     * loop only when it is false, so a repeated size change does not start a second loop.
     */
    boolean m_isRendering = false;
    // 重绘线程
    protected static RenderThread mRenderThread = null;
    /**
     * m_isMove is set on the UI thread when a multi-finger move arrives. m_isTwoDown is set on the
     * render thread once the native two-finger down has run. doMoveAction sends a move only when
     * both are true.
     */
    boolean m_isMove = false, m_isTwoDown = false;
    /**
     * x, y, x1 and y1 hold the latest positions of pointers 0 and 1. The UI thread writes them and
     * doMoveAction reads them on the render thread. m_nTwoFingers keeps the pointer count of the
     * last move.
     */
    int x, y, x1, y1, m_nTwoFingers;
    /**
     * Stays false until the native control exists; until then the visibility setters only record
     * their values.
     */
    boolean m_isInit = false;

    // 导航控件方向箭头
    boolean m_isNavigationControlVisibleChange = false, m_isNavigationControlVisible = false;

    // 状态栏
    boolean m_isStatusBarVisibleChange = false, m_isStatusBarVisible = false;

    // 点击选中三维符号的flag
    volatile boolean m_selectioned = false;

    MotionEvent m_event;

    private boolean isTablet = false;

    /**
     * Window state saved by saveWindow. When it is non-empty, jni_ResetWindow restores it the next
     * time the native control is created.
     */
    String m_sceneInfo = "";

    /**
     * Value of Message.what sent to mHandler once the native control is ready.
     */
    final int SCENECONTROLINITED = 0;
    /**
     * The default Handler does nothing with the message. Replace it through
     * setSceneControlInitedHandler or sceneControlInitedComplete before init finishes, otherwise
     * the notice is lost.
     */
    private Handler mHandler = new Handler();

//————————————————————————————————————AR——————————————————————————————————————————————————————————

    protected Handler arHandler = new Handler();
    protected Handler augmentedImageHandler = new Handler();
    protected Handler planeTrackingHandler = new Handler();


    /**
     * 触控事件
     */
    private GestureDetector mGestureDetector = null;
    /**
     * Kept here instead of being passed to View, so postAction calls it itself: on the UI thread
     * for a down, and on the render thread for an up.
     */
    private OnTouchListener mOnTouchListener = null;
    /**
     * Each listener field holds a single slot; the add methods ignore a new listener while one is
     * already set.
     */
    private Tracking3DListener m_trackingListener = null;
    private Tracked3DListener m_trackedListener = null;

    /**
     * 绘制AR三维所需变量
     */
    protected boolean isarplanevisible = true;
    @SuppressLint("StaticFieldLeak")
    protected static Session session;
    /**
     * While true, drawAR stops sending the newest anchor's matrix to the native side.
     */
    static boolean isSetAnchored = false;
    /**
     * Becomes true after ARCore answers INSTALL_REQUESTED. Because it is passed negated to
     * requestInstall, only the first attempt counts as a user-requested install.
     */
    private boolean installRequested = false;
    /**
     * Set from the most recent drawAR update. arHitTest reads both of them on the UI thread.
     */
    private com.google.ar.core.Camera arCamera = null;
    private Frame frame = null;
    /**
     * Anchors from taps, oldest first, capped at 20 by arHitTest. drawAR uses only the last one.
     */
    private final List<Anchor> anchors = new ArrayList<>();
    private DisplayRotationHelper displayRotationHelper;
    private int oldPlanSize = 0;
    /**
     * Set by startAR. It gates session setup in surfaceCreated, the pause in surfaceDestroyed, the
     * per-frame drawAR and the tap hit test.
     */
    private boolean isStartARMODE = false;
    private boolean isUpdateAnchor = true;
    /**
     * 平面
     */
    protected static Collection<Plane> allPlanes;
    /**
     * Visibility for each plane id. Ids at or beyond the map's size count as visible.
     */
    private static HashMap<Integer, Boolean> arplanevisible = new HashMap<Integer, Boolean>();
    /**
     * 影像识别
     **/
    protected boolean isAugmentedImageTrack = false;
    /**
     * 绘制平面变量
     */
    private PlaneRenderer planeRenderer = null;
    /**
     * Plane count from the last AR frame.
     */
    private int arPlanesCount = 0;

    /**
     * Stored by initSession so surfaceCreated can start the session again with the same activity
     * after the surface is recreated.
     */
    private Activity activity = null;

    private float nearDist = 0;
    /**
     * Far clip plane passed to getProjectionMatrix in drawAR, where the near plane is fixed at
     * 0.1. setFrustumDist changes it.
     */
    private float farDist = 3.4E7f;

    public SceneControl(Context context) {
        super(context);
        init(context);
    }

    public SceneControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造含类型的SceneControl，用于构造有特例的，如无地球量算
     *
     * @param context    上下文
     * @param mSceneType 构造类型
     */
    public SceneControl(Context context, SceneType mSceneType) {
        super(context);
        // Written before init so the surface callback that init registers sees the new type.
        sceneType = mSceneType;
        init(context);
    }

    /**
     * Sets up the view in order: it clears anchors, tells native the screen dpi, stores the
     * assets, registers the surface callbacks, then starts the render thread and creates the
     * rotation helper. The callbacks post their work to that thread when they fire later.
     */
    private void init(Context context) {
        mContext = context;

        // 清除锚点
        anchors.clear();

        // 设置dpi
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dpi = dm.densityDpi;
        // The dpi is given to native before any native control exists.
        SceneControlNative.jni_SetDpi(dpi);

        assetManager = mContext.getAssets();

        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Native rendering stops only if a scene wrapper was ever created.
                stopRender();

                // While AR mode is on, the session and the rotation helper pause along with the
                // surface.
                if (isStartARMODE) {
                    if (session != null) {
                        displayRotationHelper.onPause();
                        session.pause();
                    }
                }

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurface = holder.getSurface();
                // The window is passed at once on the UI thread, and again on the render thread
                // just before the first jni_New.
                SceneControlNative.jni_SetWindow(mSurface);
                if (isStartARMODE) {
                    // This restarts AR after the surface is recreated. initSession reuses an
                    // existing session and only resumes it.
                    initSession(activity, isTablet);
                }
                Runnable runable = new Runnable() {

                    @Override
                    public void run() {
                        // A handle of 0 means first creation, or creation after dispose: a new
                        // native control is built and the buffered settings are applied. Otherwise
                        // the surface was recreated and jni_ReNew rebinds the existing control
                        // before rendering starts again.
                        if (m_handle == 0) {
                            SceneControlNative.jni_SetWindow(mSurface);
                            SceneControlNative.jni_SetAssetManager(assetManager);

                            m_handle = SceneControlNative.jni_New(SceneControl.this, sceneType.value(), isTablet);
                            if (!m_sceneInfo.equals("")) {
                                SceneControlNative.jni_ResetWindow(m_sceneInfo);
                            }

                            // 控件初始化过程中设置的导航控件是否可见
                            if (m_isNavigationControlVisibleChange) {
                                SceneControlNative.jni_SetNavigationControlVisible(m_handle, m_isNavigationControlVisible);
                                m_isNavigationControlVisibleChange = false;
                            }

                            // 控件初始化过程中设置的状态栏是否可见
                            if (m_isStatusBarVisibleChange) {
                                SceneControlNative.jni_SetIsStatusBarVisible(m_handle, m_isStatusBarVisible);
                                m_isStatusBarVisibleChange = false;
                            }

                            // 球面场景时设置默认相机位置
                            if (SceneControl.sceneType == SceneType.ST_EARTH_SPHERICAL) {
                                // m_handle is already set here, so getScene succeeds and fixes a
                                // default camera for the spherical scene.
                                SceneControl.this.getScene().setCamera(new Camera(108.69, 36.05, 10288740));
                            }

                            // Set on the render thread; from then on the visibility setters act
                            // right away instead of buffering.
                            m_isInit = true;

                            // mHandler is read at this moment, so only a handler installed
                            // beforehand is told that init is complete.
                            mHandler.sendEmptyMessage(SCENECONTROLINITED);
                        } else {
                            m_handle = SceneControlNative.jni_ReNew(SceneControl.this);
                            SceneControlNative.jni_StartRender(m_handle);
                        }
                    }
                };
                // Creation runs on the render thread so the native control lives on the same
                // thread as every later frame.
                mRenderThread.handler.post(runable);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                final int cx = width;
                final int cy = height;
                Runnable runable = new Runnable() {

                    @Override
                    public void run() {
                        SceneControlNative.jni_OnSize(cx, cy);
                        // The rotation helper also gets the size; drawAR later gives it to the
                        // session through updateSessionIfNeeded.
                        displayRotationHelper.onSurfaceChanged(cx, cy);
                    }
                };
                mRenderThread.handler.post(runable);
                // Starts the frame loop only if it is not already running. Size changes can arrive
                // many times.
                if (!m_isRendering) {
                    mRenderThread.startRenderFrame();
                }
            }
        });

        // Each control starts its own looper thread. The static field is overwritten, so only the
        // newest thread receives posts; the previous thread's looper is quit first, which runs its
        // posted work, drops its pending frame and ends the thread. A thread whose looper is not
        // prepared yet has received no posts, so it runs no frames.
        if (mRenderThread != null && mRenderThread.handler != null) {
            mRenderThread.handler.getLooper().quitSafely();
        }
        mRenderThread = new RenderThread();
        mRenderThread.start();

        //ar界面自动旋转算法
        displayRotationHelper = new DisplayRotationHelper(mContext);

        SceneType type = SceneType.ST_NONEARTH;
    }

    //region 触控及其他事件注册
    public synchronized void addTrackingListener(Tracking3DListener l) {
        // The first listener wins; a second add is ignored until remove is called.
        if (m_trackingListener == null) {
            m_trackingListener = l;
        }
    }

    public synchronized void removeTrackingListener(Tracking3DListener l) {
        // Clears the slot whatever listener is passed in.
        if (m_trackingListener != null) {
            m_trackingListener = null;
        }
    }

    protected void fireTracking(Tracking3DEvent e) {
        if (m_trackingListener != null) {
            m_trackingListener.tracking(e);
        }
    }

    /**
     * Builds a Tracking3DEvent from native measurement values. A data handle of 0 gives a null
     * geometry. topAltitude is passed after totallength in the event constructor, so the order
     * differs from this method's parameters.
     */
    static void trackingCallBack(SceneControl sceneControl, double x, double y, double z, double topAltitude, double currentLength, double currentAngle, double totalarea, double totallength, long datasetVectorHandel) {
        if (sceneControl == null) {
            return;
        }
        Geometry3D geometry3D = null;
        if (datasetVectorHandel != 0) {
            geometry3D = (Geometry3D) InternalRealspaceGeometry.createInstance2(datasetVectorHandel);
        }
        Tracking3DEvent e = new Tracking3DEvent(sceneControl, x, y, z, currentLength, currentAngle, totalarea, totallength, topAltitude, geometry3D);

        sceneControl.fireTracking(e);
    }

    public synchronized void addTrackedListener(Tracked3DListener l) {
        // Same single-slot rule as the tracking listener.
        if (m_trackedListener == null) {
            m_trackedListener = l;
        }
    }

    public synchronized void removeTrackedListener(Tracked3DListener l) {
        if (m_trackedListener != null) {
            m_trackedListener = null;
        }
    }

    protected void fireTracked(Tracked3DEvent e) {
        if (m_trackedListener != null) {
            m_trackedListener.tracked(e);
        }
    }

    /**
     * Wraps the native geometry handle, or passes null when it is 0, and gives the event with
     * length, area and volume to the tracked listener.
     */
    static void trackedCallBack(SceneControl sceneControl, long dataHandle, double length, double area, double volume) {
        if (sceneControl == null) {
            return;
        }

        Geometry3D geometry3D = null;
        if (dataHandle != 0) {
            geometry3D = (Geometry3D) InternalRealspaceGeometry.createInstance2(dataHandle);
        }

        Tracked3DEvent e = new Tracked3DEvent(sceneControl, geometry3D, length, area, volume);
        sceneControl.fireTracked(e);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // super is not called, so only postAction ever calls this listener.
        mOnTouchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A move with several pointers only records coordinates here. The native two-finger move
        // is sent later, once per frame, by doMoveAction. Every event then goes to postAction and
        // then to the gesture detector.
        int nAction = (event.getAction() & MotionEvent.ACTION_MASK);
        switch (nAction) {
            case MotionEvent.ACTION_MOVE:
                int nPointCnt = event.getPointerCount();
                if (nPointCnt > 1) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                    x1 = (int) event.getX(1);
                    y1 = (int) event.getY(1);

                    m_isMove = true;
                }
                break;
            default:
                break;
        }

        postAction(event);
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;

    }
    //endregion

    public long getHandle() {
        return m_handle;
    }

    //region 对场景的增删改查及释放
    public Scene getScene() {
        // Throws after dispose or before creation. Otherwise the first call wraps the native scene
        // handle and later calls return the same Scene until clearHandle.
        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalRealspaceResource.loadString("getScene()",
                            "Handle_ObjectHasBeenDisposed", "ui_realspace_resources"));
        }
        if (m_scene == null) {
            long handle = SceneControlNative.jni_GetScene(m_handle);
            m_scene = Scene.createInstance(handle, this);
        }
        return m_scene;
    }

    /**
     * 获取当前所设的动作
     *
     * @return 动作的类型 Action3D
     */
    public Action3D getAction() {
        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalRealspaceResource.loadString("getAction()",
                            "Handle_ObjectHasBeenDisposed", "ui_realspace_resources"));
        }
        // The native integer action is mapped back to an Action3D constant.
        return (Action3D) InternalEnum.parseUGCValue(Action3D.class,
                SceneControlNative.jni_GetAction(m_handle));
    }

    /**
     * 设置当前动作
     *
     * @param value 动作的枚举类型 Action3D
     */
    public void setAction(Action3D value) {
        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalRealspaceResource.loadString("setAction(Action3D value)",
                            "Handle_ObjectHasBeenDisposed", "ui_realspace_resources"));
        }
        // Runs directly on the calling thread; it is not posted to the render thread.
        SceneControlNative.jni_SetAction(m_handle, InternalEnum.getUGCValue(value));
    }

    void clearHandle() {
        // Releases the Scene wrapper's handle and forgets it, so the next getScene would wrap a
        // new one.
        if (m_scene != null) {
            m_scene.clearHandle();
            m_scene = null;
        }
    }

    private void saveWindow() {
        if (m_handle != 0) {
            Runnable runable = new Runnable() {

                @Override
                public void run() {
                    // 保存窗口位置信息
                    m_sceneInfo = SceneControlNative.jni_SaveWindow(m_handle);
                }
            };
            mRenderThread.handler.post(runable);
        }
    }

    /**
     * Stops the frame loop first so no frame runs during teardown. It then posts the native
     * delete, the wrapper release and the AR session close to the render thread, behind any work
     * already queued.
     */
    public void dispose() {
        // 先停止绘制，再在绘制线程中释放
        if (m_handle != 0) {
            mRenderThread.stopRenderFrame();
            final long handle = m_handle;
            Runnable runable = new Runnable() {

                @Override
                public void run() {
                    SceneControlNative.jni_Delete(handle);
                    clearHandle();

                    // Closing and nulling the static session makes the next initSession build a
                    // new one.
                    if (session != null) {
                        session.pause();
                        session.close();
                        session = null;
                    }
                }


            };

            mRenderThread.handler.post(runable);

            // handle立即置为0，其它方法在绘制线程释放之前即视为已释放
            m_handle = 0;
        }
    }
    //endregion

    // 重绘线程
    class RenderThread extends Thread {
        public Handler handler;

        /**
         * One frame: native render, any pending two-finger move, then the AR step. It queues
         * itself again 20 ms after finishing while rendering is on. For example, a 10 ms frame
         * gives one frame about every 30 ms, near 33 per second.
         */
        private Runnable myPaint = new Runnable() {
            @Override
            public void run() {
                // 调用native绘制
                SceneControlNative.jni_RenderFrame();
                doMoveAction();
                if (isStartARMODE) {
                    // drawAR catches every Throwable, so an AR failure cannot skip the requeue
                    // below.
                    drawAR();
                }
                if (m_isRendering) {

                    handler.postDelayed(this, 20);
                }

            }
        };

        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            // The looper must be prepared before the Handler is made so the handler binds to this
            // thread. loop() then processes posts until the thread ends.
            Looper.prepare();
            handler = new Handler();
            Looper.loop();
        }

        public void startRenderFrame() {
            // First frame after 10 ms; the flag lets myPaint keep requeueing.
            handler.postDelayed(myPaint, 10);
            m_isRendering = true;
        }

        /**
         * @param delayTime 延时时间
         */
        public void startRenderFrame(int delayTime) {
            // Same as above with a chosen first delay; isRender passes 1000 ms.
            handler.postDelayed(myPaint, delayTime);
            m_isRendering = true;
        }

        public void stopRenderFrame() {
            // Removes any pending frame. Clearing the flag stops a frame that is running now from
            // queueing the next one.
            handler.removeCallbacks(myPaint);
            m_isRendering = false;
        }
    }

    public void setGestureDetector(GestureDetector gsDetector) {
        // This detector is fed every touch event after postAction.
        mGestureDetector = gsDetector;
    }

    /**
     * Turns a touch event into a native call posted to the render thread. The final locals here
     * hide the fields of the same names and are captured by value in each runnable.
     */
    private void postAction(final MotionEvent event) {
        int nPointCnt = event.getPointerCount();

        final int x, y, x1, y1;

        int nAction = (event.getAction() & MotionEvent.ACTION_MASK);
        Runnable runable = null;
        switch (nAction) {
            case MotionEvent.ACTION_DOWN:
                if (nPointCnt > 0) {
                    x = (int) event.getX();
                    y = (int) event.getY();

                    // The AR tap test runs on the UI thread using the last frame's camera, and any
                    // Throwable it raises is dropped.
                    if (isStartARMODE) {
                        try {
                            arHitTest(event);
                        } catch (Throwable th) {

                        }
                    }

                    runable = new Runnable() {

                        @Override
                        public void run() {
                            SceneControlNative.jni_OnOneFingerTouchDown(x, y);
                        }


                    };

                    // For a down, the listener runs on the UI thread before the native touch-down
                    // has been processed.
                    if (mOnTouchListener != null) {
                        mOnTouchListener.onTouch(this, event);
                    }

                    mRenderThread.handler.post(runable);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves are posted here. Multi-finger moves go through the
                // fields and doMoveAction.
                if (nPointCnt == 1) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                    runable = new Runnable() {

                        @Override
                        public void run() {
                            SceneControlNative.jni_OnOneFingerTouchMove(x, y);
                        }
                    };
                    mRenderThread.handler.post(runable);
                }
                this.m_nTwoFingers = nPointCnt;
                break;
            case MotionEvent.ACTION_UP:
                if (nPointCnt > 0) {
                    x = (int) event.getX();
                    y = (int) event.getY();

                    runable = new Runnable() {

                        @Override
                        public void run() {
                            // The native up runs first, so the listener sees the scene after the
                            // native side has handled the tap.
                            SceneControlNative.jni_OnOneFingerTouchUp(x, y);
                            if (mOnTouchListener != null) {
                                mOnTouchListener.onTouch(SceneControl.this, event);
                            }
                            m_selectioned = true;
                        }
                    };
                    mRenderThread.handler.post(runable);

                    // 等待绘制线程处理完抬起事件
                    while (!m_selectioned) {
                        SystemClock.sleep(20);
                    }
                    // 选中状态恢复为false
                    m_selectioned = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointers 0 and 1 are used whichever finger went down. Setting m_isTwoDown on the
                // render thread lets doMoveAction start sending moves.
                if (nPointCnt > 1) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                    x1 = (int) event.getX(1);
                    y1 = (int) event.getY(1);
                    runable = new Runnable() {

                        @Override
                        public void run() {
                            SceneControlNative.jni_OnTwoFingerTouchDown(x, y, x1, y1);
                            m_isTwoDown = true;
                        }
                    };
                    mRenderThread.handler.post(runable);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:

                // The pointer count still includes the lifting finger, so two fingers lifting to
                // one gives a count of 2 and the native two-finger up is sent.
                if (nPointCnt > 1) {
                    x = (int) event.getX();
                    y = (int) event.getY();
                    x1 = (int) event.getX(1);
                    y1 = (int) event.getY(1);
                    runable = new Runnable() {

                        @Override
                        public void run() {
                            SceneControlNative.jni_OnTwoFingerTouchUp(x, y, x1, y1);
                            m_isTwoDown = false;
                        }
                    };
                    mRenderThread.handler.post(runable);
                }
                break;
        }
    }

    private void doMoveAction() {
        // Runs once per frame on the render thread. Moves arriving between frames collapse into
        // one call with the latest coordinates, and only after the two-finger down has been
        // processed.
        if (m_isMove && m_isTwoDown) {
            SceneControlNative.jni_OnTwoFingerTouchMove(x, y, x1, y1);
            m_isMove = false;
        }
    }


    public void setStatusBarVisible(final boolean value) {
        // 如果控件还没有初始化完
        // 记录下要设置的值
        if (!m_isInit) {
            m_isStatusBarVisibleChange = true;
            m_isStatusBarVisible = value;
            return;
        }

        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalRealspaceResource.loadString("setStatusBarVisible(boolean value)",
                            "Handle_ObjectHasBeenDisposed", "ui_realspace_resources"));
        }

        Runnable runable = new Runnable() {

            @Override
            public void run() {

                SceneControlNative.jni_SetIsStatusBarVisible(m_handle, value);

            }
        };
        mRenderThread.handler.post(runable);
    }

    public boolean isStatusBarVisible() {
        // Reads the native value directly on the calling thread.
        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalRealspaceResource.loadString("isStatusBarVisible()",
                            "Handle_ObjectHasBeenDisposed", "ui_realspace_resources"));
        }
        return SceneControlNative.jni_GetIsStatusBarVisible(m_handle);
    }

    private void stopRender() {
        // Guarded by the scene wrapper, not the handle, so it acts only if getScene ran at least
        // once, for example through the spherical default camera.
        if (m_scene != null) {
            SceneControlNative.jni_StopRender(m_handle);
        }
    }

    //region 导航控件方向箭头属性设置
    /**
     * 设置导航控件是否显示
     *
     * @param value 是否显示导航控件
     */
    public void setNavigationControlVisible(boolean value) {

        // Buffered before init like the status bar. After init, unlike the status bar, it calls
        // native directly on the calling thread.
        if (!m_isInit) {
            m_isNavigationControlVisibleChange = true;
            m_isNavigationControlVisible = value;
            return;
        }

        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("SetNavigationControlVisible(boolean value)",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }

        SceneControlNative
                .jni_SetNavigationControlVisible(m_handle, value);
    }

    /**
     * 获取导航控件是否显示
     *
     */
    public boolean isNavigationControlVisible() {

        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("SetNorthArrowVisible()",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }

        return SceneControlNative.jni_IsNavigationControlVisible(m_handle);
    }
    //endregion

    /**
     * 设置控件初始化完成后的Handler
     *
     * @param handler newHandler
     */
    @Deprecated
    public void setSceneControlInitedHandler(Handler handler) {
        // The handler set here receives the message whose what is SCENECONTROLINITED.
        mHandler = handler;
    }

    /**
     * 场景控件初始化完成回调接口
     */
    public interface SceneControlInitedCallBackListenner {
        void onSuccess(String msg);
    }

    /**
     * 设置控件初始化完成后的回调接口
     *
     * @param listenner Callback
     */
    public void sceneControlInitedComplete(final SceneControlInitedCallBackListenner listenner) {
        // The new Handler binds to the calling thread's looper. When the init message arrives it
        // calls onSuccess with a fixed message.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SCENECONTROLINITED:
                        listenner.onSuccess("控件初始化成功");
                        break;
                }
            }
        };
    }

    /**
     * 在绘制线程中执行Runnable
     *
     * @param runnable 要执行的任务
     */
    public void postRunnable(Runnable runnable) {
        // The static field is read once, and nothing is posted when no render thread exists.
        RenderThread thread = mRenderThread;
        if (thread != null) {
            thread.handler.post(runnable);
        }
    }

    private int getTextureID() {
        // Texture that drawAR gives the session each frame for the camera image.
        if (m_handle == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("SetNorthArrowVisible()",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }

        return SceneControlNative.jni_GetTextureID(m_handle);
    }

    /**
     * 初始化AR Session
     *
     * @param context  Activity的refer
     * @param isTablet 是否为平板的标志位
     */
    protected void initSession(Activity context, boolean isTablet) {
        // The static session is built only once. requestInstall either proceeds or, on
        // INSTALL_REQUESTED, shows a toast and returns with no session. Any creation exception
        // shows its message in a toast and also returns with session still null. A second call
        // with a session already present skips straight to resume. If the camera cannot be
        // opened, session is closed and set back to null.
        if (session == null) {
            String message = null;
            activity = context;
            planeRenderer = new PlaneRenderer();
            try {
                switch (ArCoreApk.getInstance().requestInstall(context, !installRequested)) {
                    case INSTALL_REQUESTED:
                        installRequested = true;
                        Toast.makeText(context, "Faild to initialize, this device does not support AR!", Toast.LENGTH_SHORT).show();
                        return;
                    case INSTALLED:
                        break;
                }

                session = new Session(mContext);
                this.isTablet = isTablet;
                Config config = session.getConfig();
                // Auto focus is set in the initial config. configureSession later starts from a
                // fresh Config and does not carry it over.
                config.setFocusMode(Config.FocusMode.AUTO);
                session.configure(config);
            } catch (UnavailableArcoreNotInstalledException e) {
                message = "Please install ARCore";
            } catch (UnavailableApkTooOldException e) {
                message = "Please update ARCore";
            } catch (UnavailableSdkTooOldException e) {
                message = "Please update this app";
            } catch (Exception e) {
                message = "Failed to create AR session";
            }

            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {
            session.resume();
        } catch (CameraNotAvailableException e) {
            session.close();
            session = null;
            return;
        }
        displayRotationHelper.onResume();
    }

    public void isRender(boolean isRender) {
        // true starts the loop with its first frame after one second, and false stops it.
        if (isRender) {
            mRenderThread.startRenderFrame(1000);
        } else {
            mRenderThread.stopRenderFrame();
        }
    }

    /**
     * 绘制本次画面
     */
    private void drawAR() {

        if (session == null) {
            return;
        }
        // Notify ARCore session that the view size changed so that
        // the perspective matrix and
        // the video background can be properly adjusted
        displayRotationHelper.updateSessionIfNeeded(session);
        try {
            // The texture name must be set before update so the camera image goes into the native
            // texture.
            session.setCameraTextureName(getTextureID());
            // 获取更新帧数
            frame = session.update();
            // 获取相机
            arCamera = frame.getCamera();
            // 如果这一帧没有准备好 取消处理
            if (arCamera.getTrackingState() == TrackingState.PAUSED) {
                return;
            }

            // 获取视景体
            float[] projmtx = new float[16];
            // Near plane 0.1 and far plane farDist, with each 4x4 matrix filling 16 floats.
            arCamera.getProjectionMatrix(projmtx, 0, 0.1f, farDist);

            // 获取视图矩阵
            float[] viewmtx = new float[16];
            arCamera.getViewMatrix(viewmtx, 0);
            // 设置视景体和矩阵
            setARCameraProj(projmtx);
            setARCameraView(viewmtx);

            //tracking 当前相机视域内的所有有效平面
            //获取并绘制平面
            allPlanes = session.getAllTrackables(Plane.class);
            if (planeRenderer == null) {
                planeRenderer = new PlaneRenderer();
            }
            planeRenderer.drawPlanes(this, allPlanes, arCamera.getDisplayOrientedPose(), isarplanevisible);

            Message msg = new Message();

            planeTrackingHandler.sendMessage(msg);

            arPlanesCount = allPlanes.size();
            // Runs only with at least one plane, at least one anchor, no anchor lock, and updates
            // on. The newest anchor's pose is sent each frame, so the model follows the anchor as
            // ARCore refines it.
            synchronized (anchors) {
                if (allPlanes.size() > 0 && anchors.size() > 0 && !isSetAnchored && isUpdateAnchor) {
                    // 如果是通过检测到平面创建的锚点
                    Anchor anchor = anchors.get(anchors.size() - 1);
                    float[] anchorMat = new float[16];
                    anchor.getPose().toMatrix(anchorMat, 0);
                    addARAnchorMatrix(anchorMat);
                }
            }

            // 获取设置环境光源
            float[] colorCorrectionRgba = new float[4];
            frame.getLightEstimate().getColorCorrection(colorCorrectionRgba, 0);

            //绘制图片
            if (isAugmentedImageTrack) {
                // Image poses are sent only when image tracking was switched on.
                drawAugmentedImages(frame);
            }

        } catch (Throwable t) {
        }
    }

    // 触摸点击时的处理事件
    private void arHitTest(MotionEvent ev) {
        // The hit test is only performed while the camera is tracking
        if (ev != null && arCamera.getTrackingState() == TrackingState.TRACKING) {
            // 获取点击位置
            List<HitResult> hits = frame.hitTest(ev);
            for(HitResult hit: hits){
                Trackable trackable = hit.getTrackable();
                if (trackable instanceof Plane && ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                    synchronized (anchors) {
                        if (anchors.size() >= 20) {
                            anchors.get(0).detach();
                            anchors.remove(0);
                        }
                        // 创建一个锚点
                        anchors.add(hit.createAnchor());
                    }
                    arHandler.sendEmptyMessage(0);
                    // One anchor per tap: the method stops after the first accepted hit.
                    return;
                }
                //若持有点云的检测结果
                if (trackable instanceof Point && ((Point) trackable).getOrientationMode() == Point.OrientationMode.ESTIMATED_SURFACE_NORMAL) {
                    synchronized (anchors) {
                        if (anchors.size() >= 20) {
                            anchors.get(0).detach();
                            anchors.remove(0);
                        }
                        // 创建一个锚点
                        anchors.add(hit.createAnchor());
                    }
                    arHandler.sendEmptyMessage(0);
                    return;
                }

            }
        }
    }


    /**
     * Sends a 16-float pose matrix to the native side as the model's anchor; the handle and a null
     * matrix are checked first.
     */
    private void addARAnchorMatrix(float[] basematrix) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("addARAnchorMatrix",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }

        if (basematrix == null) {
            throw new IllegalStateException(
                    InternalResource.loadString("matrix",
                            "Global_ArgumentNull", "realspace_resources"));
        }
        SceneControlNative.jni_AddARAnchorMatrix(this.getHandle(), basematrix);
    }

    /**
     * Forwards the AR camera projection for this frame; drawAR calls it before setARCameraView.
     */
    private void setARCameraProj(float[] projmtx) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARCameraProjdel",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        if (projmtx == null) {
            throw new IllegalStateException(
                    InternalResource.loadString("matrix",
                            "Global_ArgumentNull", "realspace_resources"));
        }
        SceneControlNative.jni_SetARCameraProj(this.getHandle(), projmtx);

    }

    private void setARCameraView(float[] viewmtx) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARCameraViewdel",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }

        if (viewmtx == null) {
            throw new IllegalStateException(
                    InternalResource.loadString("matrix",
                            "Global_ArgumentNull", "realspace_resources"));
        }
        SceneControlNative.jni_SetARCameraView(this.getHandle(), viewmtx);

    }

    /**
     * Forwards one plane's vertices, uv, indices, colour, normal and visibility, with its position
     * among arPlanesCount planes; only the matrix is checked for null.
     */
    protected void setARPlane(double[] vectx, double[] vecty, double[] vectz, double[] uv, float[] matrix, int[] index, int currentPlane, int arPlanesCount, double[] planeColor, boolean visible, float[] normal) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARPlane",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }

        if (matrix == null) {
            throw new IllegalStateException(
                    InternalResource.loadString("matrix",
                            "Global_ArgumentNull", "realspace_resources"));
        }

        SceneControlNative.jni_SetARPlane(this.getHandle(), vectx, vecty, vectz, uv, matrix, index, currentPlane, arPlanesCount, planeColor, visible, normal);
    }

    protected void startAR(boolean arstart) {
        // The flag is stored before the handle check, so the frame loop and the tap handling
        // follow it even if this call then throws.
        isStartARMODE = arstart;
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("startAR",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        SceneControlNative.jni_StartARRender(m_handle, arstart);
    }

    /**
     * The scale is posted so it reaches native on the render thread, between frames.
     */
    protected void setARModelScale(final double x, final double y, final double z) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARModelScale",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }

        Runnable runable = new Runnable() {
            @Override
            public void run() {
                SceneControlNative.jni_SetARScale(m_handle, x, y, z);
            }
        };
        mRenderThread.handler.post(runable);
    }

    protected void updateAnchor(boolean setChanged) {
        // The flag takes effect on the next AR frame; the handle check comes after it is stored.
        isUpdateAnchor = setChanged;
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("updateAnch",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
    }

    protected void setARModelRotation(final double x, final double y, final double z) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARModelRotation",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                SceneControlNative.jni_SetARRotation(m_handle, x, y, z);
            }
        };
        mRenderThread.handler.post(runable);

    }

    protected void setTranslation(final double x, final double y, final double z) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setTranslation",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                SceneControlNative.jni_SetARTranslation(m_handle, x, y, z);
            }
        };
        mRenderThread.handler.post(runable);
    }

    // 绘制识别到的AR影像
    private void drawAugmentedImages(Frame frame) {
        Collection<AugmentedImage> updatedAugmentedImages = frame.getUpdatedTrackables(AugmentedImage.class);
        for (AugmentedImage augmentedImage : updatedAugmentedImages) {
            switch (augmentedImage.getTrackingState()) {
                case PAUSED:
                    break;
                case TRACKING:
                    Pose mPose = augmentedImage.getCenterPose();
                    float[] anchorMat = new float[16];
                    mPose.toMatrix(anchorMat, 0);
                    addARAnchorMatrix(anchorMat);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("currentAugmentedImageName", augmentedImage.getName());
                    msg.setData(bundle);
                    augmentedImageHandler.sendMessage(msg);
                    break;
                case STOPPED:
                    break;

            }
        }
    }

    /**
     * 配置需要识别的图片
     *
     * @param picName 图片名称
     */
    private void configureSession(String[] picName) {
        // Builds a new Config holding only the image database and applies it, replacing the
        // session's earlier config.
        Config config = new Config(session);
        setupAugmentedImageDatabase(config, picName);
        session.configure(config);
    }

    /**
     * 添加的待识别的图片
     *
     * @param config  会话实例
     * @param picPath 需要追踪的图片路径
     * @return 是否配置成功
     */
    private boolean setupAugmentedImageDatabase(Config config, String[] picPath) {
        // Loads the prebuilt database sample_database.imgdb from assets, then adds each listed
        // asset image under its own path as its name. Each bitmap is recycled once added. An
        // IOException or an image that cannot be loaded returns false and leaves the config
        // without a database.
        try {
            AugmentedImageDatabase augmentedImageDatabase;
            try (InputStream is = mContext.getAssets().open("sample_database.imgdb")) {
                augmentedImageDatabase = AugmentedImageDatabase.deserialize(session, is);
                // 将资产中读取到的图片添加到 AugmentedImageDatabase中
                for (String pic : picPath) {
                    Bitmap augmentedImageBitmap = loadAugmentedImageBitmap(pic);
                    if (augmentedImageBitmap == null) {
                        return false;
                    }
                    augmentedImageDatabase.addImage(pic, augmentedImageBitmap);
                    augmentedImageBitmap.recycle();
                }
            }
            config.setAugmentedImageDatabase(augmentedImageDatabase);
            return true;
        } catch (IOException e) {
            // 读取失败时返回false
        }
        return false;
    }

    // 读取需要识别的图片
    private Bitmap loadAugmentedImageBitmap(String picPath) {
        // Returns the decoded bitmap, or null when the asset cannot be opened.
        try (InputStream is = mContext.getAssets().open(picPath)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // 读取失败时返回null
        }
        return null;
    }

    /**
     * 配置需要识别的图片
     *
     * @param picfilepath 图片路径
     */
    protected void configAugmentedImageInfo(String[] picfilepath) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setAugmentedImageInfo",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }

        // Has an effect only when image tracking is already on, so turn it on before calling this.
        if (isAugmentedImageTrack) {
            configureSession(picfilepath);
        }
    }

    protected void setARPlaneVisible(boolean planeVisible) {
        // Read on each AR frame when planes are drawn.
        isarplanevisible = planeVisible;
    }

    protected static boolean getARPlaneVisible(int id) {

        if (id < 0 || (allPlanes != null && id > allPlanes.size())) {
            throw new IllegalStateException(InternalResource.loadString("getARPlaneVisible",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // An id below the map's size is looked up; any other id counts as visible. For example,
        // with 3 entries, id 5 returns true.
        if (id < arplanevisible.size()) {
            return arplanevisible.get(id);
        }
        return true;

    }

    public void displayDistanceOrArea(Point3Ds point3Ds) {

        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("displayDistanceOrArea",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));
        }
        // Splits the points into three arrays: lines takes each X, area each Y and height each Z.
        // For example, (1,2,3) and (4,5,6) give lines {1,4}, area {2,5} and height {3,6}.
        int count = point3Ds.getCount();
        double lines[] = new double[count];
        double area[] = new double[count];
        double height[] = new double[count];
        for (int i = 0; i < count; i++) {
            lines[i] = point3Ds.getItem(i).getX();
            area[i] = point3Ds.getItem(i).getY();
            height[i] = point3Ds.getItem(i).getZ();
        }
        SceneControlNative.jni_DisplayDistanceOrArea(this.getHandle(), lines, area, height);

    }


    /**
     * Turns snapping on and fakes a tap, down then up at the same pixel, on the render thread, so
     * the native measure widget reacts at that position.
     */
    public void displayMeasure(final int x, final int y) {
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                SceneControlNative.jni_SetWidgetSnap(true);
                SceneControlNative.jni_MobileDevicesOnOneFingerTouchDown(x, y);
                SceneControlNative.jni_MobileDevicesOnOneFingerTouchUp(x, y);

            }
        };
        mRenderThread.handler.post(runable);
    }

    protected void setFrustumDist(double Near, double Far) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setFrustumDist",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        // Both values are narrowed to float, and the far value is the one drawAR uses for its
        // projection.
        nearDist = (float) Near;
        farDist = (float) Far;
    }

    protected void setARModelRotation(final int layer3DID, final double x, final double y, final double z) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARModelRotation",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        // The layer is looked up on the render thread when the task runs. It must be a
        // Layer3DOSGBFile for the cast to succeed.
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                Layer3D layer3D = getScene().getLayers().get(layer3DID);
                ((Layer3DOSGBFile) layer3D).setARModelRotation(x, y, z);
            }
        };
        mRenderThread.handler.post(runable);

    }

    protected void setTranslation(final int layer3DID, final double x, final double y, final double z) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setTranslation",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        // Same deferred lookup and cast as the rotation overload, applying a translation to that
        // layer.
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                Layer3D layer3D = getScene().getLayers().get(layer3DID);
                ((Layer3DOSGBFile) layer3D).setTranslation(x, y, z);
            }
        };
        mRenderThread.handler.post(runable);
    }

    protected void setARModelScale(final int layerID, final double x, final double y, final double z) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("setARModelScale",
                            "Handle_ObjectHasBeenDisposed", "realspace_resources"));

        }
        // Same deferred lookup and cast, applying the scale to the given layer.
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                Layer3D layer3D = getScene().getLayers().get(layerID);
                ((Layer3DOSGBFile) layer3D).setARModelScale(x, y, z);
            }
        };
        mRenderThread.handler.post(runable);
    }

}
