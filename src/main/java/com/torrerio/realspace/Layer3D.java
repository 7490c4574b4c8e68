/*
 * Wraps a native 3D scene layer handle and forwards each read and write through Layer3DNative JNI
 * calls. Nearly every method first checks that the handle is non-zero, and most accessors also
 * check that the layer is still in its owning Layer3Ds list. Selectable, visible and
 * release-when-invisible flags are cached so that setters skip the native call when the value is
 * unchanged, while getters re-read them from native code and refresh the cache. Feature3Ds and
 * Selection3D wrappers are created lazily and released in clearHandle. Clipping, swipe and bounds
 * work is posted to SceneControl's render thread; only getBounds waits for its result.
 */
package com.torrerio.realspace;

import android.os.SystemClock;

import com.torrerio.data.Color;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.GeoBox;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point3D;
import com.torrerio.data.Rectangle2D;

/**
 * 三维场景中的图层对象。
 */
public class Layer3D extends InternalHandle {

	/**
	 * Last caption read by getCaption; nothing else writes it, so it holds whatever the most
	 * recent getCaption call returned.
	 */
	private String m_caption;
	/**
	 * Created lazily by getFeatures and cleared in clearHandle; stays null for layers whose native
	 * type code is not 2.
	 */
	private Feature3Ds m_feature3Ds;
	/**
	 * Seeded from native code in the constructor so that the first setSelectable call compares
	 * against the real state.
	 */
	private boolean m_isSelectable;
	private boolean m_isVisible;
	/**
	 * Seeded from native code in the constructor and refreshed by isReleaseWhenInvisible.
	 */
	private boolean m_isReleaseWhenInvisible;
	/**
	 * Fetched once in the constructor through Layer3DVectorNative; getFieldInfos hands out copies
	 * and never refreshes it.
	 */
	private FieldInfos m_fieldInfos;
	/**
	 * Created lazily by getSelection with this layer as its owner; released in clearHandle.
	 */
	private Selection3D m_selection3D;
	/**
	 * Owning collection. Its layers list is the liveness test most accessors use, and clearHandle
	 * sets it to null.
	 */
	private Layer3Ds m_layer3Ds;
	/**
	 * Four-slot buffer that jni_GetBounds fills on the render thread; getBounds reads it back on
	 * the caller's thread, and every call reuses it.
	 */
	private double[] values = new double[4];
	/**
	 * Completion flag for getBounds; volatile so the polling caller sees the render thread's
	 * write, and through that write the filled values buffer.
	 */
	private volatile boolean tmp = false;

	/**
	 * The handle must be set first because every native call below reads it back through
	 * getHandle().
	 */
	Layer3D(long handle, Layer3Ds layer3Ds) {
		setHandle(handle);
		m_layer3Ds = layer3Ds;
		m_isSelectable = Layer3DNative.jni_GetSelectable(getHandle());
		m_isVisible = Layer3DNative.jni_GetVisible(getHandle());
		m_isReleaseWhenInvisible = Layer3DNative.jni_GetReleaseWhenInvisible(getHandle());
		m_fieldInfos = InternalFieldInfos.createInstance(Layer3DVectorNative.jni_GetFieldInfos(getHandle()));
	}

	/**
	 * @return 返回图层名称的字符串。
	 */
	public String getName() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// A layer that still holds a handle but has been removed from its Layer3Ds list is
		// reported as disposed too, with the same message.
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("getName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Not cached: each call asks native code for the current name.
		return Layer3DNative.jni_GetName(getHandle());
	}

	/**
	 * @param LayerName
	 *            图层的名称
	 */
	protected void setName(String LayerName) {
		// Only the handle is checked here, not membership in the layer list, unlike getName.
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setName(String layerName)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		Layer3DNative.jni_SetName(getHandle(), LayerName);
	}

	/**
	 * @return 返回图层Caption属性的字符串。
	 */
	public String getCaption() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("getCaption()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Refreshed on every call, so the field never lags the native caption after a getCaption.
		m_caption = Layer3DNative.jni_GetCaption(getHandle());
		return m_caption;
	}
	
	/**
	 * @return 用于获取图层的类型。
	 */
	public Layer3DType getType() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getType()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("getType()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The native integer code is mapped to the Java enum by InternalEnum.parse.
		int ugcValue = Layer3DNative.jni_GetType(getHandle());
		return (Layer3DType) InternalEnum.parse(Layer3DType.class, ugcValue);
	}

	/**
	 * @return 用于获取图层的要素集合。
	 */
	public Feature3Ds getFeatures() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getFeatures()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Features are fetched only when the native type code is 2 and no wrapper exists yet; for
		// any other type this returns null.
		if (Layer3DNative.jni_GetType(getHandle()) == 2 && m_feature3Ds == null) {
			long handle = Layer3DNative.jni_GetFeatures(getHandle());
			// A zero native handle leaves the field null, so the next call tries again.
			if (handle != 0) {

				m_feature3Ds = new Feature3Ds(handle, null);

			}
		}
		return m_feature3Ds;
	}

	/**
	 * @return 返回图层是否可选择的布尔值。
	 */
	public boolean isSelectable() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isSelectable()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("isSelectable()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Re-reading here also repairs the cache that setSelectable compares against.
		m_isSelectable = Layer3DNative.jni_GetSelectable(getHandle());
		return m_isSelectable;
	}

	/**
	 * @param value
	 *            设置图层是否可选择的布尔值。
	 */
	public void setSelectable(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setSelectable(boolean value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setSelectable(boolean value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Compared with the cached flag, so a repeated value costs no native call.
		if (value != m_isSelectable) {
			Layer3DNative.jni_SetSelectable(getHandle(), value);
			m_isSelectable = value;
		}
	}

	/**
	 * @return 图层是否可见 返回图层是否可见的布尔值。
	 */
	public boolean isVisible() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("isVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Refreshes the cache used by setVisible's change check.
		m_isVisible = Layer3DNative.jni_GetVisible(getHandle());
		return m_isVisible;
	}

	/**
	 * @param value
	 *            设置图层的可见性。
	 */
	public void setVisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setVisible(boolean value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setVisible(value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Native state and cache are updated together only when the requested value differs from
		// the cache.
		if (value != m_isVisible) {
			Layer3DNative.jni_SetVisible(getHandle(), value);
			m_isVisible = value;
		}
	}

	/**
	 * @return 图层所对应的数据名称
	 */
	public String getDataName() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getDataName()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Checks only the handle, so this still works after the layer leaves its Layer3Ds list.
		return Layer3DNative.jni_GetDataName(getHandle());
	}

	/**
	 * @return 声明该图层不可见时是否需要在内存中释放
	 */
	public boolean isReleaseWhenInvisible() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isReleaseWhenInvisible()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("isVisible()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// After this read the cache matches native code, so setReleaseWhenInvisible's comparison
		// is against the real value.
		m_isReleaseWhenInvisible = Layer3DNative.jni_GetReleaseWhenInvisible(getHandle());
		return m_isReleaseWhenInvisible;
	}

	/**
	 * @param value
	 *            设置该图层不可见时是否需要在内存中释放
	 */
	public void setReleaseWhenInvisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setReleaseWhenInvisible(boolean value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		if (m_layer3Ds.getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setReleaseWhenInvisible(value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Skips the native call when the value equals the cached flag, which is seeded in the
		// constructor and refreshed by isReleaseWhenInvisible.
		if (value != m_isReleaseWhenInvisible) {
			Layer3DNative.jni_SetReleaseWhenInvisible(getHandle(), value);
			m_isReleaseWhenInvisible = value;
		}
	}

	/**
	 * @return 返回图层字段信息对象的副本。
	 */
	public FieldInfos getFieldInfos() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getFieldInfos", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Returns a fresh FieldInfos built from the one captured at construction, so callers
		// cannot alter the cached instance.
		return new FieldInfos(m_fieldInfos);
	}

	/**
	 * @return 返回 Selection3D 对象，其中包含图层中被选中的要素集合。
	 */
	public Selection3D getSelection() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getSelection()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Lazy creation: if native code returns a zero handle, null is returned and the next call
		// retries.
		if (m_selection3D == null) {
			long handle = Layer3DNative.jni_GetSelection(getHandle());
			if (handle != 0) {
				m_selection3D = new Selection3D(handle, this);
			}
		}
		return m_selection3D;
	}

	/**
	 * @return 返回图层平面的范围对象，表示该图层中空间对象的范围。
	 */
	public Rectangle2D getBounds() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getBounds()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Reset before posting so the wait loop below waits for this call's Runnable and not an
		// earlier one.
		tmp = false;
		// 在渲染线程中读取范围，当前线程等待其完成
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				// The buffer is filled before the volatile flag is set, so once the caller sees
				// true the four values are visible to it.
				Layer3DNative.jni_GetBounds(getHandle(), values);
				tmp = true;

			}
		};
		// The native bounds read runs on the render thread; this thread blocks until it finishes.
		SceneControl.mRenderThread.handler.post(runable);
		// Polls every 30 ms with no timeout; an interrupt is remembered, the wait goes on, and the
		// interrupt status is restored afterwards.
		while (!tmp) {
			SystemClock.sleep(30);
		}
		return new Rectangle2D(values[0], values[3], values[2], values[1]);

	}

	/**
	 * Factory keyed by layer type: the six image-service types share Layer3DImageFile, while KML,
	 * vector file, OSGB and dynamic model each get their own subclass. Any other type throws a
	 * RuntimeException, so callers must only pass supported types.
	 */
	protected static Layer3D createInstance(long handle, Layer3Ds layer3Ds, Layer3DType layer3DType) {
		Layer3D layer3D = null;

		if (layer3DType.equals(Layer3DType.IMAGEFILE) || layer3DType.equals(Layer3DType.WMTS) || layer3DType.equals(Layer3DType.l3dBingMaps)
				|| layer3DType.equals(Layer3DType.l3dGoogleMaps) || layer3DType.equals(Layer3DType.WMS)
				|| layer3DType.equals(Layer3DType.OPENSTREETMAPS)) {
			layer3D = new Layer3DImageFile(handle, layer3Ds);
		} else if (layer3DType.equals(Layer3DType.KML)) {
			layer3D = new Layer3DKML(handle, layer3Ds);
		} else if (layer3DType.equals(Layer3DType.VECTORFILE)) {
			layer3D = new Layer3DVectorFile(handle, layer3Ds);
		} else if (layer3DType.equals(Layer3DType.OSGBFILE)) {
			layer3D = new Layer3DOSGBFile(handle, layer3Ds);
		} else if (layer3DType.equals(Layer3DType.DYNAMICMODEL)) {
			layer3D = new Layer3DDynamicObject(handle, layer3Ds);
		} else {
			throw new RuntimeException("$$$相关类型还未实现");
		}

		return layer3D;
	}

	@Override
	protected void clearHandle() {
		// Child wrappers are cleared first so they drop their own handles before this layer's
		// handle is zeroed.
		if (m_feature3Ds != null) {
			m_feature3Ds.clearHandle();
			m_feature3Ds = null;
		}
		if (m_selection3D != null) {
			m_selection3D.clearHandle();
			m_selection3D = null;
		}
		m_layer3Ds=null;
		// After this, every public method fails its handle check with IllegalStateException.
		setHandle(0);
	}
	
	Layer3Ds getLayer3Ds(){
		return m_layer3Ds;
	}
	
	/**
	 * @param index
	 *            视口索引
	 * @param visible
	 *            是否在此视口显示。
	 */
	public void setVisibleInViewport(int index,boolean visible)
	{
		if(getHandle()==0)
		{
			String message=InternalResource.loadString("setVisibleInViewport(index,value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The viewport index goes to native code unchecked; only the handle is validated.
		Layer3DNative.jni_SetVisibleInViewport(getHandle(), index, visible);
		
	}
	/**
	 * @param index
	 *            视口索引
	 */
	public  boolean getVisibleInViewport(int index)
	{
		if(getHandle()==0)
		{
			String message=InternalResource.loadString("setVisibleInViewport(index,value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Runs synchronously on the calling thread, not through the render thread.
		return Layer3DNative.jni_GetVisibleInViewport(getHandle(), index);
		
	}

	public void clipByBox(GeoBox box,BoxClipPart clipPart)
	{	if (getHandle() == 0) {
			String message = InternalResource.loadString("clipByBox()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The enum and the box handle are resolved on the caller's thread, so bad arguments fail
		// before anything is posted.
		final int ugcValue = InternalEnum.getUGCValue(clipPart);	
		final long geoBoxHandle = InternalHandle.getHandle(box);
		// A disposed box is rejected as an argument error rather than a state error.
		if (geoBoxHandle == 0) {
			String message = InternalResource.loadString("GeoBox", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// A clone lets the caller change or dispose the original box before the posted call runs.
		GeoBox tmpGeoBox = box.clone();
		// Marking the clone non-disposable keeps its native object from being released through the
		// wrapper while the Runnable still uses its handle.
		InternalHandleDisposable.setIsDisposable(tmpGeoBox,false);// 将其设为不可析构
		// Only the primitive handle is captured, so the Runnable keeps no reference to the Java
		// clone.
		final long handle=InternalHandle.getHandle(tmpGeoBox);

		Runnable runable = new Runnable() {
			@Override
			public void run() {
				Layer3DNative.jni_ClipByBox(getHandle(), handle, ugcValue);
			}
		};
		// Asynchronous: the method returns before the clip is applied on the render thread.
		SceneControl.mRenderThread.handler.post(runable);
	
	}

	/**
	 * @param pnt1
	 * 第一个点
	 * @param pnt2
	 * 第二个点
	 * @param pnt3
	 * 第三个点
	 */
	public void setCustomClipPlane(Point3D pnt1,Point3D pnt2,Point3D pnt3)
	{
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setCustomClipPlane()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Coordinates are copied on the caller's thread, so later edits to the points do not
		// affect the posted call, and a null point throws here, before posting.
		final double x1=pnt1.getX();
		final double y1=pnt1.getY();
		final double z1=pnt1.getZ();
		final double x2=pnt2.getX();
		final double y2=pnt2.getY();
		final  double z2=pnt2.getZ();
		final double x3=pnt3.getX();
		final double y3=pnt3.getY();
		final double z3=pnt3.getZ();

		Runnable runable = new Runnable() {
			@Override
			public void run() {
				Layer3DNative.jni_SetCustomClipPlane(getHandle(), x1, y1, z1, x2, y2, z2, x3, y3, z3);
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	}

	public void clearCustomClipPlane()
	{
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clearCustomClipPlane()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				Layer3DNative.jni_ClearCustomClipPlane(getHandle());
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	}

	/**
	 * @param position
	 *            方形的中心点
	 * @param range
	 *            方形的宽和高
	 * @param offsetX
	 *            方形绕X轴旋转
	 * @param offsetY
	 *            方形绕Y轴旋转
	 * @param offsetZ
	 *            方形绕Z轴旋转
	 * @param depth
	 *            裁剪长度
	 */
	public void setCustomClipCross(Point3D position,Point2D range,double offsetX,double offsetY,double offsetZ,double depth)
	{
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setCustomClipCross()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
	
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				// Unlike setCustomClipPlane, position and range are read inside the Runnable, so
				// their values are taken when the render thread runs it, and a null argument fails
				// there.
				Layer3DNative.jni_SetCustomClipCross(getHandle(), position.getX(), position.getY(), position.getZ(), range.getX(), range.getY(),offsetX,offsetY,offsetZ,depth);
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	
	}
	/**
	 * @param value  用于设置图层裁剪边线颜色
	 */
	public void setClipLineColor(Color value)
	{
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setClipLineColor", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				// Colour components are read on the render thread when the Runnable runs, not at
				// call time.
				Layer3DNative.jni_SetClipLineColor(getHandle(),value.getR(), value.getG(), value.getB(),value.getA() );
			}
		};
		SceneControl.mRenderThread.handler.post(runable);		
	}

	public Rectangle2D getSwipeRegion()
	{
		if(getHandle()==0)
		{
			String message=InternalResource.loadString("getSwipeRegion()","Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new IllegalStateException(message);
		}
		double [] bounds =new double[4];
		// Synchronous read on the caller's thread; this does not go through the render thread like
		// setSwipeRegion.
		Layer3DNative.jni_GetSwipeRegion(getHandle(), bounds);
		return new Rectangle2D(bounds[0], bounds[1], bounds[2], bounds[3]);
	}
	/**
	 * @param rec  二维Rectangle2D
	 */
	public void setSwipeRegion (Rectangle2D rec)
	{
		if(getHandle()==0)
		{
			String message=InternalResource.loadString("setSwipeRegion()","Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new IllegalStateException(message);
		}
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				// The rectangle is read when the Runnable runs and passed as left, bottom, right,
				// top.
				Layer3DNative.jni_SetSwipeRegion(getHandle(), rec.getLeft(), rec.getBottom(),rec.getRight(), rec.getTop());
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	}
	/**
	 * @param enable 布尔量
	 */
	public void setSwipeEnable (boolean enable)
	{
		if(getHandle()==0)
		{
			String message=InternalResource.loadString("setSwipeEnabled()","Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new IllegalStateException(message);
		}
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				// Posted asynchronously, so isSwipeEnable called right after may still return the
				// previous value until the render thread runs this.
				Layer3DNative.jni_SetSwipeEnable(getHandle(), enable);
			}
		};
		SceneControl.mRenderThread.handler.post(runable);		
	}

	public boolean isSwipeEnable ()
	{
		if(getHandle()==0)
		{
			String message=InternalResource.loadString("isSwipeEnable()","Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new IllegalStateException(message);
		}
		return Layer3DNative.jni_IsSwipeEnable(getHandle());
	}

	 /** 设置图层中物体的最大可视距离
     * @param distance 最大可视距离
     */
    public void setMaxObjectVisibleDistance(double distance)
    {
        if (getHandle()==0)
        {
            String message = InternalResource.loadString("setMaxObjectVisibleDistance(double value)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(message);
        }
        // Negative distances are rejected with IllegalStateException; zero passes.
        if(distance<0)
        {
            String message = InternalResource.loadString("value", "DistanceShouldMoreThanZERO", "realspace_resources");
            throw new IllegalStateException(message);
        }
		// Applied directly on the calling thread rather than posted to the render thread.
		Layer3DNative.jni_SetMaxObjectVisibleDistance(getHandle(), distance);
    }
}
