/*
 * Enumerates the two Feature3D search scopes: all features, or only the top-level ones. Each
 * constant uses the same number for its Java value and its native value.
 */
package com.torrerio.realspace;

/**
 * <p>
 * Feature3D 的查找选项
 * </p>
 */
public class Feature3DSearchOption extends com.torrerio.data.Enum {

    /**
     * <p>
     * 所有
     * </p>
     */
    public static final Feature3DSearchOption ALLFEATURES = new Feature3DSearchOption(0, 0);

    /**
     * <p>
     * 顶层
     * </p>
     */
    public static final Feature3DSearchOption TOPFEATURESONLY = new Feature3DSearchOption(1, 1);

    /**
     * <p>
     * 构造函数
     * </p>
     */
    private Feature3DSearchOption(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
