/*
 * Keeps a Java list of Route wrappers in step with a native route collection, whose handle is
 * obtained from a FlyManager. Counts, bounds checks and the current index are always read from the
 * native side, while get and getCurrentRoute return the wrapper at the same position in m_routes.
 * For that reason every change to the native collection is followed by the matching change to the
 * list. Loading from a file rebuilds the whole list and makes the last route current, and adding
 * stores a copy of the caller's route. Every public method throws IllegalStateException once the
 * handle has been zeroed.
 */
package com.torrerio.realspace;

import java.util.ArrayList;

/**
 * 
 * <p>飞行路线组，“飞行路线组”（Routes）对象主要用于创建或标识飞行路线集合，管理飞行路线集合中的所有飞行路线。
 * 
 *<p> Routes 是 Route 的数组，
 *可以通过调用Routes 的Add方法在 Routes 中增加一条路径。通过 Routes 的 Remove方法可以对 Routes 中的
 *路径进行删除，通过 Routes 的 Clear方法，用户可以对 Routes 中的所有路径进行删除。可以通过
 *Routes 的CurrentRoute属性得到当前运用的路径。
 * 
 *<p> Routes对象可以从外部文件中读取飞行路线，也可以将其保存为外部文件。
 * */
public class Routes extends InternalHandle {

	 /**
	  * Wrappers in the same order as the native routes. Position i here must describe native index
	  * i, because bounds are checked against the native count but the element is read from this
	  * list.
	  */
	 ArrayList<Route> m_routes;

	 /**
	  * Manager this collection was built from. It is handed to each route wrapper and supplies the
	  * scene given to newly loaded or added routes.
	  */
	 FlyManager m_flyManager;

	/**
	 * The list must exist and the manager must be stored before fillRoute runs, because fillRoute
	 * appends to m_routes and copies m_flyManager into each wrapper.
	 */
	protected Routes(FlyManager manager){
	    long handle=FlyManagerNative.jni_GetRoutesHandle(InternalHandle.getHandle(manager));
	    setHandle(handle);
	    m_routes=new ArrayList<Route>();
	    m_flyManager =manager;
	    fillRoute();
	}

	
	/**
	 * 把当前数据保存到一个路线文件中去。
	 * 
	 * @param filePath  保存文件的路径。
	 * */
	public void toFile(String filePath){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "toFile","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		if (filePath == null) {
			String info=InternalResource.loadString( "toFile","Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(info);
		}
		RoutesNative.jni_ToFile(getHandle(), filePath);
	}
	
	/**
	 * Wraps each native route handle, from 0 to getCount()-1, in a Route and appends it, then
	 * makes the last one current. For example, with three native routes the current index becomes
	 * 2; with none, the current index is left as the native side has it.
	 */
	private void fillRoute(){
	    int count=getCount();
	    for(int i=0;i<count;i++){
	        long handle=RoutesNative.jni_Get(getHandle(), i);
	        Route route=new Route(handle);
	        route.m_flyManager= m_flyManager;
	        m_routes.add(route);
	    }
		int num = m_routes.size();
		if(num > 0 ) setCurrentRoute(num-1);
	}
	
	/**
	 * Empties only the Java list and leaves the native routes and the wrappers' handles untouched,
	 * so callers pair it with a native clear or a rebuild.
	 */
	private void clearRoute(){
	     if(m_routes!=null) m_routes.clear();
	}
	
	/**
	 * 获取当前飞行组中所有飞行路线的数量。
	 * 
	 * @return  飞行组中飞行路线的数量。
	 * */
	public int getCount(){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "getCount","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		// The count comes from the native collection, not from m_routes.size().
		return RoutesNative.jni_GetCount(getHandle());
	}
	
	/**
	 * 返回当前所使用的飞行路线。
	 * 
	 * @return  当前所使用的飞行路线。
	 * */
	public Route getCurrentRoute(){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "getCurrentRoute()","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		
        Route route=null;
        // Returns null when no wrappers exist; otherwise the native current index picks the
        // wrapper at the same position.
        if(m_routes.size()>0){
            route=m_routes.get(getCurrentRouteIndex());
        }
		return route;
	}
	
	public int getCurrentRouteIndex(){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "getCurrentRouteIndex","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		return RoutesNative.jni_GetCurrentRouteIndex(getHandle());
	}

	/**
	 * 设置当前所使用的飞行路线
	 * 
	 * @param index  飞行路线在飞行组中的索引。
	 * */
	public void setCurrentRoute(int index){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "setCurrentRouteIndex","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		// The valid range is 0 to getCount()-1 of the native collection. For example, with 4
		// routes an index of 4 throws IndexOutOfBoundsException.
		if (index<0||index >= getCount()) {
		     String info=InternalResource.loadString( "setCurrentRouteIndex","Global_IndexOutOfBounds", "realspace_resources");
		     throw new IndexOutOfBoundsException(info);
		}
		RoutesNative.jni_SetCurrentRouteIndex(getHandle(), index);
	}

	/**
	 * 清空当前 Routes 中的所有路线。
	 * */
	public void clear(){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "clear","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		// Native routes are cleared first, and then the wrappers are dropped so the list matches
		// the now empty native count.
		RoutesNative.jni_Clear(getHandle());
		clearRoute();
	}
	
	/**
	 * 返回当前飞行路线组中某条飞行路线的名称。
	 * 
	 * @param index  飞行路线在飞行组中的索引。
	 * 
	 * @return  飞行路线的名称。
	 * */
	public String getRouteName(int index){
		// The disposed and index checks happen inside get, which throws before getName is reached.
		Route route = get(index);
		return route.getName();
	}
	
	/**
	 * 根据索引值获取指定的飞行路线。
	 * 
	 * @param index  飞行路线在列表中的索引。
	 *
	 * @return  获取的实际飞行路线对象。
	 * 
	 * */
	Route get(int index){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "get","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		if (index<0||index >= getCount()) {
		     String info=InternalResource.loadString( "get","Global_IndexOutOfBounds", "realspace_resources");
		     throw new IndexOutOfBoundsException(info);
		}
		Route route = null;
		route = m_routes.get(index);
		// Reassigned on every read, so the returned wrapper always carries this collection's
		// manager.
		route.m_flyManager = m_flyManager; 
		return route;
	}

	/**
	 * 把一个文件中保存的所有飞行路线读入进来。
	 * 
	 * @param filePath  保存文件的路径。
	 * 
	 * @return  布尔值，表示是否成功导入飞行路线。
	 * */
	public boolean fromFile(String filePath){
		if (this.getHandle() == 0) {
			String info=InternalResource.loadString( "fromFile","Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(info);
		}
		if (filePath == null) {
		     String info=InternalResource.loadString( "fromFile","Global_ArgumentNull", "realspace_resources");
		     throw new IllegalArgumentException(info);
		}
		// On failure the existing wrappers stay unchanged and false is returned.
		boolean result=RoutesNative.jni_FromFile(getHandle(), filePath);
		if(result){
		    // Old wrappers are discarded and rebuilt from the loaded native routes. fillRoute also
		    // makes the last loaded route current, so that last route is the one given the scene
		    // below.
		    clearRoute();
		    fillRoute();
		    if(m_routes.size()>0){
		        Route curRoute=m_routes.get(getCurrentRouteIndex());
		        Scene scene= m_flyManager.getScene();
		        curRoute.setScene(scene);
		    }
		}
		return result;
	}
	
    @Override
    protected void finalize()throws Throwable{
        // Only zeroes the Java handles of this object and its wrappers; no native delete is called
        // here.
        if(getHandle()!=0){
            clearHandle();
        }
    }

    @Override
    protected void clearHandle() {
        // The handle is zeroed first, so any later call on this collection fails the disposed
        // check; each wrapper's handle is then cleared too.
        setHandle(0);
        int count= m_routes.size();
        for(int i=0;i<count;i++){//clear route handle.
            Route route=m_routes.get(i);
            route.clearHandle();
        }
    }

    /**
     * 获取指定名字的飞行路线的索引。
     * @param name  名字。
     * @return  索引。
     * */
	public int indexOf(String name) {
	    if (this.getHandle() == 0) {
	        String info=InternalResource.loadString( "indexOf","Handle_ObjectHasBeenDisposed", "realspace_resources");
	        throw new IllegalStateException(info);
	    }
	    if (name == null) {
	        String info=InternalResource.loadString( "indexOf","Global_ArgumentNull", "realspace_resources");
	        throw new IllegalArgumentException(info);
	    }
	    int index= -1;
	    // A null name is rejected above, and an empty or all-blank name skips the search and
	    // yields -1.
	    if(name!=null&&name.trim().length()!=0){
	        int count=this.getCount();
	        for(int i=0;i<count;i++){
	            Route route=this.get(i);
	            String strName=route.getName();
	            // Matching ignores case and the first hit wins: with routes named Tour and TOUR,
	            // indexOf("tour") returns 0.
	            if(name.equalsIgnoreCase(strName)){
	                index= i;
	                break;
	            }
	        }
	    }
		return index;
	}

	/**
	 * 是否包含这条名字的飞行路线。
	 * @param name 路线的名字
	 * @return 是否包含。
	 * */
	public boolean contains(String name) {
        if (this.getHandle() == 0) {
            String info=InternalResource.loadString( "contains","Handle_ObjectHasBeenDisposed", "realspace_resources");
            throw new IllegalStateException(info);
        }
        int index=indexOf(name);
        boolean result=index!=-1;
		return result;
	}

	/**
	 * 增加一条路线。
	 * @param route  由参数设定的路线。
	 * @return  路线的索引。
	 * */
	public int add(Route route) {
	    if (this.getHandle() == 0) {
	        String info=InternalResource.loadString( "add","Handle_ObjectHasBeenDisposed", "realspace_resources");
	        throw new IllegalStateException(info);
	    }
	    if (route == null) {
	        String info=InternalResource.loadString( "add","Global_ArgumentNull", "realspace_resources");
	        throw new IllegalArgumentException(info);
	    }
	    
	    String strName=route.getName();
	    
	    // Duplicate names are rejected case-insensitively through contains. A blank name is never
	    // found, so it passes this check.
	    boolean isContain=contains(strName);
	    if(isContain){
	        String info=InternalResource.loadString( "add","Route_IsAlreadyExist", "realspace_resources");
	        throw new IllegalArgumentException(info);
	    }
	    // The collection stores this copy, not the caller's object; the caller's route only
	    // receives the manager reference below.
	    Route copyRoute=new Route(route);
	    int result=-1;
	    long handle=InternalHandle.getHandle(copyRoute);
	    if(handle!=0){
	        result=RoutesNative.jni_Add(getHandle(), handle);
	        // The copy joins m_routes only when the native add succeeds, which keeps positions
	        // aligned. Otherwise -1 is returned and the list is unchanged.
	        if(result!=-1){
	            m_routes.add(copyRoute);
	            if(m_flyManager!=null){
	                Scene scene= m_flyManager.getScene();
	                copyRoute.setScene(scene);
	                copyRoute.m_flyManager = m_flyManager;
	                route.m_flyManager = m_flyManager;
	            }
	        }
	    }
		return result;
	}

	/**
	 * 根据索引删除一条路线。
	 * 
	 * @param index 需要删除的路线的索引。
	 * @return 布尔值，代表是否删除成功。
	 * */
	public boolean remove(int index) {
	    if (this.getHandle() == 0) {
	        String info=InternalResource.loadString( "remove","Handle_ObjectHasBeenDisposed", "realspace_resources");
	        throw new IllegalStateException(info);
	    }
	    if (index<0||index >= getCount()) {
	        String info=InternalResource.loadString( "remove","Global_IndexOutOfBounds", "realspace_resources");
	        throw new IndexOutOfBoundsException(info);
	    }
	    Route route=this.get(index);
	    if (route == null) {
	        String info=InternalResource.loadString( "remove","Global_ArgumentNull", "realspace_resources");
	        throw new IllegalArgumentException(info);
	    }
	    long hRoute=InternalHandle.getHandle(route);
	    if(hRoute==0){
	        String info=InternalResource.loadString( "remove","Handle_ObjectHasBeenDisposed", "realspace_resources");
	        throw new IllegalStateException(info);
	    }
	    // The wrapper leaves the list and its handle is cleared only after the native removal
	    // succeeds, so a Route obtained earlier for this index holds a cleared handle. Later
	    // wrappers shift down by one, matching the native indices.
	    boolean result=RoutesNative.jni_Remove(getHandle(), index);
	    if(result){
	        m_routes.remove(index);
	        route.clearHandle();
	    }
	    return result;
	}

}
