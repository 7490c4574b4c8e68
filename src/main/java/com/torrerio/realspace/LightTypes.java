/*
 * Declares the three scene light kinds, sun, point and directional, as fixed enum instances whose
 * public and native values are equal, from 0 to 2.
 */
package com.torrerio.realspace;

/**
 * <p>
 * 场景光类型。
 * </p>
 * <p>
 * 场景光类型包括：<br/>
 * SUN_LIGHT 太阳光<br/>
 * POINT_LIGHT 点光源<br/>
 * DIRECT_LIGHT 方向光源
 * </p>
 */

public class LightTypes extends com.torrerio.data.Enum {
    /**
     * 太阳光
     */
    public static final LightTypes SUN_LIGHT = new LightTypes(0, 0);
    /**
     * 点光源。
     */
    public static final LightTypes POINT_LIGHT = new LightTypes(1, 1);
    /**
     * 方向光源
     */
    public static final LightTypes DIRECT_LIGHT = new LightTypes(2, 2);

    private LightTypes(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
