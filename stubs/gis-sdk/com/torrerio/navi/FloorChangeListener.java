/* Stand-in for the GIS SDK: told when indoor guidance moves to another floor. */
package com.torrerio.navi;

public interface FloorChangeListener {
    void floorChange(String lastFloorId, String nextFloorId);
}
