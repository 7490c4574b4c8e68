/* Stand-in for the GIS SDK: what a touch on the map does (pan, draw a geometry, measure). */
package com.torrerio.mapping;

public final class Action extends com.torrerio.data.Enum {
    public static final Action NULL = new Action(0, 0);
    public static final Action PAN = new Action(1, 1);
    public static final Action SELECT = new Action(2, 2);
    public static final Action CREATEPOINT = new Action(16, 16);
    public static final Action CREATEPOLYLINE = new Action(17, 17);
    public static final Action CREATEPOLYGON = new Action(27, 27);
    public static final Action MEASURELENGTH = new Action(1001, 1001);
    public static final Action MEASUREAREA = new Action(1002, 1002);

    private Action(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
