/*
 * Defines the closed set of 3D interaction actions, such as panning, measuring and drawing, as
 * constants of the shared Enum base; the private constructor keeps other code from adding values.
 */
package com.torrerio.realspace;

/**
 * 该javabean类主要用来描述三维操作类型
 */
public class Action3D extends com.torrerio.data.Enum {
	/** 无操作 */
	public static final Action3D NULL = new Action3D(0, 0);
	/** 平移 */
	public static final Action3D PAN3D = new Action3D(1,1);
	/** 量测 */
	public static final Action3D MEASUREDISTANCE3D = new Action3D(31, 31);
	/**
	 * For every constant here the value and ugcValue passed are equal.
	 */
	public static final Action3D MEASUREAREA3D = new Action3D(32, 32);
	public static final Action3D MEASUREALTITUDE3D = new Action3D(33, 33);
	public static final Action3D PANSELECT3D = new Action3D(105,105);
	/** 绘制点 */
	public static final Action3D CREATEPOINT3D = new Action3D(106, 106);
	/** 绘制线 */
	public static final Action3D CREATELINE3D = new Action3D(107, 107);
	public static final Action3D CREATEPOLYLINE3D = new Action3D(108, 108);
	public static final Action3D CREATEPOLYGON3D = new Action3D(109, 109);
	private Action3D(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
