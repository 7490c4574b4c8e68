/*
 * Defines three flying modes, FLYINGTO, FLYINGPLAY and FLYINGCIRCLE, whose Java and native codes
 * are both 0, 1 and 2.
 */
package com.torrerio.realspace;

/**
 * 飞行模式。飞行模式是飞行时的飞行方式。
 * 
 */
public class FlyingMode extends com.torrerio.data.Enum {
	public static final FlyingMode FLYINGTO = new FlyingMode(0, 0);
	public static final FlyingMode FLYINGPLAY = new FlyingMode(1, 1);
	public static final FlyingMode FLYINGCIRCLE = new FlyingMode(2, 2);

	protected FlyingMode(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
