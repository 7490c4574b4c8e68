/*
 * Two-constant enumeration, TERRAINANDMODEL and TERRAIN, each passing the same number as both its
 * value and its ugcValue to Enum.
 */
package com.torrerio.realspace;

public class PixelToGlobeMode extends com.torrerio.data.Enum {
	public final static PixelToGlobeMode TERRAINANDMODEL = new PixelToGlobeMode(
			0, 0);
	public final static PixelToGlobeMode TERRAIN = new PixelToGlobeMode(1, 1);

	private PixelToGlobeMode(int value, int ugcValue) {
		super(value, ugcValue);
	}

}
