/*
 * Two constants, browsed area inside or outside the visible view, each with equal value and UGC
 * value.
 */
package com.torrerio.realspace;

/**
 * <p>
 * 该枚举类型的值表示浏览区域与可见视域的位置关系。
 */
public class ViewType extends com.torrerio.data.Enum {

	private ViewType(int value, int ugcValue) {
		super(value, ugcValue);
	}

	/**
	 * 浏览区域在可见视域内。
	 */
	public static final ViewType VisiblePart = new ViewType(0, 0);

	/**
	 * 浏览区域在可见视域外。
	 */
	public static final ViewType InVisiblePart = new ViewType(1, 1);
}
