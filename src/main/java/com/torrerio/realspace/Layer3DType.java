/*
 * Lists the 3D layer kinds as Enum constants, each built with two equal ints, a Java value and a
 * UGC value.
 */
package com.torrerio.realspace;

public class Layer3DType extends com.torrerio.data.Enum {

	/**
	 * 影像文件。
	 */
	public static final Layer3DType IMAGEFILE = new Layer3DType(1, 1);

	/**
	 * KML，KMZ 文件。
	 */
	public static final Layer3DType KML = new Layer3DType(2, 2);

	/**
	 * 矢量文件
	 */
	@Deprecated
	public static final Layer3DType VECTORFILE = new Layer3DType(10, 10);

	/**
	 * OSGB文件
	 */
	public static final Layer3DType OSGBFILE = new Layer3DType(15, 15);

	/**
	 * WMS 图层类型
	 */
	public static final Layer3DType WMS = new Layer3DType(11, 11);

	/**
	 * WMTS 图层类型
	 */
	public static final Layer3DType WMTS = new Layer3DType(12, 12);

	/**
	 * 动态模型
	 */
	public static final Layer3DType DYNAMICMODEL = new Layer3DType(20, 20);

	public static final Layer3DType l3dBingMaps = new Layer3DType(22, 22);

	public static final Layer3DType l3dGoogleMaps = new Layer3DType(23, 23);

	public static final Layer3DType OPENSTREETMAPS = new Layer3DType(24, 24);

	/**
	 * Private, so this set of constants is closed; each constant passes the same number twice, so
	 * both mappings agree.
	 */
	private Layer3DType(int value, int ugcValue) {
		super(value, ugcValue);
	}

}
