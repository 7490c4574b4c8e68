/*
 * Enumerates how 3D geometry is drawn: as wireframe, as filled faces, or as both. Each constant
 * has equal value and ugcValue, and a private constructor closes the set.
 */
package com.torrerio.realspace;

public class DisplayMode extends com.torrerio.data.Enum {
	
	/**
	 *  表示几何的线框显示模式。
	 */
	public static final DisplayMode LINE = new DisplayMode(0, 0);
	
	/**
	 *   表示几何的面显示模式,不显示线框。
	 */
	public static final DisplayMode FACE = new DisplayMode(1, 1);
	
	/**
	 * 表示几何的面加线框显示模式（同时显示面和线框）。
	 */
	public static final DisplayMode FACE_LINE = new DisplayMode(2, 2);
	
	/**
	 * 创建一种显示模式对象。
	 * @param value 用于表示显示模式本身的 32 位有符号整数值。
	 * @param ugcValue 用于表示 Universal GIS Kernel 中的显示模式的 32 位有符号整数值。
	 */
	private DisplayMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
