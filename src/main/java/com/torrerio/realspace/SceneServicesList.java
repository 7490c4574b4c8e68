/*
 * Wraps a disposable native list of scene services. load reports success for a URL, after which
 * getSize, getSceneName and getScenesUrl read from the same handle.
 */
package com.torrerio.realspace;

public class SceneServicesList extends InternalHandleDisposable {
	
	public SceneServicesList(){
		long handle =SceneServicesListNative.jni_New();	
		// The true flag marks the object as disposable, which dispose checks.
		setHandle(handle, true);
	}
	
	public boolean load(String url) {
		return  SceneServicesListNative.jni_Load(getHandle(), url);
	}
	
	public String getScenesUrl() {
		return SceneServicesListNative.jni_GetScenesUrl(getHandle());
	}
	
	public int getSize() {
		return SceneServicesListNative.jni_GetSize(getHandle());
	}
	
	public String getSceneName(int index) {
		return SceneServicesListNative.jni_GetSceneName(getHandle(), index);
	}

	@Override
	public void dispose() {
		// An undisposable instance throws; a second dispose does nothing because the handle is
		// already zero.
		if(!getIsDisposable()){
			 String info=InternalResource.loadString( "dispose()","Handle_UndisposableObject", "realspace_resources");
			 throw new UnsupportedOperationException(info);
		}
		if(getHandle()!=0){
			SceneServicesListNative.jni_Delete(getHandle());	
			clearHandle();
		}		
	}
}
