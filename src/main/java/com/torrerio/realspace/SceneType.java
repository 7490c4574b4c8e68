/*
 * Enumeration of scene types, and each constant passes the same number twice.
 */
package com.torrerio.realspace;

public  class SceneType extends com.torrerio.data.Enum  {
	
	/**
	 * 地球场景
	 * */
	public static final  SceneType ST_EARTH_SPHERICAL = new SceneType(0,0);
	/**
	 * 非地球场景
	 * */
	public static final  SceneType ST_NONEARTH = new SceneType(2,2);
	
	/**
	 * Private, so the two constants are the only instances.
	 */
	private SceneType(int value, int ugcValue){
		super(value, ugcValue);
	}

	
}
