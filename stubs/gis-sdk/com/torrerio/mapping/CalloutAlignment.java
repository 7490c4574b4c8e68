/* Stand-in for the GIS SDK: where a callout's view sits against its map position. */
package com.torrerio.mapping;

public final class CalloutAlignment extends com.torrerio.data.Enum {
    public static final CalloutAlignment CENTER = new CalloutAlignment(0, 0);
    public static final CalloutAlignment BOTTOM = new CalloutAlignment(1, 1);
    public static final CalloutAlignment TOP = new CalloutAlignment(2, 2);
    public static final CalloutAlignment LEFT = new CalloutAlignment(3, 3);
    public static final CalloutAlignment RIGHT = new CalloutAlignment(4, 4);

    private CalloutAlignment(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
