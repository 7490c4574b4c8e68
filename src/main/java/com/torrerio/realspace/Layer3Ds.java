/*
 * Keeps a Java-side list of Layer3D wrappers in step with a native 3D scene layer collection
 * reached through a handle, and lets callers count, find, add and remove layers. Reads go to the
 * cached list or straight to native calls. A change either rebuilds the whole list from native
 * order, or inserts the new wrapper at the front or end to match addToHead. Removal and the
 * iServer add run their native call on the scene's render thread and block the caller by polling a
 * shared flag until it is done. Most entry points first check that the handle is non-zero, since
 * clearHandle sets it to 0 on disposal.
 */
package com.torrerio.realspace;

import android.os.SystemClock;
import android.util.Log;

import com.torrerio.data.ImageFormatType;
import com.torrerio.data.Workspace;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>
 * 二三维一体化场景图层集合调用概述 方法：ArrayList<Layer3D> m_layer3Ds 用于存这个场景的图层。
 * get(String)方法获取图层。get(int index)来获取图层集合之内序号为index的图层对象
 * Layer3Ds(long handle,Scene scene)是构造函数，创建三维场景的图层集合
 * </p>
 */

public class Layer3Ds extends com.torrerio.data.InternalHandle {
     /**
      * Result of the last removeLayerWithName, written on the render thread and read by the
      * waiting caller.
      */
     private boolean isSuccess = false;
     /**
      * Result of the last removeLayerWithIndex, handed back the same way.
      */
     private  boolean isRemoveSuccess = false;
     /**
      * Done flag shared by both remove methods: the posted runnable sets it, the caller polls it
      * and then resets it to false so the next call waits again.
      */
     private volatile boolean isThreadReturn = false;
   

    /**
     * Arguments for the iServer add, staged in fields so the runnable posted to the render thread
     * can read them.
     */
    String addiserverURL = "";
    Layer3DType addlayer3Dtype;
    String addLayerName = "";

    /**
     * Cached wrappers in native index order; resetLayer3DsArr rebuilds it and several add methods
     * insert into it directly.
     */
    private ArrayList<Layer3D> m_layer3Ds;
    private Scene m_scene;

    /**
     * The handle must be set before resetLayer3DsArr runs, because getCount throws on a zero
     * handle.
     */
    Layer3Ds(long handle, Scene scene) {
        setHandle(handle);
        m_layer3Ds = new ArrayList<Layer3D>();
        this.m_scene = scene;

        resetLayer3DsArr();
    }

    /**
     * Discards all cached wrappers and builds new ones for native indexes 0 to getCount()-1,
     * reading each layer's native type to pick its wrapper; a zero pointer is skipped, so that
     * index gets no entry.
     */
    private void resetLayer3DsArr() {
        m_layer3Ds.clear();

        int count = getCount();
        for (int i = 0; i < count; i++) {			

			long layerPtr = Layer3DsNative.jni_GetItemByIndex(getHandle(), i);
			if(layerPtr != 0)
			{
				Layer3DType type = (Layer3DType) InternalEnum.parse(Layer3DType.class, Layer3DNative.jni_GetType(layerPtr));

			Layer3D layer = Layer3D.createInstance(layerPtr, this, type);
			m_layer3Ds.add(layer);
			}
        }
    }

    /**
     * <p>
     * 返回图层集合中图层的数目。
     * </p>
     * <p>
     * 返回值表示图层集合中图层的数目。
     * </p>
     */
    public int getCount() {
        // A zero handle means the collection was disposed through clearHandle.
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString("getCount()",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources"));
        }

        return Layer3DsNative.jni_GetCount(getHandle());
    }

    /**
     * <p>
     * 返回图层集合中指定索引值的图层。
     * </p>
     * 
     * @param index
     *            int 图层索引。
     * @return 图层集合中指定索引值的图层。
     */
    public Layer3D get(int index) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString(
                            "get(int index)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources"));
        }

        // The valid range is 0 to getCount()-1, checked against the native count; with 3 layers,
        // index 3 or -1 throws IndexOutOfBoundsException.
        if (index < 0 || index >= this.getCount()) {
            throw new IndexOutOfBoundsException(InternalResource.loadString(
                    "index", "Global_IndexOutOfBounds",
                    "realspace_resources"));
        }

        return m_layer3Ds.get(index);
    }

    /**
     * <p>
     * 返回图层集合中指定名称的图层。
     * </p>
     * 
     * @param name
     *            String 图层名称。
     * @return 图层集合中指定名称的图层。
     */
    public Layer3D get(String name) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString(
                            "get(String name)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources"));
        }

        // Linear search over the cached wrappers using case-sensitive String.equals, returning the
        // first match or null when none matches.
        for (int i = 0; i < m_layer3Ds.size(); i++) {
            Layer3D tempLayer3D = m_layer3Ds.get(i);
            String layerName = tempLayer3D.getName();
            if (layerName.equals(name)) {
                return tempLayer3D;
            }
        }
        return null;
    }

    /**
     * Returns the cache list itself, so changes made through it alter this collection's view of
     * the layers.
     */
    ArrayList getLayersList() {
        return m_layer3Ds;
    }

    /**
     * 返回图层集合所属的场景对象。
     * 
     * @return 返回图层集合所属的场景对象。
     */
    Scene getScene() {
        return m_scene;
    }

    @Override
    protected void clearHandle() {
        // Each wrapper's handle is cleared before the list is dropped; once the handle is set to
        // 0, the public methods throw IllegalStateException.
        if (m_layer3Ds != null) {
            int size = m_layer3Ds.size();
            for (int i = 0; i < size; i++) {
                Layer3D layer = m_layer3Ds.get(i);
                layer.clearHandle();
            }

            m_layer3Ds.clear();
            m_layer3Ds = null;
        }
        this.m_scene = null;
        this.setHandle(0);
    }

    protected static Layer3Ds createInstance(long handle, Scene scene) {
        Layer3Ds ins = new Layer3Ds(handle, scene);

        return ins;
    }

    /**
     * DYNAMICMODEL layers skip the native name/type check and always pass; every other type is
     * checked on the native side, with the given password.
     */
    protected boolean checkDataNameAndType(String dataName, Layer3DType type, String Password) {
        if (type.equals(Layer3DType.DYNAMICMODEL)) {
            return true;
        }
        int typeValue = type.value();
        return Layer3DsNative.jni_CheckDataNameAndType(getHandle(), dataName, typeValue, Password);
    }

    /**
     * <p>
     * 移除指定索引值的图层。
     * </p>
     * 
     * @param index
     *            int 图层索引。
     * @return 是否成功移除指定索引值的图层。
     */
    public boolean removeLayerWithIndex(final int index) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString(
                            "removeLayerWithIndex(int index)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources"));
        }

        if (index < 0 || index >= this.getCount()) {
            throw new IndexOutOfBoundsException(InternalResource.loadString(
                    "index", "Global_IndexOutOfBounds",
                    "realspace_resources"));
        }

        // The native removal runs on the render thread and, on success, rebuilds the cache there.
        // isThreadReturn is set whether or not removal succeeded, since the unbraced if covers
        // only the rebuild.
        Runnable runable = new Runnable() {

			@Override
			public void run() {
				isRemoveSuccess = Layer3DsNative.jni_RemoveLayerWithIndex(getHandle(), index);

				if (isRemoveSuccess)
					resetLayer3DsArr();
                    isThreadReturn = true;
			}
		};
        SceneControl.mRenderThread.handler.post(runable);
        // The caller blocks, sleeping 50 ms between checks, until the runnable sets the flag; an
        // interrupt is kept and restored once the wait ends.
        while (!isThreadReturn) {
            SystemClock.sleep(50);
        }
        // Reset so the next remove waits for its own runnable.
        isThreadReturn = false;
        return this.isRemoveSuccess;
    }

    /**
     * <p>
     * 移除指定名称的图层。
     * </p>
     * 
     * @param layerName
     *            String 图层名称。
     * @return 是否成功移除指定名称的图层。
     */
    public boolean removeLayerWithName(final String layerName) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource.loadString(
                            "get(String name)",
                            "Handle_ObjectHasBeenDisposed",
                            "realspace_resources"));
        }

        // Same handoff as removeLayerWithIndex, but with isSuccess as the result; the name is not
        // checked on the Java side, and the cache is rebuilt only when removal succeeds.
        Runnable runable = new Runnable() {
			@Override
			public void run() {
				isSuccess = Layer3DsNative.jni_RemoveLayerWithName(getHandle(), layerName);

				if (isSuccess) {
                    resetLayer3DsArr();
                }

                isThreadReturn = true;
			}
		};

		SceneControl.mRenderThread.handler.post(runable);
		while(!isThreadReturn){
        	SystemClock.sleep(50);
		}
        isThreadReturn = false;
        return this.isSuccess;
    }

    /**
     * <p>
     * 添加图层
     * </p>
     * <p>
     * 返回值图层对象
     * 
     * @param path
     *            URL地址，支持的URL地址格式：
     * 			6.0cache：线程图（任意路径下）；
     * 			模型文件：.s3m；
     * 			三维对象：.sxm；
     * 			WMS：.sxw；
     * 			在线图：.sxw；
     * 			WCS：.sxw。
     * @param type 图层类型
     * @param addToHead 是否添加在首位
     * @param layerName 图层名称
     * @param password 密码
     * @return 添加的图层。
     */
    public Layer3D addLayerWith(final String path, Layer3DType type, final boolean addToHead, final String layerName, final String password) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString(
                    "layerName", "Global_StringIsNullOrEmpty",
                    "realspace_resources"));
        }

        // A name the native side already holds makes this log and return null with nothing added.
        if (indexOf(layerName) != -1) {
            Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
            return null;
        }

        Layer3D layer = null;
        // The native add receives the password; a zero layer pointer is raised as
        // NullPointerException.
        long layer3dHander = Layer3DsNative.jni_Add1(getHandle(), path, type.value(), addToHead, layerName , password);
        if (layer3dHander == 0) {
            throw new NullPointerException(InternalResource.loadString(
                    "layer3d", "Global_ArgumentNull",
                    "realspace_resources"));
        }

		// The whole cache is rebuilt so the new wrapper sits at the index the native side gave it,
		// and it is then fetched back by name.
		if (layer3dHander != 0) {
		    resetLayer3DsArr();
		    layer = get(layerName);
		}

        return layer;
    }
    
    
    /**
     * <p>
     * 添加图层
     * </p>
     * <p>
     * 返回值图层对象
     * 
     * @param path
     *            URL地址，支持的URL地址格式：
     * 			6.0cache：线程图（任意路径下）；
     * 			模型文件：.s3m；
     * 			三维对象：.sxm；
     * 			WMS：.sxw；
     * 			在线图：.sxw；
     * 			WCS：.sxw。
     * @param type 图层类型
     * @param addToHead 是否添加在首位
     * @param layerName 图层名称
     * @return 添加的图层。
     */
    public Layer3D addLayerWith(final String path, Layer3DType type, final boolean addToHead, final String layerName) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString(
                    "layerName", "Global_StringIsNullOrEmpty",
                    "realspace_resources"));
        }

        if (indexOf(layerName) != -1) {
            Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
            return null;
        }

        Layer3D layer = null;
        // Same as the five-argument overload, with an empty password passed to the native add.
        long layer3dHander = Layer3DsNative.jni_Add1(getHandle(), path, type.value(), addToHead, layerName , "");
        if (layer3dHander == 0) {
            throw new NullPointerException(InternalResource.loadString(
                    "layer3d", "Global_ArgumentNull",
                    "realspace_resources"));
        }

		if (layer3dHander != 0) {
		    resetLayer3DsArr();
		    layer = get(layerName);
		}

        return layer;
    }

    /**
     * <p>
     * 添加ISERVER服务中的图层。
     * ISERVER 地址，包括 REST 地址和 WMS 地址，支持的 URL 地址格式：地图，支持动态切图、在线影像、缓存等；数据，支持点线面数据 
     * </p>
     * <p>
     * 返回值表示要添加的图层对象。
     * </p>
     * 
     * @param iserverURL
     *            ISERVER 地址。
     * @param layerType
     *            要添加的图层类型。
     * @param layerName
     *            要添加的图层名称。
     * @param addToHead
     *            新添加的图层是否是第一层。
     * @return 添加的图层对象。
     */

    public Layer3D add(String iserverURL, final Layer3DType layerType,
                                   final String layerName, boolean addToHead) {

        // A null or whitespace-only URL throws IllegalArgumentException before anything else.
        if (iserverURL == null 
        		|| iserverURL.trim().length() == 0) {
            throw new IllegalArgumentException(
                     InternalResource.loadString("layerName", "Global_StringIsNullOrEmpty", "realspace_resources"));
        }

        if (indexOf(layerName) != -1) {
            Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
            return null;
        }
        
        // Arguments are copied into fields for the runnable; concurrent callers would share these
        // fields and the addiserver flag.
        final String url = iserverURL;
        addiserverURL = url;
        addlayer3Dtype = layerType;
        addLayerName = layerName;
        Runnable runable = new Runnable() {
			@Override
			public void run() {
		        // Runs on the render thread; the handle is stored before addiserver is set, so the
		        // waiting caller reads a finished value.
		        layer3DHandle = Layer3DsNative.jni_AddIserver(getHandle(), 
		        		addiserverURL, addlayer3Dtype.value(), addLayerName);
		        addiserver = true;
		        }
		};
		
        SceneControl.mRenderThread.handler.post(runable);
        
        // Polls every 30 ms until the runnable reports, then resets the flag for the next call.
        while(!addiserver){
        	SystemClock.sleep(30);
		}
		addiserver = false;
		// On success a wrapper of the requested type is named and appended to the end of the
		// cache; a zero handle returns null.
		if(layer3DHandle != 0){
        	Layer3D layer3d = Layer3D.createInstance(layer3DHandle, this, layerType);
        	layer3d.setName(layerName);
		    m_layer3Ds.add(layer3d);
		    return layer3d;
        }

        return null;
    }
    
    /**
     * Completion flag and native result for the iServer add, written by the render-thread
     * runnable.
     */
    volatile boolean addiserver = false;
    long layer3DHandle;
    
    /**
     * 添加天地图在线图层
     * @param tiandituURL 天地图URL地址。 URL地址格式为http
        or https address (for instanceUrl = "${m_rootUrl}tile?key=xxxx",
        "${m_rootUrl}" represent proxy root Url. Provide general Raster layer properties). 
     * @param layerType  图层类型。
     * @param layerName 图层名称。
     * @param addToHead 新添加的图层是否是第一层。
     * @param imageFormatType 图片格式。
     * @param dpi DPI
     * @return 添加的图层对象。
     */
    public Layer3D add(final String tiandituURL, final Layer3DType layerType,
                               final String layerName, final ImageFormatType imageFormatType,final double dpi, final boolean addToHead) {

        if (tiandituURL == null || tiandituURL.trim().length() == 0) {
            throw new IllegalArgumentException(
                    InternalResource.loadString("layerName", "Global_StringIsNullOrEmpty", "realspace_resources"));
        }

        if (indexOf(layerName) != -1) {
            Log.e("layerName", "InternalResource.Layer3DsLayerNameIsExist,");
            return null;
        }
        // Unlike the iServer add, this native call runs directly on the calling thread.
        long layer3DHandle = Layer3DsNative.jni_AddTianditu(
                getHandle(),
                tiandituURL,
                layerType.value(),
                layerName,
                imageFormatType.value(),dpi,
                addToHead
                );

        if(layer3DHandle  != 0){
        	Layer3D layer3d = Layer3D.createInstance(layer3DHandle, this, layerType);
	        layer3d.setName(layerName);
	        // The wrapper goes to index 0 or the end to mirror addToHead without rebuilding the
	        // cache.
	        if (addToHead) {
	            m_layer3Ds.add(0, layer3d);
	        } else {
	            m_layer3Ds.add(layer3d);
	        }
	        return layer3d;
        }

        return null;
    }
    
    
    /**
     * 添加google在线图层
     * @param layerType  图层类型。
     * @param layerName 图层名称。
     * @param addToHead 新添加的图层是否是第一层。
     * @param imageFormatType 图片格式。
     * @return 添加的图层对象。
     */
    public Layer3D addLayerWithGoogleMaps(final Layer3DType layerType,
            final String layerName, final ImageFormatType imageFormatType, final boolean addToHead) {
        // There is no explicit handle check here; indexOf throws if the handle is 0. A duplicate
        // name logs and returns null.
        if (indexOf(layerName) != -1) {
        	Log.e("layerName", "InternalResource.addLayerWithGoogleMaps,");
            return null;
        }
        
        long layer3DHandle = Layer3DsNative.jni_AddGoogleMaps(
                getHandle(),
                layerType.value(),
                layerName,
                imageFormatType.value(),
                addToHead
                );
        
        if(layer3DHandle != 0){        	
        	Layer3D layer3d = Layer3D.createInstance(layer3DHandle, this, layerType);
        	layer3d.setName(layerName);
            if (addToHead) {
                m_layer3Ds.add(0, layer3d);
            } else {
                m_layer3Ds.add(layer3d);
            }
            return layer3d;
        }

        return null;
	}

    /**
     * <p>
     * 指定图层名称添加图层。
     * </p>
     * <p>
     * 返回值表示要添加的图层对象。
     * </p>
     * 
     * @param dataName
     *            一个数据源名称（驱动器名称）。
     * @param layerType
     *            要添加的图层类型。
     * @param addToHead
     *            新添加的图层是否是第一层。
     * @param layerName
     *            要添加的图层名称。
     * @return 指定图层名称添加图层的结果。
     */

    public Layer3D add(String dataName, final Layer3DType layerType,
            boolean addToHead, final String layerName) {

        // This overload throws IllegalArgumentException for a blank or already existing name,
        // where the URL-based adds log and return null.
        if (layerName == null || layerName.trim().length() == 0) {
            throw new IllegalArgumentException(
                    InternalResource.loadString("layerName",
                            "Global_StringIsNullOrEmpty",
                            "realspace_resources"));
        }

        if (indexOf(layerName) != -1) {
            throw new IllegalArgumentException(InternalResource.loadString(
                    "layerName", "Layer3Ds_LayerNameIsExist",
                    "realspace_resources"));
        }

        // The layer is added first and then renamed to layerName.
        Layer3D layer3D = add(dataName, layerType, addToHead);
        if (layer3D != null) {
            layer3D.setName(layerName);
        }

        return layer3D;
    }

    /**
     * <p>
     * 指定图层添加方式添加图层。
     * </p>
     * <p>
     * 返回值表示要添加的图层对象。
     * </p>
     * 
     * @param dataName
     *            一个数据源名称（驱动器名称）。
     * @param layerType
     *            要添加的图层类型。
     * @param addToHead
     *            新添加的图层是否是第一层。
     * @return 指定图层添加方式添加添加图层。
     */

    public Layer3D add(String dataName, final Layer3DType layerType,
            boolean addToHead) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(InternalResource.loadString(
                    "add(String file,boolean addToHead)",
                    "Handle_ObjectHasBeenDisposed",
                    "realspace_resources"));
        }

        // A scene without a workspace passes workspace handle 0 to the native add.
        final Workspace workspace = m_scene.getWorkspace();
        final boolean isTemLayer = false;

        // 判断DataName和layerType是否匹配
        if (!checkDataNameAndType(dataName, layerType, "")) {
            throw new IllegalArgumentException(InternalResource.loadString(
                    "layerType",
                    "Layer3Ds_AddDataNameAndLayer3DTypeIsNotMatching",
                    "realspace_resources"));
        }
        String targetName = dataName;
        long workspaceHandle = 0;
        if (workspace != null) {

            workspaceHandle = com.torrerio.data.InternalHandle
                    .getHandle(workspace);

        }
        long layer3DHandle = Layer3DsNative.jni_Add(getHandle(),
                layerType.value(), 
                targetName, 
                addToHead, 
                isTemLayer, 
                workspaceHandle);

        // On success the wrapper is placed to match addToHead and layer-added listeners are
        // notified; among the add methods, only this path fires the event.
        if(layer3DHandle != 0){
        	Layer3D layer3d = Layer3D.createInstance(layer3DHandle, this, layerType);
	        if (addToHead) {
	            m_layer3Ds.add(0, layer3d);
	        } else {
	            m_layer3Ds.add(layer3d);
	        }
	
	        Layer3DAddedEvent e = new Layer3DAddedEvent(this, layer3d);
	        fireLayer3DAdded(e);
	
	        return layer3d;
        }

        return null;
    }

    /**
     * Stays null until listeners are attached; being transient, it is left out of serialization.
     */
    transient Vector m_layerAddedListeners;

    /**
     * Notifies listeners in registration order, reading each by index up to the size taken before
     * the loop.
     */
    protected void fireLayer3DAdded(Layer3DAddedEvent e) {
        if (this.m_layerAddedListeners != null) {
            Vector listeners = this.m_layerAddedListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((Layer3DAddedListener) listeners.elementAt(i)).layer3DAdded(e);
            }
        }
    }

    transient Vector m_layerRemovedListeners;

    /**
     * 返回指定图层名称对应的索引，即图层在图层集合中的位置。
     * 
     * @param name
     *            要查询的图层名称。
     * @return 返回指定图层名称对应的索引。
     */
    public int indexOf(String name) {
        if (this.getHandle() == 0) {
            throw new IllegalStateException(
                    InternalResource
                            .loadString(
                                    "indexOf(String name)",
                                    "Handle_ObjectHasBeenDisposed",
                                    "realspace_resources"));
        }

        // A null name returns -1 without a native call; otherwise the native index is returned as
        // it comes.
        int index = -1;
        if (name != null) {
            index = Layer3DsNative.jni_IndexOf(getHandle(), name);
        }

        return index;
    }
}
