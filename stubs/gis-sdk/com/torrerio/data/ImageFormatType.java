/* Stand-in for the GIS SDK: the image formats of a 3D layer. */
package com.torrerio.data;

public final class ImageFormatType extends Enum {
    public static final ImageFormatType NONE = new ImageFormatType(0, 0);
    public static final ImageFormatType BMP = new ImageFormatType(121, 121);
    public static final ImageFormatType JPG = new ImageFormatType(122, 122);
    public static final ImageFormatType PNG = new ImageFormatType(123, 123);
    public static final ImageFormatType GIF = new ImageFormatType(124, 124);
    public static final ImageFormatType DXTZ = new ImageFormatType(150, 150);

    private ImageFormatType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
