/* Stand-in for the GIS SDK: how a 2D geometry is drawn (symbols, colours, widths, opacity). */
package com.torrerio.data;

public class GeoStyle {
    private int markerSymbolID;
    private Size2D markerSize = new Size2D(2.4, 2.4);
    private double markerAngle;
    private int lineSymbolID;
    private Color lineColor = new Color(0, 0, 0);
    private double lineWidth = 0.1;
    private int fillSymbolID;
    private Color fillForeColor = new Color(189, 235, 255);
    private Color fillBackColor = new Color(255, 255, 255);
    private int fillOpaqueRate = 100;
    private boolean fillBackOpaque;

    public GeoStyle() {
    }

    public GeoStyle(GeoStyle s) {
        markerSymbolID = s.markerSymbolID;
        markerSize = new Size2D(s.markerSize);
        markerAngle = s.markerAngle;
        lineSymbolID = s.lineSymbolID;
        lineColor = s.lineColor;
        lineWidth = s.lineWidth;
        fillSymbolID = s.fillSymbolID;
        fillForeColor = s.fillForeColor;
        fillBackColor = s.fillBackColor;
        fillOpaqueRate = s.fillOpaqueRate;
        fillBackOpaque = s.fillBackOpaque;
    }

    public int getMarkerSymbolID() { return markerSymbolID; }
    public void setMarkerSymbolID(int v) { markerSymbolID = v; }
    public Size2D getMarkerSize() { return new Size2D(markerSize); }
    public void setMarkerSize(Size2D v) { markerSize = new Size2D(v); }
    public double getMarkerAngle() { return markerAngle; }
    public void setMarkerAngle(double v) { markerAngle = v; }
    public int getLineSymbolID() { return lineSymbolID; }
    public void setLineSymbolID(int v) { lineSymbolID = v; }
    public Color getLineColor() { return lineColor; }
    public void setLineColor(Color v) { lineColor = v; }
    public double getLineWidth() { return lineWidth; }
    public void setLineWidth(double v) { lineWidth = v; }
    public int getFillSymbolID() { return fillSymbolID; }
    public void setFillSymbolID(int v) { fillSymbolID = v; }
    public Color getFillForeColor() { return fillForeColor; }
    public void setFillForeColor(Color v) { fillForeColor = v; }
    public Color getFillBackColor() { return fillBackColor; }
    public void setFillBackColor(Color v) { fillBackColor = v; }
    /** Opacity of the fill, 0 (transparent) to 100 (opaque); out-of-range values are clamped. */
    public int getFillOpaqueRate() { return fillOpaqueRate; }
    public void setFillOpaqueRate(int v) { fillOpaqueRate = Math.max(0, Math.min(100, v)); }
    public boolean isFillBackOpaque() { return fillBackOpaque; }
    public boolean getFillBackOpaque() { return fillBackOpaque; }
    public void setFillBackOpaque(boolean v) { fillBackOpaque = v; }

    /** The style as a JSON object of its settings (colours as 0xAARRGGBB ints). */
    public String toJson() {
        try {
            return new org.json.JSONObject().put("markerSymbolID", markerSymbolID)
                    .put("markerSize", new org.json.JSONArray().put(markerSize.getWidth()).put(markerSize.getHeight()))
                    .put("markerAngle", markerAngle).put("lineSymbolID", lineSymbolID).put("lineColor", lineColor.getRGBA())
                    .put("lineWidth", lineWidth).put("fillSymbolID", fillSymbolID).put("fillForeColor", fillForeColor.getRGBA())
                    .put("fillBackColor", fillBackColor.getRGBA()).put("fillOpaqueRate", fillOpaqueRate)
                    .put("fillBackOpaque", fillBackOpaque).toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    @Override
    public GeoStyle clone() { return new GeoStyle(this); }
}
