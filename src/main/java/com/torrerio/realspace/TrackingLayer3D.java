/*
 * Wraps a native tracking layer that holds geometries, each paired with a string tag and addressed
 * by index. Most methods check the handle, then the index against getCount, and call native code
 * on the caller's thread. remove and hitTest instead post their native call to SceneControl's
 * render thread handler and poll a shared flag every 30 ms until the runnable sets it. offset,
 * setRotation and setScale post their work and return at once. add and set store a clone of the
 * caller's geometry, so later changes to the caller's object do not reach the layer.
 */
package com.torrerio.realspace;

import android.os.SystemClock;

import com.torrerio.data.Geometry;
import com.torrerio.data.Point;

public class TrackingLayer3D extends InternalHandle {
	private Scene m_scene;
	/**
	 * Result and completion flag written by the hitTest runnable on the render thread and read by
	 * the waiting caller.
	 */
	private  int hittest=0;
	/**
	 * Result and completion flag for remove, set the same way by its posted runnable.
	 */
	private  boolean isremoveflag =false;
	private  volatile boolean isHitText =false;
	private  volatile boolean isremove =false;
	TrackingLayer3D(long handle,Scene scene) {
		setHandle(handle);
		m_scene=scene;
		// Resets the native layer as soon as the wrapper is built.
		TrackingLayer3DNative.jni_Reset(getHandle());
	}

	public int getCount(){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return TrackingLayer3DNative.jni_GetCount(getHandle());
	}
	
	/**
	 * @return Indicates whether the current layer is visible.
	 */
	public boolean isVisible() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getIsVisible()", "Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		return  TrackingLayer3DNative.jni_GetIsVisible(getHandle());
	}
	
	public void setVisible(boolean value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		    TrackingLayer3DNative.jni_SetIsVisible(getHandle(),value);
	}
	/**
	 * @param geometry 
	 * @param tag 
	 * @return index
	 * @Description:根据几何对象类型以及对象名向跟踪图层对象中添加几何对象
	 */
	public int add(Geometry geometry,String tag) {
	    if (getHandle() == 0) {
			String message = InternalResource.loadString("add(Geometry geometry, String tag)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
	     }
		    if (geometry == null) {
			String message = InternalResource.loadString("geometry", "Global_ArgumentNull", "realspace_resources");
			throw new java.lang.IllegalArgumentException(message);
		     }
		     long geometryHandle =InternalHandle.getHandle(geometry);
		    	if (geometryHandle==0) {
		    		String message = InternalResource.loadString("geometry", "GlobalArgument_ObjectHasBeenDisposed", "realspace_resources");
		    		throw new java.lang.IllegalArgumentException(message);
		    	}
		      // A null tag is stored as an empty string; indexOf, by contrast, rejects null.
		      tag =tag ==null ? "" : tag;
		      // The clone is marked non-disposable, and its handle, not the caller's, is handed to
		      // native code, so the layer keeps its own copy.
		      Geometry  cloneGeom =geometry.clone();
		      InternalHandleDisposable.setIsDisposable(cloneGeom, false);	
		      geometryHandle = InternalHandle.getHandle(cloneGeom);
		      // Returns whatever index the native add reports.
		      int _int =TrackingLayer3DNative.jni_Add(getHandle(),geometryHandle,tag);
		return _int;
	}
	
	/**
	 * @param index
	 * @return
	 * @Description:根据几何对象的索引，删除几何对象
	 */
	public synchronized boolean remove(final int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("remove(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
		// The native removal runs on the render thread; if remove is called on the thread that
		// services that handler, the loop below never ends, because the runnable cannot run.
		Runnable runable=new Runnable() {	
			 @Override
				public void run() {

	    	     isremoveflag=  TrackingLayer3DNative.jni_Remove(getHandle(),index);
	    	     isremove =true;
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
		while(isremove==false)
		{
			SystemClock.sleep(30);
		}
		// Resets the flag so the next remove waits again instead of returning at once.
		isremove=false;
		return isremoveflag;
	}
	
	/**
	 * @param index
	 * @return Returns the geometry object.
	 */
	public Geometry get(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
		Geometry gGeometry =null;
		long handle = TrackingLayer3DNative.jni_Get(getHandle(), index);

		if (handle != 0) {
			// Each call wraps the native handle in a new Geometry marked disposable, so two calls
			// return distinct Java objects.
			gGeometry = InternalGeometry.createInstance(handle);
			InternalHandleDisposable.setIsDisposable(gGeometry, true);
		}

		return gGeometry;
	}
	
	
	/**
	 * @param index and geometry 
	 * @return
	 * @Description:根据几何对象的索引，重新给指定的几何对象赋值 
	 */
	public boolean set(int index, Geometry geometry) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("set(int index, Geometry geometry)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
		if (geometry == null) {
			String message = InternalResource.loadString("geometry", "Global_ArgumentNull", "realspace_resources");
			throw new java.lang.IllegalArgumentException(message);
		}
		
		long geometryHandle = InternalHandle.getHandle(geometry);
		if (geometryHandle == 0) {
			String message = InternalResource.loadString("geometry", "Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new java.lang.IllegalArgumentException(message);
		}
		// Same cloning as add: the stored geometry is a non-disposable copy, and later edits to
		// the argument do not reach the layer.
		Geometry  cloneGeom =geometry.clone();
		InternalHandleDisposable.setIsDisposable(cloneGeom, false);	
		geometryHandle = InternalHandle.getHandle(cloneGeom);
        boolean _b = TrackingLayer3DNative.jni_Set(getHandle(), index,geometryHandle);
		
		return _b;
	}
	
	/**
	 * @param index
	 * @return Returns the geometry object tag name.
	 */
	public String getTag(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getTag(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
		
		 return   TrackingLayer3DNative.jni_GetTag(getHandle(), index);
	}
	/**
	 * @param index and tag
	 * @return
	 * @Description:根据几何对象的索引，给指定的几何对象设置名称
	 */
	public boolean setTag(int index, String tag) {

		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTag(int index, String tag)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
          
		// Null becomes an empty tag, matching add.
		tag =tag ==null ? "" : tag;
        boolean _b = TrackingLayer3DNative.jni_SetTag(getHandle(), index,tag);
		
		return	_b;
	}
	
	
	/**
	 * @param tag
	 * @return
	 * @Description:根据几何对象的tag返回这个几何对象在图层中的索引
	 */
	 public int indexOf(String tag)
	 {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("indexOf(String tag)", "Handle_ObjectHasBeenDisposed","realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		 if (tag==null) {
			 String message = InternalResource.loadString("indexOf(String tag)", "Global_ArgumentNull",
						"realspace_resources");
				throw new java.lang.IllegalArgumentException(message);
		 }
         
         
         // Returns the native result unchanged, including whatever value it uses for a tag that is
         // not found.
         int index = TrackingLayer3DNative.jni_IndexOf(getHandle(), tag);

         return index;
	 }

	/**
	 * @param point
	 * @return
	 * @Description:对当前图层进行测试, 测试指定点是否属于场景中的某个几何对象 
	 */
	public synchronized int hitTest(final Point point) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("hitTest(Point point)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		// The scene handle is read on the caller's thread and captured for the runnable.
		final long cloneHandle = InternalHandle.getHandle(m_scene);	
		Runnable runable=new Runnable() {	
			 @Override
				public void run() {
			      // x and y come from the Point, which is read on the render thread when the
			      // runnable runs, not at the time of the call.
			      hittest = TrackingLayer3DNative.jni_HitTest(getHandle(), cloneHandle, point.getX(), point.getY());
			      isHitText =true;
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
		// Blocks the caller until the render thread has stored the result in hittest; it has the
		// same deadlock rule as remove.
		while(isHitText==false)
		{
			SystemClock.sleep(30);
		}
		isHitText=false;
		return hittest;
		
	}

	public void clear() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		TrackingLayer3DNative.jni_Clear(getHandle());
	}

	protected static TrackingLayer3D createInstance(long handle,Scene scene) {
		return new TrackingLayer3D(handle,scene);
	}

	@Override
	protected void clearHandle() {
		// Only zeroes the handle; native resources are not released here.
		setHandle(0);
	}
	/**
	 * @param index, offsetx, offsety and offsetz
	 * @Description:根据几何对象的索引， 对当前几何对象所包含的点坐标进行平移变换 
	 */
	
	public void offset(final int index,final double offsetx,final double offsety,final double offsetz)
	{
       if (getHandle() == 0) {
	    	String message = InternalResource.loadString("offset()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
	    	throw new java.lang.IllegalStateException(message);
	    }
           	
       // Posted and not awaited, so the translation may not be applied yet when offset returns;
       // the index is not range-checked here.
       Runnable runable=new Runnable() {	
			 @Override
				public void run() {
		        TrackingLayer3DNative.jni_Offset(getHandle(),index,offsetx,offsety,offsetz);
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	}

	/**
	 * @param index
	 * @param roationx
	 * @param roationy
	 * @param roationz
	 * @description 根据几何对象的索引,对几何对象进行旋转。
	 */
	public void setRotation(final int index,final double roationx,final double roationy,final double roationz)
	{
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setRotation(int index, final double  roationx,final double  roationy,final double  roationz)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		// The bounds check runs on the caller's thread, against the count at the moment of the
		// call.
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
		// Applied later on the render thread; the method returns before the rotation takes effect.
		Runnable runable=new Runnable() {	
			 @Override
				public void run() {
		   TrackingLayer3DNative.jni_SetRotation(getHandle(),index,roationx,roationy,roationz);
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	}

	/**
	 * @param index
	 * @param scale
	 * @description 根据几何对象的索引,放大和缩小。
	 */
	public void setScale(final int index,final double scale)
	{
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setRotation(int index, final double  roationx,final double  roationy,final double  roationz)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}
		// Like setRotation, the scale is applied asynchronously on the render thread after the
		// method returns.
		Runnable runable=new Runnable() {	
			 @Override
				public void run() {
		   TrackingLayer3DNative.jni_SetScale(getHandle(),index,scale);
			}
		};
		SceneControl.mRenderThread.handler.post(runable);
	}
	
	
}
