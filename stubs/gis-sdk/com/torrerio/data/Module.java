/* Stand-in for the GIS SDK: the licensed parts of the SDK. */
package com.torrerio.data;

public final class Module extends Enum {
    public static final Module Core_Runtime = new Module(0, 0);
    public static final Module Core_Dev = new Module(1, 1);
    public static final Module Realspace_Runtime = new Module(12, 12);
    public static final Module Navigation_Runtime = new Module(6, 6);

    private Module(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
