/*
 * Lists data kinds for vector-file layers as deprecated Enum constants, each with equal Java and
 * UGC values.
 */
package com.torrerio.realspace;

/**
 * 此类属于过期类。
 * 
 */
@Deprecated
public class Layer3DVectorFileDataType extends com.torrerio.data.Enum {
	/**
	 * 点数据类型。
	 */
	public static final Layer3DVectorFileDataType POINT = new Layer3DVectorFileDataType(1, 1);

	/**
	 * 线数据类型。
	 */
	public static final Layer3DVectorFileDataType LINE = new Layer3DVectorFileDataType(3, 3);

	/**
	 * 面数据类型。
	 */
	public static final Layer3DVectorFileDataType REGION = new Layer3DVectorFileDataType(5, 5);

	/**
	 * 文字数据类型。
	 */
	public static final Layer3DVectorFileDataType TEXT = new Layer3DVectorFileDataType(7, 7);

	/**
	 * 模型数据类型。
	 */
	public static final Layer3DVectorFileDataType MODEL = new Layer3DVectorFileDataType(106, 106);

	/**
	 * Protected rather than private, so subclasses can add constants with the same two-value
	 * scheme.
	 */
	protected Layer3DVectorFileDataType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
