/* Stand-in for the GIS SDK: how a 3D geometry is drawn (colours, widths, height mode). */
package com.torrerio.data;

public class GeoStyle3D extends InternalHandleDisposable {
    private Color lineColor = new Color(0, 0, 0);
    private double lineWidth = 1;
    private Color fillForeColor = new Color(255, 255, 255);
    private AltitudeMode altitudeMode = AltitudeMode.CLAMP_TO_GROUND;

    public GeoStyle3D() {
    }

    public GeoStyle3D(GeoStyle3D s) {
        lineColor = s.lineColor;
        lineWidth = s.lineWidth;
        fillForeColor = s.fillForeColor;
        altitudeMode = s.altitudeMode;
    }

    public Color getLineColor() { return lineColor; }
    public void setLineColor(Color v) { lineColor = v; }
    public double getLineWidth() { return lineWidth; }
    public void setLineWidth(double v) { lineWidth = v; }
    public Color getFillForeColor() { return fillForeColor; }
    public void setFillForeColor(Color v) { fillForeColor = v; }
    public AltitudeMode getAltitudeMode() { return altitudeMode; }
    public void setAltitudeMode(AltitudeMode v) { altitudeMode = v; }

    @Override
    public GeoStyle3D clone() { return new GeoStyle3D(this); }
}
