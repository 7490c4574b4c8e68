/* Stand-in for the GIS SDK: the geometry compression of a dataset. */
package com.torrerio.data;

public final class EncodeType extends Enum {
    public static final EncodeType NONE = new EncodeType(0, 0);
    public static final EncodeType BYTE = new EncodeType(1, 1);
    public static final EncodeType INT16 = new EncodeType(2, 2);
    public static final EncodeType INT24 = new EncodeType(3, 3);
    public static final EncodeType INT32 = new EncodeType(4, 4);

    private EncodeType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
