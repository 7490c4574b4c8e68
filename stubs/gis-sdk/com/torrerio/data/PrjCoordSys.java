/* Stand-in for the GIS SDK: a dataset's coordinate system (its kind only). */
package com.torrerio.data;

public class PrjCoordSys {
    private PrjCoordSysType type = PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE;

    public PrjCoordSys() {
    }

    public PrjCoordSys(PrjCoordSysType type) {
        this.type = type;
    }

    public PrjCoordSysType getType() { return type; }
    public void setType(PrjCoordSysType v) { type = v; }

    public void dispose() {
    }
}
