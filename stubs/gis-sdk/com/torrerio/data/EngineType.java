/* Stand-in for the GIS SDK: the kinds of datasource engine. */
package com.torrerio.data;

public final class EngineType extends Enum {
    public static final EngineType UDB = new EngineType(219, 219);
    public static final EngineType UDBX = new EngineType(2054, 2054);
    public static final EngineType OGC = new EngineType(23, 23);
    public static final EngineType Rest = new EngineType(225, 225);
    public static final EngineType GoogleMaps = new EngineType(223, 223);
    public static final EngineType MEMORY = new EngineType(0, 0);

    private EngineType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
