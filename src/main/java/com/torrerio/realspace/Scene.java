/*
 * Wraps a native 3D scene handle and lets Android code drive its camera, view, layers, workspace
 * and scene loading. Nearly every method first checks that the handle is still nonzero, then
 * forwards to SceneNative, turning degrees into radians on the way in and radians back into
 * degrees on the way out. Work that has to run on SceneControl's render thread is posted as a
 * Runnable to mRenderThread.handler. When the caller needs a result, it then polls a boolean field
 * in 30 ms steps until the Runnable sets it. Layer, terrain and tracking wrappers are created
 * lazily and dropped whenever a new scene is opened or loaded from XML. Changing the workspace
 * saves the scene as XML, resets it, and replays that XML against the new workspace.
 */
package com.torrerio.realspace;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point3D;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;
import com.torrerio.onlineservices.OnlineService;

import java.io.File;
import java.util.Date;

/**
 * 此类用于标识 Scene 打开之后的状态 保存 SceneControl 控件当前页面的一些信息，并且提供了一些管理
 */
public class Scene extends com.torrerio.data.InternalHandleDisposable {
    // 角度弧度转换值
    private static final double DTOR = 0.017453292519943295;

    // 弧度角度转换值
    private static final double RTOD = 57.29577951308232;

    /**
     * Set to true only by the Runnables that sceneReset and close post. setWorkspace sets it to
     * false, calls sceneReset and sleeps in 500 ms steps until the render thread flips it back.
     */
    private volatile boolean  isSceneReset   = true;
    /**
     * Completion flag for pixelToGlobe(Point, PixelToGlobeMode). The render-thread Runnable sets
     * it, and the caller clears it again after reading the position.
     */
    private volatile boolean  isPixelToGlobe = false;
    /**
     * Completion flag for outputSceneToBitmap, set after the native call has filled tempBitmap and
     * cleared by the caller once it stops waiting.
     */
    private volatile boolean isoutbitmap = false;
    /**
     * Result of the private online open. It is written either on the caller's thread or inside the
     * login callbacks, and it is what openPrivateSceneWithUrl returns.
     */
    private boolean openPrivateUrl= false;
    /**
     * Becomes true when either login callback has finished. While a re-login is pending,
     * openPrivateSceneWithUrl waits on it; that method is synchronized, so one call at a time uses
     * this flag and openPrivateUrl.
     */
    private volatile boolean isReLogin=false;
    /**
     * Result of the password variant of open, written on the render thread before openFlag is
     * raised.
     */
    private boolean openSampleValue=false;
    /**
     * Result of fromXML when open(String) runs it on the render thread.
     */
    private boolean openLocalValue=false;
    /**
     * Completion flag shared by open(String) and open(String, String, String). The posted Runnable
     * sets it, and the waiting caller resets it to false after copying the result, so the next
     * open waits again. Both opens are synchronized, so only one open waits on it at a time.
     */
    private volatile boolean openFlag=false;

    // 临时位图
    Bitmap tempBitmap = null;
    // 视景控件类
    SceneControl  m_sceneControl;
    // 视图飞行管理器
    private FlyManager   m_flyManager;
    // 追踪图层
    private TrackingLayer3D m_trackingLayer;
    // 工作空间
    private Workspace m_workspace;
    // 地形图层
    private TerrainLayers m_terrainLayers;
    // 图层
    private Layer3Ds   m_layer3Ds;
    // 选择Id
    private int[] arrselectedids;
    
    /**
     * Created on the first call to getGlobalImage and reused afterwards.
     */
    private GlobalImage m_globalImage;

    /**
     * Null until an open succeeds. Remote opens store the server URL and a successful local open
     * stores an empty string, so getUrl can show where the current scene came from.
     */
    private String m_url;

    /**
     * @param handle
     * @param sceneControl
     */
    Scene(long handle, SceneControl sceneControl) {
        // Adopts a handle that the owning SceneControl already holds (reached through
        // createInstance) instead of creating a native scene. The public constructor path passes
        // true here instead.
        setHandle(handle, false);
        m_sceneControl = sceneControl;
        // Hands the control's native handle and this object to the native side, so that native
        // code has a reference to this Scene.
        SceneNative.jni_NewSelfEventHandle(sceneControl.getHandle(), this);
        // The same draw-mode call is made again in close() after a native reset.
        SceneNative.jni_SetDrawMode(getHandle());
    }

    /**
     * 创建一个Scene类用于维持SceneControl的一些状态
     *
     * @param workspace
     */
    Scene(Workspace workspace){
        // Creates a fresh native scene with an empty name, owned by this object.
        long handle = SceneNative.jni_New("");
        setHandle(handle, true);
        // A null workspace is allowed. The scene then has no workspace until setWorkspace is
        // called, and toXML, fromXML and open(String) throw until then.
        if (workspace != null) {
            long workspaceHandle = com.torrerio.data.InternalHandle
                    .getHandle(workspace);
            // A workspace whose handle is already 0 has been disposed and cannot be attached.
            if (workspaceHandle == 0) {
                String message = InternalResource.loadString("workspace",
                        "GlobalArgument_ObjectHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalArgumentException(message);
            }
            setWorkspace(workspace);
        }
    }

    /**
     * 创建一个Scene类用于维持SceneControl的一些状态
     */
    public Scene() {
        // Delegates with null, so the new scene starts with no workspace attached.
        this(null);
    }

    public double getFPS() {
        // A handle of 0 means dispose or clearHandle has already run. As in almost every method
        // here, the call then throws IllegalStateException instead of reaching native code.
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getFPS()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        return SceneNative.jni_GetFPS(getHandle());
    }

    /**
     * 功能：获取当前摄像机参数（经度，纬度，高度，角度）
     *
     * @return
     */
    public Camera getCamera() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getCamera()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Stays null when the native call reports failure, so callers must be ready for a null
        // camera.
        Camera camera = null;
        // 创建存放摄像机参数的数组
        double[] cameraArray = new double[6];
        // 获取摄像机数组
        long handle = SceneNative.jni_GetCamera(getHandle(),cameraArray) ;
        // The native array holds, in order: longitude, latitude, distance, altitude-mode code,
        // heading and tilt. The angles are in radians, and multiplying by RTOD turns them into
        // degrees, e.g. 2.0 rad × 57.2958 ≈ 114.59°. For a non-earth scene the factor becomes 1,
        // so the values pass through unchanged.
        double dRTOD=RTOD;
        if (this.getSceneType()==SceneType.ST_NONEARTH) {
            dRTOD=1;
        }
        if (handle != 0) {
            // Only in the non-earth case (factor 1), the earth radius 6378137 m is added to the
            // distance element before it is turned into an altitude.
            if (dRTOD==1 ) {
                // 加上地球半径
                cameraArray[2]+=6.378137E06;
            }
            //创建摄像机
            camera=new Camera( cameraArray[0] * dRTOD,
                    cameraArray[1] * dRTOD,
                    Camera.computeAltitude(cameraArray[2],
                            cameraArray[5]*dRTOD),
                    (AltitudeMode) InternalEnum.parse(
                            AltitudeMode.class,
                            (int) (cameraArray[3])),
                    cameraArray[4] * dRTOD,
                    cameraArray[5] * dRTOD);

        }

        return camera;
    }

    /**
     * 设置摄像机参数
     * @param camera
     */
    public void setCamera(Camera camera) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("setCamera(camera)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (camera == null) {
            String message = InternalResource.loadString(
                    "camera", "Global_ArgumentNull",
                    "realspace_resources");
            throw new NullPointerException(message);
        }

        // The inverse of getCamera for an earth scene. Angles go out in radians (116° × 0.0174533
        // ≈ 2.0246 rad), and the altitude is turned back into a distance with the tilt in degrees.
        // Unlike getCamera, this path has no scene-type branch, so the degree-to-radian factor is
        // always applied.
        SceneNative.jni_SetCameraValue(getHandle(),
                camera.getLongitude() * DTOR,
                camera.getLatitude() * DTOR,
                Camera.computeDistance(camera.getAltitude(),
                        camera.getTilt()),
                InternalEnum.getUGCValue(camera.getAltitudeMode()),
                camera.getHeading() * DTOR,
                camera.getTilt() * DTOR);

    }

    /**
     * 获取地形图层集合
     * @return
     */
    public TerrainLayers getTerrainLayers() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("GetTerrainLayers()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Built only once and cached. If the native side returns 0, the field stays null and the
        // next call asks again. clearLocalVariable and every open variant null the field so that a
        // fresh wrapper is built for the new scene.
        if (m_terrainLayers == null) {
            long handle = SceneNative.jni_getTerrainLayers(getHandle());
            if (handle != 0) {
                m_terrainLayers =TerrainLayers.createInstance(this,handle);

            }
        }
        return m_terrainLayers;
    }

    /**
     * 获取追踪层集合
     * @return
     */
    public TrackingLayer3D getTrackingLayer() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "getTrackingLayer()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Cached like the terrain layers. Only clearLocalVariable, which runs after a successful
        // fromXML, drops this wrapper; the remote open methods leave it alone.
        if (m_trackingLayer == null) {
            long handle = SceneNative.jni_GetTrackingLayer(getHandle());

            if (handle != 0) {

                m_trackingLayer = TrackingLayer3D.createInstance(handle,this);
            }
        }
        return m_trackingLayer;
    }

    /**
     * 获取工作空间
     * @return
     */
    public Workspace getWorkspace() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "getWorkspace()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Returns the Java-side reference only; setWorkspace(null) clears it without telling the
        // native scene.
        return m_workspace;
    }

    /**
     * 改变工作空间
     * @param workspace
     */
    public void setWorkspace(Workspace workspace) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setWorkspace(Workspace workspace)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Re-attaching the same workspace, by equals, does nothing. This also skips the reset and
        // the XML round trip.
        if (getWorkspace() != null && getWorkspace().equals(workspace)) {
            return;
        }
        // 处理原来的workspace
        String sceneXML = "" ;

        // The old workspace must still be live, because the current scene is serialized through it
        // before it is replaced.
        if (m_workspace != null) {
            // 检查原来的workspace的处理
            long m_workspaceHandle = com.torrerio.data.InternalHandle
                    .getHandle(m_workspace);
            if (m_workspaceHandle == 0) {
                String message = InternalResource.loadString(
                        "setWorkspace()",
                        "Map_DontDisposeOldWorkspace",
                        "realspace_resources");
                throw new IllegalStateException(message);
            }
            // Captures the current scene as XML so the same scene can be rebuilt against the new
            // workspace at the end of this method.
            sceneXML = this.toXML();

        }

        // 清除一些缓存
        isSceneReset = false;
        sceneReset();

        // Blocks until the render thread has run the native reset. The caller must therefore not
        // be the thread behind mRenderThread.handler; otherwise the posted reset could never run
        // while this loop holds that thread.
        while (!isSceneReset) {
            SystemClock.sleep(500) ;
        }
        // Cleared again so that the next setWorkspace call starts from false.
        isSceneReset = false;
        // Detaching only drops the Java reference; no native call is made for a null workspace.
        if (workspace == null) {
            m_workspace = null;
        } else {
            long workspaceHandle = com.torrerio.data.InternalHandle
                    .getHandle(workspace);
            if (workspaceHandle == 0) {
                String message = InternalResource.loadString("workspace",
                        "Handle_ObjectHasBeenDisposed",
                        "realspace_resources");
                throw new IllegalArgumentException(message);
            }
            // The native scene is pointed at the new workspace before the field changes, so a
            // failure in the handle check above leaves both sides on the old state.
            SceneNative.jni_SetWorkspace(getHandle(), workspaceHandle);
            m_workspace = workspace;

        }
        // sceneXML is empty when no workspace was attached before, so the first attachment loads
        // nothing and starts from the reset scene.
        if(!sceneXML.trim().equals("")){
            // On success, fromXML also rebuilds the layer and terrain wrappers for the replayed
            // scene.
            fromXML(sceneXML);
        }
    }

    /**
     * 获取图层集合
     * @return
     */
    public Layer3Ds getLayers() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getLayers()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Same lazy cache as getTerrainLayers. A 0 handle leaves the field null and lets the next
        // call try again.
        if (m_layer3Ds == null) {
            long layer3DsHandler = SceneNative.jni_GetLayers(getHandle());
            if (layer3DsHandler != 0) {
                m_layer3Ds = Layer3Ds.createInstance(layer3DsHandler,this);
            }
        }

        return m_layer3Ds;
    }

    /**
     * 飞行到指定点
     * @param point
     */
    public void flyToPoint(Point3D point) {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString(
                            "flyTo(Object targetObject, FlyingMode flyingMode, boolean isDirect)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The point's coordinates are sent as they are, with no degree-to-radian conversion,
        // unlike the camera methods. A null point fails with NullPointerException on the getX
        // call.
        SceneNative.jni_FlyToPoint(getHandle(),point.getX(),point.getY(),
                point.getZ());
    }

    /**
     * 在指定时间（毫秒）内飞行到指定点
     * @param point
     */
    public void flyToPoint(Point3D point,int milliseconds) {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString(
                            "flyToPoint(Point3D point,int milliseconds)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Same as the single-argument overload plus a flight duration in milliseconds.
        SceneNative.jni_FlyToPointTime(getHandle(),point.getX(),point.getY(),
                point.getZ(),milliseconds);
    }
    /**
     * 跳转到指定摄像机位置
     * @param camera
     * @param milliseconds
     * @param isDirect
     */
    public void flyToCamera(Camera camera,int milliseconds ,boolean isDirect) {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString(
                            "flyToCamera(Camera camera,int altitudeMode,boolean isDirect)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Angles are converted and the altitude becomes a distance as in setCamera. The camera's
        // altitude mode is not sent; the duration and the isDirect flag travel in its place.
        SceneNative.jni_FlyToCameraDirect(getHandle(),
                camera.getLongitude() * DTOR,
                camera.getLatitude() * DTOR,
                Camera.computeDistance(camera.getAltitude(), camera.getTilt()),
                milliseconds,
                camera.getHeading() * DTOR,
                camera.getTilt() * DTOR,
                isDirect);
    }

    /**
     * 跳转到指定摄像机位置
     * @param camera
     * @param altitudeMode
     * @param milliseconds
     */
    public void flyToCamera(Camera camera ,int altitudeMode,int milliseconds) {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString(
                            "flyToCamera(Camera camera,int altitudeMode,int milliseconds)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Here the altitude mode is the caller's raw int, not the mode stored on the camera, and
        // the duration is the last argument.
        SceneNative.jni_FlyToBymillisecondsCameraDirect(getHandle(),
                camera.getLongitude() * DTOR,
                camera.getLatitude() * DTOR,
                Camera.computeDistance(camera.getAltitude(), camera.getTilt()),
                altitudeMode,
                camera.getHeading() * DTOR,
                camera.getTilt() * DTOR,
                milliseconds);
    }

    /**
     * 释放该对象
     */
    @Override
    public void dispose() {
        // getIsDisposable is false for scenes whose handle belongs to the control. For them,
        // dispose throws instead of deleting native state.
        if (getIsDisposable() == false) {
            String message = InternalResource.loadString("dispose()",
                    "Handle_UndisposableObject",
                    "realspace_resources");
            throw new UnsupportedOperationException(message);
        }
        // A second dispose does nothing, because clearHandle below has already set the handle to
        // 0.
        if (getHandle() != 0) {
            SceneNative.jni_Delete(getHandle()) ;
            // Besides zeroing the handle, clearHandle stops any fly manager and drops the control
            // and workspace references.
            clearHandle() ;
        }
    }

    /**
     * 全幅显示场景
     */
    public void viewEntire() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "viewEntire()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        SceneNative.jni_ViewEntire(getHandle());
    }

    /**
     * 刷新3D视域
     */
    public void refresh() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "refresh()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        SceneNative.jni_Refresh(getHandle());
    }

    /**
     * 转换为XML
     * @return
     */
    String toXML(){
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "toXML()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Serialization needs a live workspace; isWorkspaceAttatched checks both that the field is
        // non-null and that its handle is nonzero.
        if (isWorkspaceAttatched() == false) {
            String message = InternalResource.loadString(
                    "toXML()",
                    "Map_WorkspaceIsEmpty",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Set to the parent directory of the workspace's server path when that path exists on
        // disk, e.g. /sdcard/data/a.sxwu gives /sdcard/data. Otherwise it stays empty, and either
        // way it is handed to the native serializer.
        String serverPath = "";
        if (getWorkspace() != null) {
            String servername = getWorkspace().getConnectionInfo()
                    .getServer();
            File file = new File(servername);
            if (file.exists()) {
                serverPath = file.getParent();
            }
        }
        return SceneNative.jni_ToXML(getHandle(),serverPath);

    }

    /**
     * 转换自XML
     * @param xml
     * @return
     */
    boolean fromXML(String xml){

        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString(
                            "fromXML(String xml)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // False is returned for blank XML and whenever the native load fails.
        boolean result = false;

        // Loading requires a workspace whose handle is still live, because its handle is passed to
        // native along with the XML.
        if (m_workspace == null
                || com.torrerio.data.InternalHandle.getHandle(m_workspace) == 0) {
            String message = InternalResource
                    .loadString("fromXML(String xml)",
                            "Map_WorkspaceIsEmpty",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Null or whitespace-only XML returns false without touching the native scene or the
        // cached wrappers.
        if (xml == null || xml.trim().length() == 0) {
            return result;
        }
        // Computed the same way as in toXML, so XML written with one serverPath is read back with
        // the same base directory.
        String serverPath = "";
        if (getWorkspace() != null) {
            String servername = getWorkspace().getConnectionInfo()
                    .getServer();
            File file = new File(servername);
            if (file.exists()) {
                serverPath = file.getParent();
            }
        }
        long workspaceHandle = 0;
        if (getWorkspace() != null) {
            workspaceHandle = com.torrerio.data.InternalHandle
                    .getHandle(getWorkspace());
        }
        result = SceneNative.jni_FromXML(getHandle(),xml,serverPath,workspaceHandle);

        // After a successful load, every cached wrapper (including the tracking layer) is
        // released. Layers and terrain are then rebuilt at once from the new native state; the
        // tracking layer is rebuilt only when next requested.
        if (result) {
            clearLocalVariable();
            getLayers();
            getTerrainLayers();
        }
        return result;
    }

    /**
     * 打开本地场景
     * @param name
     * @return
     */
    public synchronized boolean open(String name) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("open()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (m_workspace == null) {
            String message = InternalResource.loadString("workspace",
                    "Global_ArgumentNull",
                    "realspace_resources");

            throw new IllegalStateException(message);
        }

        long handle = com.torrerio.data.InternalHandle
                .getHandle(m_workspace);
        if (handle == 0) {
            String message = InternalResource.loadString("workspace",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (name == null || name.trim().length() == 0) {
            String message = InternalResource.loadString("name",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The name must match an entry in the workspace's scene list; a miss gives -1 and throws.
        int index = m_workspace.getScenes().indexOf(name);
        if (index == -1) {
            String message = InternalResource.loadString("name",
                    "Scene_SpecifiedNameNotExists",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The scene XML is read on the caller's thread, while the load itself runs on the render
        // thread.
        final String sceneXML = m_workspace.getScenes().getSceneXML(index);

        // Rendering is paused before the load is queued and resumed right after posting. The
        // Runnable therefore runs fromXML on the render thread while frames are restarting.
        SceneControl.mRenderThread.stopRenderFrame();

        Runnable runable = new Runnable() {
            @Override
            public void run() {
                openLocalValue = fromXML(sceneXML);
                openFlag=true;
            }
        };
        SceneControl.mRenderThread.handler.post(runable);
        SceneControl.mRenderThread.startRenderFrame();
        // Polls every 30 ms until the Runnable reports completion. Interruptions are printed and
        // the wait simply continues.
        while (!openFlag) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The result is copied before openFlag is cleared, so a later open cannot overwrite it
        // before it is returned.
        boolean result = openLocalValue;

        // A local scene has no server URL, so getUrl returns an empty string after a successful
        // local open.
        if (result) {
            m_url = "";
        }
        // Reset so the next open(String) or password open waits for its own Runnable.
        openFlag=false;
        return result;
    }

    /**
     * 打开远程场景
     * @param iserverUrl
     * @param strSceneName

     * @return
     */
    public boolean open(final String iserverUrl, final String strSceneName) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("open()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (iserverUrl == null || iserverUrl.trim().length() == 0) {
            String message = InternalResource.loadString("strServerUrl",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (strSceneName == null || strSceneName.trim().length() == 0) {
            String message = InternalResource.loadString("strSceneName",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The reset is only posted; this method does not wait for it. The native open below runs
        // on the caller's thread between pausing and resuming rendering.
        sceneReset();

        SceneControl.mRenderThread.stopRenderFrame();
        boolean result = SceneNative.jni_Open(getHandle(),iserverUrl, strSceneName);
        SceneControl.mRenderThread.startRenderFrame();
        if (result) {
            m_url = iserverUrl;
        }

        // The layer and terrain wrappers are dropped whether the open succeeded or not, so the
        // next getLayers or getTerrainLayers builds them over whatever the native scene now holds.
        if (m_layer3Ds != null) {
            m_layer3Ds.clearHandle();
            m_layer3Ds = null;
        }
        if (m_terrainLayers != null) {
            m_terrainLayers.clearHandle();
            m_terrainLayers = null;
        }

        return result;

    }

    /**
     * Same flow as the two-argument remote open: post a reset, open between pausing and resuming
     * rendering, then drop the cached wrappers. The difference is that the token is passed to
     * jni_Open4.
     */
    public boolean openTokenService(String iserverUrl, String strSceneName,String token) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("open()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (iserverUrl == null || iserverUrl.trim().length() == 0) {
            String message = InternalResource.loadString("strServerUrl",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (strSceneName == null || strSceneName.trim().length() == 0) {
            String message = InternalResource.loadString("strSceneName",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        sceneReset();

        SceneControl.mRenderThread.stopRenderFrame();
        boolean result = SceneNative.jni_Open4(getHandle(),iserverUrl, strSceneName, token);
        SceneControl.mRenderThread.startRenderFrame();
        if (result) {
            m_url = iserverUrl;
        }

        if (m_layer3Ds != null) {
            m_layer3Ds.clearHandle();
            m_layer3Ds = null;
        }
        if (m_terrainLayers != null) {
            m_terrainLayers.clearHandle();
            m_terrainLayers = null;
        }

        return result;

    }

    public synchronized boolean open(final String iserverUrl,final String strSceneName,final String passWord){

        if (getHandle() == 0) {
            String message = InternalResource.loadString("open()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (iserverUrl == null || iserverUrl.trim().length() == 0) {
            String message = InternalResource.loadString("strServerUrl",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (strSceneName == null || strSceneName.trim().length() == 0) {
            String message = InternalResource.loadString("strSceneName",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Unlike the other remote opens, no sceneReset is posted first. The open itself runs on
        // the render thread, and the caller waits on openFlag as in open(String).
        SceneControl.mRenderThread.stopRenderFrame();
        Runnable runable = new Runnable() {
            @Override
            public void run() {
                openSampleValue = SceneNative.jni_Open2(getHandle(),iserverUrl, strSceneName, passWord);
                openFlag=true;
            }
        };
        SceneControl.mRenderThread.handler.post(runable);
        SceneControl.mRenderThread.startRenderFrame();
        while (!openFlag){
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (openSampleValue) {
            m_url = iserverUrl;
        }

        if (m_layer3Ds != null) {
            m_layer3Ds.clearHandle();
            m_layer3Ds = null;
        }
        if (m_terrainLayers != null) {
            m_terrainLayers.clearHandle();
            m_terrainLayers = null;
        }
        // Copied before openFlag is reset, mirroring open(String).
        boolean result=openSampleValue;
        openFlag=false;

        return result;
    }

    /**
     *  打开在线服务器私有场景
     * @param onlineprivateURL
     * @param sceneName
     * @return
     */
    public synchronized boolean openPrivateSceneWithUrl(final String onlineprivateURL, final String sceneName){

        if (getHandle() == 0) {
            String message = InternalResource.loadString("open()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (onlineprivateURL == null || onlineprivateURL.trim().length() == 0) {
            String message = InternalResource.loadString("strServerUrl",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (sceneName == null || sceneName.trim().length() == 0) {
            String message = InternalResource.loadString("strSceneName",
                    "Scene_NameIsInvalid",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The secret key and the date it was stored come from OnlineService's shared preferences.
        // A missing or empty key means no usable login, so the method logs and returns false.
        final String onlineSecretKey = OnlineService.mSharedPreferences.getString("onlineSecretKey", "");
        String mydate=OnlineService.mSharedPreferences.getString("currentDate","");
        if (onlineSecretKey==null||onlineSecretKey.isEmpty()){
            Log.e("supermap","please login again");
            return false;
        }

        Date currentDate = new Date();
        // The key counts as expired when more than 30 minutes have passed since the stored date
        // (see differentByMinute).
        boolean isOverdue= differentByMinute(currentDate, OLAccountManager.StringFormatDate(mydate));
        /*
        *onlineSecretKey   密钥失效  需要换取新的密钥
         */
        if (isOverdue){
            // Logs in again with the stored user name and password. The actual open then happens
            // inside loginSuccess, on whatever thread the callback uses.
            final String userName=OnlineService.mSharedPreferences.getString("username", "");
            String userPass=OnlineService.mSharedPreferences.getString("password", "");
            // Cleared before login so that the wait below lasts until this login's callback runs.
            isReLogin = false;
            OnlineService.login(userName, userPass, new OnlineService.LoginCallback() {
                @Override
                public void loginSuccess() {
                    sceneReset();
                    SceneControl.mRenderThread.stopRenderFrame();
                    // Opens with the key this login stored, not the expired one read above.
                    openPrivateUrl = SceneNative.jni_Open3(getHandle(), onlineprivateURL, sceneName,
                            OnlineService.mSharedPreferences.getString("onlineSecretKey", ""));
                    SceneControl.mRenderThread.startRenderFrame();
                    if (openPrivateUrl) {
                        m_url = onlineprivateURL;
                    }

                    if (m_layer3Ds != null) {
                        m_layer3Ds.clearHandle();
                        m_layer3Ds = null;
                    }
                    if (m_terrainLayers != null) {
                        m_terrainLayers.clearHandle();
                        m_terrainLayers = null;
                    }
                    isReLogin = true;
                }

                @Override
                public void loginFailed(String errInfo) {
                    // A failed login still sets isReLogin, so the waiting caller is released and
                    // receives false.
                    Log.e("supermap","login failed");
                    // 登录失败时结束等待
                    openPrivateUrl = false;
                    isReLogin = true;
                }
            });
            // Blocks in 30 ms steps until either callback has run; interruptions are printed and
            // ignored.
            while (!isReLogin){
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return openPrivateUrl;
        }
        // Fresh-key path: the same reset, open and wrapper cleanup as the two-argument remote
        // open, with the key passed to jni_Open3.
        sceneReset();
        SceneControl.mRenderThread.stopRenderFrame();
        openPrivateUrl=SceneNative.jni_Open3(getHandle(),onlineprivateURL,sceneName,onlineSecretKey);
        SceneControl.mRenderThread.startRenderFrame();
        if (openPrivateUrl) {
            m_url = onlineprivateURL;
        }

        if (m_layer3Ds != null) {
            m_layer3Ds.clearHandle();
            m_layer3Ds = null;
        }
        if (m_terrainLayers != null) {
            m_terrainLayers.clearHandle();
            m_terrainLayers = null;
        }

        return openPrivateUrl;

    }
    /**
     * 关闭场景
     */
    public void close() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("close()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // The close is only posted, so this method returns before the scene is actually reset. The
        // Runnable also re-applies the draw mode and sets isSceneReset.
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                SceneNative.jni_Reset(getHandle());
                SceneNative.jni_SetDrawMode(getHandle());
                isSceneReset=true;
            }
        };
        SceneControl.mRenderThread.handler.post(runable);

    }

    /**
     * 获取当前Scene的名称
     * @return
     */
    public String getName() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getName()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        return SceneNative.jni_getName(getHandle());
    }
    /**
     * 获取当前Sence的url
      * @return url
     */
    public String getUrl(){
        // Has no handle check, so it still answers after dispose.
        return m_url;
    }
    /**
     * 设置当前Scene的名称
     *
     * @param value
     */
    void setName(String value) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setName()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Blank names are rejected before the native scene is renamed.
        if (value == null || value.trim().length() == 0) {
            String message = InternalResource.loadString(
                    "value",
                    "Global_StringIsNullOrEmpty",
                    "realspace_resources");
            throw new IllegalArgumentException(message);
        }

        SceneNative.jni_setName(getHandle(), value);
    }

    /**
     * 跳转到指定范围
     * @param visibleBounds
     */
    public void ensureVisible(Rectangle2D visibleBounds) {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString("ensureVisible(Rectangle2D visibleBounds)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Bounds are sent in left, bottom, right, top order with no unit conversion. A null
        // rectangle fails with NullPointerException.
        SceneNative.jni_EnsureVisible(getHandle(),
                visibleBounds.getLeft(), visibleBounds.getBottom(),
                visibleBounds.getRight(), visibleBounds.getTop());
    }

    /**
     * 跳转到图层范围
     * @param layer3d
     */
    public void ensureVisible(Layer3D layer3d) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "ensureVisible(Layer3D layer3d)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // A null layer is rejected before any native call.
        if (layer3d == null) {
            String message = InternalResource.loadString("layer3d",
                    "Global_ArgumentNull",
                    "realspace_resources");
            throw new IndexOutOfBoundsException(message);
        }

        layer3d.getBounds() ;

        // The native side receives only the layer's handle.
        SceneNative.jni_EnsureVisible3(getHandle(),
                com.torrerio.data.InternalHandle.getHandle(layer3d)
                );
    }

    /**
     * @param scene
     */
    static void flownCallBack(Scene scene) {

    }

    /**
     * 判断工作空间是否被指定
     *
     * @return
     */
    private boolean isWorkspaceAttatched() {
        // A workspace counts as attached only when the reference exists and its handle is still
        // nonzero.
        boolean result = true;
        if (m_workspace == null) {
            result = false;
        } else {
            if (com.torrerio.data.InternalHandle.getHandle(m_workspace) == 0) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 清空句柄
     * @param scene
     */
    protected static void clearHandle(Scene scene) {
        // Static bridge that lets code outside an instance method zero a scene's handle through
        // the overridden clearHandle.
        scene.clearHandle();
    }

    /**
     * 创建自身 类对象
     * @param sceneHandle
     * @param sceneControl
     * @return
     */
    protected static Scene createInstance(long sceneHandle,
                                          SceneControl sceneControl) {
        // Used for scenes owned by a SceneControl; the handle comes from the control rather than
        // from jni_New.
        return new Scene(sceneHandle, sceneControl);
    }

    /**
     * 清空变量
     */
    private void clearLocalVariable() {
        // Each wrapper is cleared and the field nulled, so the next getter builds a fresh wrapper
        // over the native collection of the newly loaded scene.
        if (m_trackingLayer != null) {
            m_trackingLayer.clearHandle();
            m_trackingLayer = null;
        }
        if (m_layer3Ds != null) {
            m_layer3Ds.clearHandle();
            m_layer3Ds = null;
        }
        if (m_terrainLayers != null) {
            m_terrainLayers.clearHandle();
            m_terrainLayers = null;
        }
    }

    /**
     * 清空句柄
     */
    @Override
    protected void clearHandle()
    {
        // Stops any flight first, because the fly manager is bound to this scene and the handle is
        // about to become 0.
        if (m_flyManager != null){
            m_flyManager.stop();
        }
        m_sceneControl = null;
        m_workspace = null;
        // Only zeroes the Java handle; native deletion happens in dispose, which calls jni_Delete
        // before this method.
        setHandle(0);
    }

    /**
     * 清空句柄
     * @param scene
     */
    protected static void InternalClearHandle(Scene scene) {
        clearHandle(scene);
    }

    /**
     * @return 视图飞行管理器
     */
    public FlyManager getFlyManager() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setFirstPersonCamera(Camera camera)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Created once and bound to this scene; clearHandle stops it but keeps the reference.
        if (null == m_flyManager) {
            m_flyManager = new FlyManager();
            m_flyManager.setScene(this);
        }

        return m_flyManager;
    }

    /**
     * 功能：像素位置转换为空间位置，维护屏幕点与地形坐标的一一对应关系。
     *
     * @param point
     * @return
     */
    public Point3D pixelToGlobe(Point point)
    {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "pixelToGlobe(Point point)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        Point3D pt = new Point3D();
        // NaN is the default result, so when no control is attached the method returns a point
        // whose x and y are NaN (NaN × RTOD stays NaN).
        double[] position = {Double.NaN, Double.NaN, Double.NaN};

        if (m_sceneControl != null)
        {
                double[] pst ={point.x,point.y};
                // Runs on the caller's thread, unlike the overload that takes a mode.
                SceneNative.jni_PixelToScene(getHandle(),m_sceneControl.getHandle(),pst,position);
        }
        // x and y come back in radians and are turned into degrees, e.g. 0.6807 rad × 57.2958 ≈
        // 39.0°; z is left as returned.
        pt.setX(position[0] * RTOD);
        pt.setY(position[1] * RTOD);
        pt.setZ(position[2]);
        return pt;
    }

    /**
     * 功能：像素位置转换为空间位置。维护屏幕点与地形或模型坐标的对应关系，点击到模型时可获取模型上点的位置。
     *
     * @param point
     *            屏幕像素位置。
     * @param mode
     *            点击选择模式。
     * @return 转换后的空间位置。
     */
    public Point3D pixelToGlobe(Point point, final PixelToGlobeMode mode) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "pixelToGlobe(Point point, PixelToGlobeMode mode)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        Point3D pt = new Point3D();
        // Final so the render-thread Runnable can write the result into it; it stays NaN when
        // there is no control.
        final double[] position = { Double.NaN, Double.NaN, Double.NaN };

        if (m_sceneControl != null) {
            final double[] spoint2D = new double[] { point.x, point.y };

            Runnable runable = new Runnable() {
                @Override
                public void run() {
                    // This overload returns the native result without any radian-to-degree
                    // conversion.
                    SceneNative.jni_PixelToWorld(getHandle(), m_sceneControl.getHandle(), spoint2D, mode.value(), position);
                    isPixelToGlobe=true;
                }
            };
            SceneControl.mRenderThread.handler.post(runable);

            // Waits only when a Runnable was actually posted; with no control the NaN point is
            // returned at once.
            while (!isPixelToGlobe){
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        pt.setX(position[0]);
        pt.setY(position[1]);
        pt.setZ(position[2]);
        // Reset so the next call waits for its own conversion.
        isPixelToGlobe=false;

        return pt;
    }

    /**
     * 功能：空间位置转换为像素位置。转换空间位置到图像位置，例如空间某点位置为(116,39,1000)，转成屏幕上的像素位置。
     *
     * @param point
     * @return
     */
    public Point globeToPixel(Point3D point) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "globeToPixel(Point3D point)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Coordinates are passed as given, with no degree-to-radian conversion.
        double[] position = { point.getX(), point.getY(), point.getZ() };
        double[] point2D = new double[2];
        if (m_sceneControl != null) {
            SceneNative.jni_SceneToPixel(getHandle(), m_sceneControl.getHandle(), position, point2D);
        }
        Point pt = new Point();
        // The cast truncates toward zero, e.g. 120.9 becomes 120. When no control is attached the
        // array stays zero, so (0, 0) is returned.
        pt.x = (int) point2D[0];
        pt.y = (int) point2D[1];
        return pt;
    }

    public Bitmap outputSceneToBitmap() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "outputMapToBitmap",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Capturing the image needs the control's render environment, so a scene without one is
        // rejected.
        if (this.m_sceneControl == null) {
            String message = InternalResource.loadString(
                    "outputMapToBitmap",
                    "Scene_RenderEnvironmentInvalid",
                    "realspace_resources");
            throw new UnsupportedOperationException(message);
        }
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                int[] size=new int[2];
                // The native side reports the current image size; the bitmap is allocated to
                // exactly that size.
                SceneNative.jni_GetImageBounds(getHandle(),size);
                int width=size[0];
                int height=size[1];
                // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 1920 view allocates about 8.3 MB
                // per call.
                tempBitmap=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
                SceneNative.jni_OutputSceneToBitmap(getHandle(),tempBitmap);
                isoutbitmap=true;
            }
        };
        SceneControl.mRenderThread.handler.post(runable);
        // Blocks in 30 ms steps until the Runnable has filled the bitmap on the render thread.
        while (!isoutbitmap){
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        isoutbitmap=false;

        // Returns the bitmap held in tempBitmap; the field is replaced on the next call.
        return tempBitmap;
    }

    /**
     * 缩放，按一定比例放大(大于1)或缩小(小于1)
     * @param ratio
     */
    public void zoom(final double ratio) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "zoom()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                // Uses the control's handle, not the scene's, and reads m_sceneControl only when
                // the Runnable runs on the render thread. The call returns before the zoom
                // happens.
                SceneNative.jni_Zoom(m_sceneControl.getHandle(),ratio);
            }
        };
        SceneControl.mRenderThread.handler.post(runable);

    }

    /**
     * 设置相机俯仰
     * @param ratio
     */
    public void setPitch(final double ratio) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setPitch()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                // Also posted and asynchronous, and it also works on the control's handle.
                SceneNative.jni_SetPitch(m_sceneControl.getHandle(),ratio);
            }
        };
        SceneControl.mRenderThread.handler.post(runable);

    }

    /**
     * 功能：设置视点的旋转。
     * @param ratio
     */
    public void setRollEye(double ratio) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setRollEye()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Unlike zoom and setPitch, this runs at once on the caller's thread.
        SceneNative.jni_SetRollEye(getHandle(),ratio);
    }

    /**
     * 功能：停止照相机的惯性运动
     */
    public void stopCameraInteria() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "stopCameraInteria()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        SceneNative.jni_StopCameraInteria(getHandle());
    }

    /**
     * 功能：按指定速度比例绕几何对象飞行。
     * @param geometry
     * @param speedRatio
     */
    public void flyCircle(Geometry geometry, double speedRatio) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "FlyCircle(geometry,speedRatio)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (geometry == null) {
            String message = InternalResource.loadString("geometry",
                    "Global_ArgumentNull",
                    "realspace_resources");
            throw new NullPointerException(message);
        }

        long geometryHandle = com.torrerio.data.InternalHandle
                .getHandle(geometry);
        if (geometryHandle == 0) {
            String message = InternalResource.loadString("geometry",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        // The native side receives a clone's handle, not the caller's geometry. The clone is
        // flagged non-disposable and no Java reference to it is kept, so the caller can still
        // dispose its own geometry.
        Geometry geo=geometry.clone();
        com.torrerio.data.InternalHandleDisposable.setIsDisposable(geo,false);
        long tempHandle=com.torrerio.data.InternalHandle.getHandle(geo);
        SceneNative.jni_FlyCircle(getHandle(),
                tempHandle,
                speedRatio);

    }

    /**
     * 获取第一人称视角模式下的相机
     * @return 第一人称视角模式下的相机
     */
    public Camera getFirstPersonCamera() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "getFirstPersonCamera()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        Camera camera = null;
        // 创建存放第一人称视角模式下的摄像机参数的数组
        double[] cameraArray = new double[6];
        // 获取第一人称视角模式下的摄像机数组
        long handle = SceneNative.jni_GetFirstPersonCamera(getHandle(),cameraArray) ;

        // Same six-element layout as getCamera, but the third element is used directly as the
        // altitude and there is no scene-type branch.
        if (handle != 0) {
            //创建摄像机
            camera=new Camera( cameraArray[0] * RTOD,
                    cameraArray[1] * RTOD,
                    cameraArray[2],
                    (AltitudeMode) InternalEnum.parse(
                            AltitudeMode.class,
                            (int) (cameraArray[3])),
                    cameraArray[4] * RTOD,
                    cameraArray[5] * RTOD);

        }
        return camera;
    }

    /**
     * 设置第一人称视角模式下的相机视点，FirstPersonCamera
     * @param camera
     */
    public void setFirstPersonCamera(Camera camera) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setFirstPersonCamera(Camera camera)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (camera == null) {
            String message = InternalResource.loadString(
                    "camera", "Global_ArgumentNull",
                    "realspace_resources");
            throw new NullPointerException(message);
        }

        // The altitude is sent as it is (no computeDistance) and again as the last argument, while
        // the angles are converted to radians.
        SceneNative.jni_SetFirstPersonCameraValue(getHandle(),
                camera.getLongitude() * DTOR,
                camera.getLatitude() * DTOR,
                camera.getAltitude(),
                InternalEnum.getUGCValue(camera.getAltitudeMode()),
                camera.getHeading() * DTOR,
                camera.getTilt() * DTOR,
                camera.getAltitude());

    }

    /**
     * 平移
     * @param offsetLongitude
     * @param offsetLatitude
     */
    public void pan(double offsetLongitude, double offsetLatitude) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "Pan(double offsetLongitude, double offsetLatitude)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        // Offsets are passed through without degree conversion.
        SceneNative.jni_Pan(getHandle(),offsetLongitude, offsetLatitude);
    }

    /**
     * 清空缓存
     */
    public void sceneReset() {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString(
                            "sceneReset()",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Asynchronous: the Runnable resets the native scene on the render thread and raises
        // isSceneReset. Only setWorkspace waits for that flag.
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                SceneNative.jni_Reset(getHandle());
                isSceneReset=true;
            }
        };
        SceneControl.mRenderThread.handler.post(runable);
    }

    /**
     * 如果当前相机处于Pitching，Fly状态，那么Zoom进行缩放时，相机不处于Pitching状态，否则相机处于Pitching状态
     * @return
     */
    public boolean isZoomFlyPitching() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("isZoomFlyPitching()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        boolean zoomFlyPitching = SceneNative.jni_IsZoomFlyPitching(getHandle());
        return zoomFlyPitching;
    }

    /**
     * 如果当前相机处于Pitching，Fly状态，那么Zoom进行缩放时，相机不处于Pitching状态，否则相机处于Pitching状态
     * @param zoomFlyPitching
     */
    public void setZoomFlyPitching(boolean zoomFlyPitching) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("setZoomFlyPitching()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        SceneNative.jni_SetZoomFlyPitching(getHandle(),zoomFlyPitching);
    }

    /**
     * 设置多视口模式
     * @param multiViewportMode
     */
    public void setMultiViewportMode(final MultiViewportMode multiViewportMode) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("setMultiViewportMode(multiViewportMode))",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Posted to the render thread, so getMultiViewportMode called right afterwards can still
        // read the previous mode.
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                SceneNative.jni_SetMultiViewportMode(getHandle(),multiViewportMode.value());
            }
        };
        SceneControl.mRenderThread.handler.post(runable);
    }

    /**
     * 获取多视口模式
     * @return
     */
    public MultiViewportMode getMultiViewportMode() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getMultiViewportMode()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        Class<MultiViewportMode> c = MultiViewportMode.class;
        // Read directly on the caller's thread and mapped to the enum through InternalEnum.
        int nType = SceneNative.jni_GetMultiViewportMode(getHandle());
        MultiViewportMode mode = (MultiViewportMode) InternalEnum
                .parse(c, nType);
        return mode;
    }
    
    public GlobalImage getGlobalImage(){
    	if (getHandle() == 0) {
            String message = InternalResource.loadString("GlobalImage getGlobalImage()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
    	// Lazy, created once per scene.
    	if (m_globalImage == null) {
			m_globalImage = new GlobalImage(this);
		}    	
    	return m_globalImage;
    }

    /**
     * 获取大气层的显示控制属性
     * @return
     */
    public boolean getAtmosphereVisible() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getAtmosphereVisible()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        return SceneNative.jni_GetAtmosphereVisible(getHandle());
    }
    /**
     * 设置大气层的显示控制属性
     * @param atmosphereVisible
     */
    public void setAtmosphereVisible(boolean atmosphereVisible) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(" setAtmosphereVisible(boolean atmosphereVisible)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        SceneNative.jni_SetAtmosphereVisible(getHandle(),atmosphereVisible);
    }

    /**
     * 设置是否创建裙边
     * @param createSkirt
     */
    public void setCreateSkirt(final boolean  createSkirt) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(" setCreateSkirt(boolean createSkirt)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Posted like setMultiViewportMode, so getCreateSkirt can still read the old value until
        // the Runnable has run.
        Runnable runable=new Runnable() {
            @Override
            public void run() {
                SceneNative.jni_SetCreateSkirt(getHandle(),createSkirt);

            }
        };
        SceneControl.mRenderThread.handler.post(runable);
    }
    /**
     * 获取是否创建裙边
     * @return
     */
    public boolean getCreateSkirt() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getCreateSkirt()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        return SceneNative.jni_GetCreateSkirt(getHandle());
    }

    /**
     * 判断两个时间相差是否超过30分钟
     * @param newDate
     * @param oldDate
     * @return
     */
    private static boolean differentByMinute(Date newDate, Date oldDate) {
        // 获得两个时间相差的分钟数
        int minute = (int) ((newDate.getTime() - oldDate.getTime()) / 60000L);
        // The difference is truncated to whole minutes. For example, 30 min 59 s gives 30, so the
        // result is false, while 31 minutes gives true. A stored date later than now gives a
        // negative count and so false.
        return minute > 30;
    }

    /**
     * 功能：根据指定的 LookAt 来当前视图飞行至指定的位置。
     * @param lookAt
     */
    public void fly(LookAt lookAt) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "flyTo(LookAt lookAt)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (lookAt == null) {
            String message = InternalResource.loadString("lookAt",
                    "Global_ArgumentNull", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        // Only the angles are converted to radians; the altitude and range are sent in their own
        // units.
        double dvalue = DTOR;
        SceneNative.jni_FlyToLookAt(getHandle(), lookAt.getLongitude() * dvalue, lookAt
                .getLatitude() * dvalue, lookAt.getAltitude(), InternalEnum.getUGCValue(lookAt
                .getAltitudeMode()), lookAt.getHeading() * dvalue, lookAt.getTilt()
                * dvalue, lookAt.getRange());

    }

    /**
     * 功能：根据指定的 LookAt 来当前视图飞行至指定的位置。
     * @param lookAt
     */
    public void fly(LookAt lookAt,int milliseconds,boolean isdrct) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "flyTo(LookAt lookAt)", "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }

        if (lookAt == null) {
            String message = InternalResource.loadString("lookAt",
                    "Global_ArgumentNull", "realspace_resources");
            throw new IllegalArgumentException(message);
        }
        double dvalue = DTOR;
        // Same conversions as fly(LookAt), plus a duration and a direct-flight flag.
        SceneNative.jni_FlyToLookAtByMilliseconds(getHandle(), lookAt.getLongitude() * dvalue, lookAt
                .getLatitude() * dvalue, lookAt.getAltitude(), InternalEnum.getUGCValue(lookAt
                .getAltitudeMode()), lookAt.getHeading() * dvalue, lookAt.getTilt()
                * dvalue, lookAt.getRange(),milliseconds,isdrct);

    }


    /**
     * 返回当前视图的位置
     *
     * @return LookAt
     */
    public LookAt getLookAt() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getLookAt()",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        LookAt lookAt = null;

        // Seven elements: longitude, latitude, altitude, altitude-mode code, two angles in
        // radians, and range. The two angles are read back as elements 5 then 4, not in array
        // order.
        double[] lookAtarray = new double[7];

        long handle = SceneNative.jni_GetLookAt(getHandle(), lookAtarray);

        double dvalue = RTOD;
        if (handle != 0) {
            // 创建LookAt对象
            lookAt = new LookAt(lookAtarray[0] * dvalue, lookAtarray[1] * dvalue,
                    lookAtarray[2],
                    (AltitudeMode) InternalEnum.parse(AltitudeMode.class, (int) lookAtarray[3]),
                    lookAtarray[5] * dvalue, lookAtarray[4] * dvalue,
                    lookAtarray[6]);
        }
        // Null when the native call reports failure.
        return lookAt;
    }

    /**
     * 修改当前视图的位置
     *
     * @param lookAt
     *
     */
    public void setLookAt(LookAt lookAt) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "setCamera(camera)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        if (lookAt == null) {
            String message = InternalResource.loadString("lookAt",
                    "Global_ArgumentNull",
                    "realspace_resources");
            throw new NullPointerException(message);
        }
        double dvalue = DTOR;
        // Same conversions as fly(LookAt), but the view is set at once rather than flown to.
        SceneNative.jni_SetLookAtValue(getHandle(), lookAt.getLongitude() * dvalue, lookAt
                .getLatitude() * dvalue, lookAt.getAltitude(), InternalEnum.getUGCValue(lookAt
                .getAltitudeMode()), lookAt.getHeading() * dvalue, lookAt.getTilt()
                * dvalue, lookAt.getRange());

    }

    /**
     * 选择对象重叠显示
     * @param value boolean
     */
    public void SetOverlapDisplayed(boolean value) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "SetOverlapDisplayed(boolean)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        SceneNative.jni_SetOverlapDisplayed(getHandle(),value);
    }
    /**
     * 飞行一条线
     *
     * @param viewerPoint3D
     * @param targetPoint3D
     * @param milliseconds
     */
    public void flytoVector(Point3D viewerPoint3D, Point3D targetPoint3D, int milliseconds) {
        if (getHandle() == 0) {
            String message = InternalResource
                    .loadString("flytoVector()", "Handle_ObjectHasBeenDisposed",
                            "realspace_resources");
            throw new IllegalStateException(message);
        }

        // The viewer and target coordinates are sent as given, with no degree conversion.
        SceneNative.jni_FlyToPoints(getHandle(),viewerPoint3D.getX(), viewerPoint3D.getY(),
                viewerPoint3D.getZ(), targetPoint3D.getX(), targetPoint3D.getY(), targetPoint3D.getZ(),
                milliseconds);

    }

    /**
     * 获取场景类型
     * @return
     */
    public SceneType getSceneType() {
        if (getHandle() == 0) {
            String message = InternalResource.loadString("getSceneType",
                    "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        Class<SceneType> c = SceneType.class;
        // getCamera relies on this value to tell a non-earth scene from a globe.
        int nType = SceneNative.jni_GetSceneType(getHandle());
        SceneType scenetype = (SceneType) InternalEnum.parse(c, nType);
        return scenetype;
    }
    /**
     * 穿透选择
     * @param point
     * @param count
     * @return
     */
    public int[] drillPick(Point point, int count) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "SetOverlapDisplayed(boolean)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Picks through the control's handle at the given screen position, passing count through.
        // The array is stored in arrselectedids and returned, and the next pick replaces it.
        arrselectedids = SceneNative.jni_DrillPick(m_sceneControl.getHandle(), point.x, point.y,count);
        return arrselectedids;
    }
    /**
     * 穿透选择支持动态对象
     * @param objectName
     * @param point
     * @param count
     * @return
     */
    public int[] drillPickforDynamicObject(String objectName, Point point, int count) {
        if (getHandle() == 0) {
            String message = InternalResource.loadString(
                    "SetOverlapDisplayed(boolean)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Same as drillPick, but the native pick is also given the dynamic object's name.
        arrselectedids = SceneNative.jni_DrillPick1(m_sceneControl.getHandle(),objectName,point.x, point.y,count) ;
        return arrselectedids;
    }
}
