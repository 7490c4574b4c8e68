/*
 * Wraps a native selection set of object IDs that is either owned here or borrowed from a Layer3D.
 * The no-argument constructor creates a disposable native set; the layer constructor takes the
 * layer's handle and marks the set as layer-owned. Every public operation first checks that its
 * own handle is live and, for a layer-owned set, that the layer still has a handle, then calls
 * Selection3DNative. Counting, reading and adding run on the calling thread, while remove, clear
 * and updataData post a layer-owned set's native work to the scene control's render thread. Of
 * those three, only remove waits, polling until the render-thread task has finished. The volatile
 * fields iscleared and result carry the hand-off between remove and that task.
 */
package com.torrerio.realspace;

import android.os.SystemClock;

import com.torrerio.data.GeoStyle3D;

/**
 * <p>
 * Selection3D类,表示三维图层上的选中对象集合。
 * </p>
 */
public class Selection3D extends InternalHandleDisposable{

	/**
	 * Owning layer; set only by the layer constructor and nulled by clearHandle, after which calls
	 * on a layer-owned set fail with the owner-disposed message.
	 */
	private Layer3D m_layer3D;
	/**
	 * Style wrapper cached by getStyle on its first successful call.
	 */
	private GeoStyle3D m_geoStyle3D;
	/**
	 * True when the native set belongs to a layer; this turns on the owner checks in every method.
	 */
	private boolean isUserLayer;
	/**
	 * Volatile so the caller waiting in remove sees the render thread's writes without any lock.
	 */
	private volatile boolean iscleared = false;
	private volatile boolean result = false;
	Selection3D(){
		long handle = Selection3DNative.jni_New();
		// True marks the native set as owned here, which lets dispose delete it.
		setHandle(handle, true);
		this.isUserLayer = false;
		
	}
	
	Selection3D(long handle,Layer3D layer3D){
		// False: the layer's native selection is borrowed, so dispose throws for this instance.
		setHandle(handle, false);
		this.m_layer3D = layer3D;
		this.isUserLayer = true;
		
	}
	

    /**
     * 返回三维对象选择集中选中的三维对象的个数。
     * @return 三维对象选择集中选中的三维对象的个数。
     */
	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("getCount()", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("getCount()", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}

		int count =  Selection3DNative.jni_GetCount(getHandle());
		return count;
	}

	/**
	 * 返回选择集中第iIndex个对象的ID。
	 * @param index 要返回ID的对象在选择集中的存储索引值。
	 * @return  返回索引值对象的ID。
	 * @throws IndexOutOfBoundsException
	 *             索引值超出了选择集中选择对象的范围。
	 */
	public int get(int index){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}	
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("get(int index)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("get(int index)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		// The upper bound comes from getCount, which repeats the handle and owner checks; with 3
		// items indexes 0 to 2 pass, and on an empty set every index fails.
		if(index<0||index >= this.getCount()){
			  String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			  throw new IndexOutOfBoundsException(message);
		}
		int id =  Selection3DNative.jni_Get(getHandle(),index);
		return id;

	}

	/**
	 * 将指定ID的对象添加进选择集中。
	 * @param id  需要添加到选择集中的对象的ID。
	 * @return 返回添加的ID在选择集中的存储索引值。
	 * @throws IllegalArgumentException
	 *             id不大于0。
	 */
	public int add(int id){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("add(int id)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("add(int id)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("add(int id)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// Zero and negative IDs are rejected before anything reaches native code.
		if (id <= 0) {
			String message = InternalResource.loadString("id", "Selection3D_TheArgumentOfIDShouldBePositive", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		int index = Selection3DNative.jni_Add(getHandle(),id);
		return index;		
	}
	/**
	 * 通过ID数组,向三维对象选择集中批量添加三维对象。
	 * @param ids 想要批量添加到三维对象选择集中的三维对象的ID数组。
	 * @return 批量添加成功的三维对象的个数。
	 */
	public int addRange(int[] ids){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("addRange(int[] ids)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("addRange(int[] ids)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("addRange(int[] ids)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		if(ids == null){
			String message = InternalResource.loadString("ids", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);	
		}
		
		// The whole array is validated before the native call, so one non-positive ID means
		// nothing is added; an empty array passes through to native code.
		for(int i =0;i<ids.length;i++){
			if(ids[i]<=0){
				String message = InternalResource.loadString("ids", "Selection3D_TheArgumentOfIDShouldBePositive", "realspace_resources");
				throw new IllegalArgumentException(message);	
			}
		}
		
		int count = Selection3DNative.jni_AddRange(this.getHandle(),ids);
		return count;
			
	}

	/**
	 * 根据ID将对象从选择集中删除。
	 * @param id 需要从选择集中删除的对象的ID。
	 * @return 如果ID对应的对象，确实被删除，则返回true，否则返回false。
	 */
	public boolean remove(final int id){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("remove(int id)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("remove(int id)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("remove(int id)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		Runnable runable;
		// The index is looked up on the calling thread; an ID not in the set throws
		// IllegalArgumentException instead of returning false.
		final int index = Selection3DNative.jni_IndexOf(this.getHandle(),id);
		if(index == -1){
			String message = InternalResource.loadString("id", "Selection3D_TheIDIsNotInSelection", "realspace_resources");
			throw new IllegalArgumentException(message);	
		}

		if(!isUserLayer){
			return Selection3DNative.jni_Remove(getHandle(),index);
		}
		runable = new Runnable(){
			@Override
			public void run() {					
				
				// Removes by index on the render thread; the caller reads result only after the
				// wait loop below ends.
				try {
					result = Selection3DNative.jni_Remove(getHandle(),index);
					
					long handle = InternalHandle.getHandle(m_layer3D);
					if (handle == 0) {
						String message = InternalResource.loadString("clear()", "Global_OwnerHasBeenDisposed", "realspace_resources");
						throw new IllegalStateException(message);
					}
					// After every removal, the layer's selection is also released through
					// Layer3DNative.
					Layer3DNative.jni_ReleaseSelection(handle, 0);
				} finally {
					// Set after result is written, and also when the task throws, so the waiting
					// caller always stops polling.
					iscleared = true;
				}
			}
		};
		
		SceneControl sceneCtrl = m_layer3D.getLayer3Ds().getScene().m_sceneControl;
		
		// Reset before posting so a true left over from an earlier remove cannot end this wait
		// early.
		iscleared = false;
		result = false;
		sceneCtrl.mRenderThread.handler.post(runable);

		// 等待渲染线程完成删除
		while(!iscleared){
				SystemClock.sleep(30);
		}

		return result;
		
		
	}
	
	/**
	 * 根据索引和数量从选择集中批量删除对象。
	 * @param index 开始删除的索引值。
	 * @param count 需要删除的对象的数量。
	 * @return 若删除成功，返回删除对象的数量。
	 * @throws IndexOutOfBoundsException
	 *             index超出其定义范围。
	 * @throws IllegalArgumentException
	 *             count超出其定义范围。
	 */
	public int removeRange(int index,int count){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("removeRange(int index, int count)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("removeRange(int index, int count)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("removeRange(int index, int count)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// index must name an existing element; count is checked separately against the end of the
		// set.
		if(index<0||index >= getCount()){
			  String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			  throw new IndexOutOfBoundsException(message);
		}
		int selectionCount = getCount();
		// The range must fit inside the set: with 5 items, index 3 with count 2 passes (3 + 2 =
		// 5), but count 3 is rejected (6 > 5); count 0 is accepted.
		if(count < 0||index + count > selectionCount){
			String message = InternalResource.loadString("count", "Selection3D_TheArgumentOfCountIsInvalid" , "realspace_resources");
			throw new IllegalArgumentException(message);	
		}
		
		
		int result =  Selection3DNative.jni_RemoveRange(getHandle(),index,count);
		return result;
		
	}

    /**
     * 清除选择集中的所有对象，使选择集中不包含任何对象。
     */
	public void clear(){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(!isUserLayer){
			Selection3DNative.jni_Clear(getHandle());
			return;
		}
		// The owner check runs inside the task, on the render thread, so a failure there is thrown
		// on that thread rather than to the caller of clear.
		Runnable runable = new Runnable(){
			@Override
			public void run() {				
				if (m_layer3D == null) {
					String message = InternalResource.loadString("clear()", "Global_OwnerHasBeenDisposed", "realspace_resources");
					throw new IllegalStateException(message);
				}

				long handle = InternalHandle.getHandle(m_layer3D);
				if (handle == 0) {
					String message = InternalResource.loadString("clear()", "Global_OwnerHasBeenDisposed", "realspace_resources");
					throw new IllegalStateException(message);
				}
				// The layer's selection is released before the native set is cleared.
				Layer3DNative.jni_ReleaseSelection(handle, 0);
				Selection3DNative.jni_Clear(getHandle());
			}
		};
		
		SceneControl sceneCtrl = m_layer3D.getLayer3Ds().getScene().m_sceneControl;
		// Posted without waiting, so clear returns before the set is empty and an immediate
		// getCount may still see the old items.
		sceneCtrl.mRenderThread.handler.post(runable);
	}
	

	public GeoStyle3D getStyle(){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getStyle()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("getStyle()", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		// Fetched lazily; if native returns 0, the field stays null, null is returned, and the
		// next call asks native again.
		if(m_geoStyle3D ==null){
			long geoStyle3DHandle = Selection3DNative. jni_GetStyle(this.getHandle());
			if (geoStyle3DHandle != 0l) {
				m_geoStyle3D = InternalGeoStyle3D.createInstance(geoStyle3DHandle);
			}
		}
		return m_geoStyle3D;	
	}

	/**
	 * 设置选择对象的风格
	 * @param geoStyle3D 要设置的风格
	 * @throws NullPointerException
	 *             参数geoStyle3D为null。
	 * @throws IllegalArgumentException
	 *             参数geoStyle3D已释放。
	 */
	public void setStyle(GeoStyle3D geoStyle3D){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setStyle(GeoStyle3D geoStyle3D)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		if(isUserLayer){
			if (m_layer3D == null) {
				String message = InternalResource.loadString("setStyle(GeoStyle3D geoStyle3D)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}

			long handle = InternalHandle.getHandle(m_layer3D);
			if (handle == 0) {
				String message = InternalResource.loadString("setStyle(GeoStyle3D geoStyle3D)", "Global_OwnerHasBeenDisposed", "realspace_resources");
				throw new IllegalStateException(message);
			}
		}
		
		if(geoStyle3D == null){
			String message = InternalResource.loadString("geoStyle3D", "Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);	
		}
		long geoStyle3DHandle = InternalHandleDisposable.getHandle(geoStyle3D);
		if (geoStyle3DHandle == 0) {
			String message = InternalResource.loadString("geoStyle3D", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		// The clone's handle is passed instead of the caller's, so the selection gets its own
		// style object.
		GeoStyle3D clonedStyle = geoStyle3D.clone();
		long clonedStyle3DHandle = InternalHandleDisposable.getHandle(clonedStyle);
		Selection3DNative.jni_SetStyle(this.getHandle(),clonedStyle3DHandle);
		
	}
	@Override
	public void dispose(){
		// Only a set made by the no-argument constructor may be disposed; a set borrowed from a
		// layer throws.
		if (!this.getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "realspace_resources");
			throw new UnsupportedOperationException(message);
		}

		// A second dispose finds the handle at 0 and does nothing.
		if (this.getHandle() != 0) {
			Selection3DNative.jni_Delete(this.getHandle());
			clearHandle();
		}		
	}

	@Override
	protected void clearHandle() {
		// Dropping the layer reference makes every later owner check fail.
		this.m_layer3D = null;
		this.setHandle(0);
	}
	
	/**
	 * 把Selection3D转换为Feature3D对象集合
	 * @return 返回Feature3D对象集合
	 */
	public Feature3D toFeature3D(){
		// The Feature3D is built from the layer alone; the selection's own handle is not passed.
		Feature3D feature3D = new Feature3D(this.m_layer3D);
		return feature3D;
	}

	/**
	 * 更新选择集中的对象。
	 */
	public void updataData(){
		if (getHandle() == 0) {
			String message = InternalResource.loadString("updataData()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// The native update runs only for a layer-owned set; for an owned set nothing is
		// posted.
		if(!isUserLayer){
			return;
		}
		Runnable runable = new Runnable(){
			@Override
			public void run() {				
				if (m_layer3D == null) {
					String message = InternalResource.loadString("updataData()", "Global_OwnerHasBeenDisposed", "realspace_resources");
					throw new IllegalStateException(message);
				}					
				Selection3DNative.jni_UpdateData(getHandle());
			}
		};
		
		// Posted without waiting, as in clear.
		SceneControl sceneCtrl = m_layer3D.getLayer3Ds().getScene().m_sceneControl;
		sceneCtrl.mRenderThread.handler.post(runable);
	}
	


}
