/* Stand-in for the GIS SDK: the kinds of coordinate system. */
package com.torrerio.data;

public final class PrjCoordSysType extends Enum {
    public static final PrjCoordSysType PCS_NON_EARTH = new PrjCoordSysType(0, 0);
    public static final PrjCoordSysType PCS_EARTH_LONGITUDE_LATITUDE = new PrjCoordSysType(1, 1);
    public static final PrjCoordSysType PCS_WGS_1984 = new PrjCoordSysType(4326, 4326);
    public static final PrjCoordSysType PCS_SPHERE_MERCATOR = new PrjCoordSysType(53004, 53004);

    private PrjCoordSysType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
