/*
 * Defines the two dome constants, visible and hidden, on the shared Enum base, with a private
 * constructor.
 */
package com.torrerio.realspace;

public class DomeType extends com.torrerio.data.Enum {
	/** 可见梯球 */
	public static final DomeType VISIBLE_DOME = new DomeType(0, 0);
	/** 隐藏梯球 */
	public static final DomeType HIDDEN_DOME = new DomeType(1, 1);
	/** 创建梯球类型
	 * @param value 枚举值
	 * @param ugcValue ugc枚举值
	 */
	private DomeType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
