/*
 * Wraps a native collection of terrain layers that belongs to a scene, and keeps a Java list of
 * TerrainLayer wrappers that mirrors the native layer order. Every public method first checks the
 * handle and throws IllegalStateException once it is 0, which is the disposed state. Reads such as
 * getCount and get(int) use only the Java list. Lookups by tag ask the native side for an index
 * and then use that index in the list. After most adds and removals, resetTerrainLayers rebuilds
 * the list from the native handles, so the two sides stay in the same order.
 */
package com.torrerio.realspace;

import java.util.ArrayList;

public class TerrainLayers extends com.torrerio.data.InternalHandle {
	private Scene m_scene;
	/**
	 * Cache of layer wrappers, kept in native order; it becomes null after clearHandle, but every
	 * method reaches the handle check first, so none of them touch it after that.
	 */
	private ArrayList<TerrainLayer> m_terrainLayers;
	TerrainLayers(Scene scene, long handle) 
	{
		// The handle must be set before resetTerrainLayers runs, because that method reads
		// getHandle to fetch the native layer handles.
		setHandle(handle);
		m_scene = scene;
		m_terrainLayers = new ArrayList<TerrainLayer>();
		resetTerrainLayers();

	}

	public int getCount() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getCount()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return m_terrainLayers.size();
	}

	public TerrainLayer get(String tag) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("get(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		TerrainLayer result = null;
		int index = -1;
		// A null, empty or whitespace-only tag skips the native lookup, so index stays -1 and the
		// method returns null.
		if (tag != null && tag.trim().length() != 0) {
			index = indexOf(tag);
		}
		// The native index is used to look up the Java list, so this only gives the right layer
		// while the list mirrors native order.
		if (index != -1) {
			
			result =m_terrainLayers.get(index);
			
		}

		return result;
	}

	public TerrainLayer get(int index) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("get(int index)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		if (index < 0 || index >= getCount()) {
			String message = InternalResource.loadString("index", "Global_IndexOutOfBounds", "realspace_resources");
			throw new java.lang.IndexOutOfBoundsException(message);
		}

		return   m_terrainLayers.get(index);
	}

	
	int indexOf(String tag) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("indexOf(String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		int result = -1;

		// Returns -1 for a null or blank tag without calling native code; any other result comes
		// straight from the native lookup.
		if (tag != null && tag.trim().length() != 0) {
			result = TerrainLayersNative.jni_indexOf(getHandle(), tag);
		}

		return result;
	}


	
	protected static TerrainLayers createInstance(Scene scene, long handle) {
		return new TerrainLayers(scene,handle);
	}

	@Override
	protected void clearHandle() {
		// Clears the handle of each wrapper, then drops the list and zeroes this handle, so any
		// later call fails the disposed check.
		for(int i =0;i< m_terrainLayers.size();i++)
		{
			TerrainLayer layer = m_terrainLayers.get(i);
			layer.clearHandle();
		}
		m_terrainLayers =null;
		setHandle(0);
	}
	public TerrainLayer add(String URLString, String tag) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("add(String url,String name)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		TerrainLayer layer =null;
		// This overload passes the collection's own handle and appends the new wrapper without a
		// full resync.
		long handle = TerrainLayersNative.jni_AddLayerWithURL(getHandle(), URLString,tag);

		if (handle != 0) {
			 layer = TerrainLayer.createInstance(m_scene, handle);
			 m_terrainLayers.add(layer);
		}

		return layer;
	}
	/**
	 * 
	 * @param URLString URL of the service
	 * @param tag name of the layer
	 * @return layer If success, return instance of the layer. If failure, return null. 
	 * @Description:添加地球服务地形图层
	 */
	public TerrainLayer addIserver(String URLString, String tag) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("addIserverURL(String url)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		TerrainLayer  layer =null;
		// Unlike add, this passes the scene's handle rather than the collection's handle.
		long   handle =TerrainLayersNative.jni_AddIserver(com.torrerio.data.InternalHandle.getHandle(m_scene), URLString,tag);
	
		if (handle != 0) {
				 layer = TerrainLayer.createInstance(m_scene, handle);
				 m_terrainLayers.add(layer);
			// The resync keeps the wrapper appended just above, so the returned layer is the
			// same instance as the one held in the list.
			if(m_scene!=null){
				SceneNative.jni_AddTerrainLayers(com.torrerio.data.InternalHandle.getHandle(m_scene));
				resetTerrainLayers();
			 }
		 }

		return layer;
	}

	
	
	/**
	 * @param URLString path of the terrain data
	 * @param isInsertBottom whether the new layer is moved to the head of the collection
	 * @param tag     name of the layer
	 * @param Password password of the terrain data
	 * @Description:添加带密码的地形图层
	 * @return the added layer, or null on failure
	 */
	
	public TerrainLayer add(String URLString, Boolean isInsertBottom, String tag,String Password) {
        if (getHandle() == 0) {
			String message = InternalResource.loadString("addIserverURL(String url)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
        // Takes the handle from m_scene directly, so a null scene fails here; a null
        // isInsertBottom fails when it is unboxed.
        long handle =TerrainLayersNative.jni_AddWithPassword(m_scene.getHandle(),URLString, isInsertBottom ,tag,Password);
        TerrainLayer layer=null;
        if (handle != 0) {
        	layer = TerrainLayer.createInstance(m_scene, handle);
        	m_terrainLayers.add(layer);
			if(isInsertBottom){
				// getCount reads the cached list, which already holds the new wrapper before
				// resetTerrainLayers runs for this add.
				TerrainLayersNative.jni_moveTo(m_scene.getHandle(),getCount()-1,0);
			}
        	resetTerrainLayers();
        }
		return layer;
	}

	
	
	/**
	 * @param tag
	 * @description 移除指定图层
	 * @return whether the layer was removed
	 */
	public boolean removeLayerWithName(String tag) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("addIserverURL(String url)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		boolean isSuccess=false;
	    int index = indexOf( tag);
		if(index>=0)
		{
	   		// Rendering is switched off for the native removal and switched back on whether or not
	   		// the removal succeeded.
	   		m_scene.m_sceneControl.isRender(false);
	   		isSuccess =TerrainLayersNative.jni_remove(getHandle(),m_scene.getHandle(),index);
	   		m_scene.m_sceneControl.isRender(true);
	   		if(isSuccess)
				resetTerrainLayers();
		}
		return isSuccess;
	}
	
	
	public void clear() {
		if (getHandle() == 0) {

			String message = InternalResource.loadString("clear()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		// The native clear runs only when the cached list holds layers; after it, every wrapper is
		// cleared and the list is emptied.
		if(m_terrainLayers.size()>0)
		{
			TerrainLayersNative.jni_clear(getHandle(),m_scene.getHandle());
			if (m_terrainLayers != null)
			{
				int size = m_terrainLayers.size();
				for(int i =0; i< size;i++)
				{
					TerrainLayer layer = m_terrainLayers.get(i);
					layer.clearHandle();
				}

				m_terrainLayers.clear();
			}
		}

	}
	private void resetTerrainLayers() {
		// Old wrappers whose handle is still in the native handle array are kept; the others are
		// cleared. Missing wrappers are made from the native handle array, in its order.
		ArrayList<TerrainLayer> oldLayers = new ArrayList<TerrainLayer>(m_terrainLayers);
		m_terrainLayers.clear();
		long[] handles = TerrainLayersNative.jni_refleshFromUGC(getHandle());
		 for (int i = 0; i < handles.length; i++) {

			 TerrainLayer layer = null;
			 for (int j = 0; j < oldLayers.size(); j++) {
				 if (com.torrerio.data.InternalHandle.getHandle(oldLayers.get(j)) == handles[i]) {
					 layer = oldLayers.remove(j);
					 break;
				 }
			 }
			 if (layer == null) {
				 layer = TerrainLayer.createInstance(m_scene, handles[i]);
			 }
			 m_terrainLayers.add(layer);

		}
		for (int j = 0; j < oldLayers.size(); j++) {
			oldLayers.get(j).clearHandle();
		}

	}
}
