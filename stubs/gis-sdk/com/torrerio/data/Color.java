/* Stand-in for the GIS SDK: an RGBA colour. */
package com.torrerio.data;

public class Color {
    private int r;
    private int g;
    private int b;
    private int a = 255;

    public Color() {
    }

    public Color(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color(int r, int g, int b, int a) {
        this.r = r & 0xff;
        this.g = g & 0xff;
        this.b = b & 0xff;
        this.a = a & 0xff;
    }

    /** From a packed 0xAARRGGBB value (an Android colour int); no alpha byte reads as opaque. */
    public Color(int argb) {
        this((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, (argb >>> 24) == 0 ? 255 : argb >>> 24);
    }

    public int getR() { return r; }
    public int getG() { return g; }
    public int getB() { return b; }
    public int getA() { return a; }

    /** 0xRRGGBB. */
    public int getRGB() { return (r << 16) | (g << 8) | b; }

    /** 0xAARRGGBB, as Android's Paint takes it. */
    public int getRGBA() { return (a << 24) | getRGB(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).getRGBA() == getRGBA();
    }

    @Override
    public int hashCode() { return getRGBA(); }
}
