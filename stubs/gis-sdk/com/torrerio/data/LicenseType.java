/* Stand-in for the GIS SDK: the kinds of licence. */
package com.torrerio.data;

public final class LicenseType extends Enum {
    public static final LicenseType UUID = new LicenseType(0, 0);
    public static final LicenseType RECYCLE = new LicenseType(1, 1);
    public static final LicenseType CLOUD = new LicenseType(2, 2);

    private LicenseType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}
