/*
 * Exposes the settings of a native image-file 3D layer, such as opacity, a transparent colour and
 * its tolerance, and multi-resolution rendering, by forwarding each get or set to Layer3DNative
 * with the layer handle. Before any native call, each method checks two things in order: that the
 * handle is non-zero, and that the layer is still in its owning Layer3Ds list. Only if both pass
 * does the call reach native code, so a layer that is disposed or removed from its collection
 * throws IllegalStateException instead. Colours cross the boundary as packed ints.
 */
package com.torrerio.realspace;

import com.torrerio.data.Color;

/**
 * Package-private, yet its methods are public, so outside code reaches them only through a
 * reference typed as this class from within the package or through inherited Layer3D members.
 */
class Layer3DImageFile extends Layer3D {

	Layer3DImageFile(long handle, Layer3Ds layer3Ds) {
		super(handle, layer3Ds);
	}

	/**
	 * 获取图层透明度级别
	 * 
	 * @return 透明度级别
	 */
	public int getOpaqueRate() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getOpaqueRate()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		// indexOf scans the owner's layer list, so each call costs time linear in the number of
		// layers; -1 means the layer was removed from its Layer3Ds, and it is then treated as
		// having a disposed owner.
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("getOpaqueRate()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		return Layer3DNative.jni_GetOpaqueRate(getHandle());
	}

	/**
	 * 设置透明度
	 * 
	 * @param value
	 *            透明度
	 */
	public void setOpaqueRate(int value) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setOpaqueRate()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setOpaqueRate()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		// The opacity value is not range-checked in Java and goes to the native layer as given.
		Layer3DNative.jni_SetOpaqueRate(getHandle(), value);
	}

	/**
	 * 获取一个值，该值指示图层中指定的透明色是否可以透视显示。
	 */
	public boolean isTransparent() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isTransparent()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("isTransparent()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return Layer3DNative.jni_IsTransparent(getHandle());
	}

	/**
	 * 设置一个值，该值指示是否可以透视显示图层的指定色。
	 * 
	 * @param transparent
	 */
	public void setTransparent(boolean transparent) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTransparent(boolean transparent)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setTransparent(boolean transparent)", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		Layer3DNative.jni_SetTransparent(getHandle(), transparent);
	}

	/**
	 * 获取影像图层当前指定的透明色。
	 * 
	 * @return 图层中指定的透明色
	 */
	public Color getTransparentColor() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("getTransparentColor()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("getTransparentColor()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// A new Color is built from the native packed int on every call, so changing the returned
		// object does not change the layer; call setTransparentColor to apply a change.
		return new Color(Layer3DNative.jni_GetTransparentColor(getHandle()));
	}

	/**
	 * 设置影像图层当前指定的透明色。
	 * 
	 * @param color
	 *            透明色
	 * 
	 */
	public void setTransparentColor(Color color) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTransparentColor(Color color)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setTransparentColor(Color color)", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// color must not be null; only its packed getRGB() int is passed on, and the Java object
		// is not kept.
		Layer3DNative.jni_SetTransparentColor(getHandle(), color.getRGB());
	}

	/**
	 * 获取影像图层颜色容限值。取值范围为0-255。
	 * 
	 * @return 影像图层颜色容限值
	 */
	public int getTransparentColorTolerance() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTransparentColor(Color color)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setTransparentColor(Color color)", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		return Layer3DNative.jni_GetTransparentColorTolerance(getHandle());
	}

	/**
	 * 设置影像图层颜色容限值。取值范围为0-255。
	 * 
	 * @param colorTolerance
	 *            指定的颜色容限值
	 */
	public void setTransparentColorTolerance(int colorTolerance) {
		// The range is checked before the disposal checks, so a bad value fails even on a disposed
		// layer; both ends are allowed, e.g. 0 and 255 pass, while -1 or 256 throw
		// IllegalStateException.
		if ((colorTolerance < 0) || (colorTolerance > 255)) {
			String message = InternalResource.loadString("setTransparentColorTolerance(int colorTolerance)", "TransparentColorTolerance_ShouldBetween0And255", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		if (getHandle() == 0) {
			String message = InternalResource.loadString("setTransparentColorTolerance(int colorTolerance)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setTransparentColorTolerance(int colorTolerance)", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		Layer3DNative.jni_SetTransparentColorTolerance(getHandle(), colorTolerance);
	}

	/**
	 * 返回是否开启动态多分辨率渲染。
	 * 
	 * @return true表示开启动态多分辨率渲染，false表示关闭动态多分辨率渲染
	 */
	public boolean isRenderingWithMultiResolution() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("isRenderingWithMultiResolution()", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("isRenderingWithMultiResolution()", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// Like every other getter here, it reads the current value from native code each time
		// instead of caching it.
		return Layer3DNative.jni_IsRenderingWithMultiResolution(getHandle());
	}

	/**
	 * 设置是否开启动态多分辨率渲染。
	 * 
	 * @param renderingWithMultiResolution
	 *            如果为true表示开启动态多分辨率渲染，为false表示关闭动态多分辨率渲染
	 */
	public void setRenderingWithMultiResolution(boolean renderingWithMultiResolution) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("setRenderingWithMultiResolution(boolean renderingWithMultiResolution)", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}
		if (getLayer3Ds().getLayersList().indexOf(this) == -1) {
			String message = InternalResource.loadString("setRenderingWithMultiResolution(boolean renderingWithMultiResolution)", "Global_OwnerHasBeenDisposed", "realspace_resources");
			throw new java.lang.IllegalStateException(message);
		}

		// The flag goes straight to native code; the getter above returns whatever the native
		// layer then reports.
		Layer3DNative.jni_SetRenderingWithMultiResolution(getHandle(), renderingWithMultiResolution);
	}

}
