/*
 * Lists the two box clipping choices: clipping what lies outside the box or what lies inside it.
 * The constructor is public, so further values can be created.
 */
package com.torrerio.realspace;

public class BoxClipPart extends com.torrerio.data.Enum {

	/**
	 * 表示视景（裁剪）体外部分（长方体外的对象裁剪掉).
	 */
	public static final BoxClipPart CLIP_OUTER = new BoxClipPart(1, 1);

	/**
	 * 表示视景（裁剪）体方内部分（长方体内的对象裁剪掉）
	 */
	public static final BoxClipPart CLIP_INNER = new BoxClipPart(2, 2);

	 /**
	  * 创建一个裁剪类型对象
	  * @param value					枚举值
	  * @param ugcValue					内部类表示
	  */
	public BoxClipPart(int value, int ugcValue) {
		super(value, ugcValue);
	}

}
