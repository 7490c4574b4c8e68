/* Stand-in for the GIS SDK: the state of the SDK licence. The stand-in has no licence: never valid, never activated. */
package com.torrerio.data;

import java.util.Date;

public class LicenseStatus {
    LicenseStatus() {
    }

    public boolean isLicenseValid() { return false; }
    public boolean isLicenseExsit() { return false; }
    public boolean isActivated() { return false; }
    public boolean isTrailLicense() { return false; }
    /** No licence, so no expiry date. */
    public Date getExpireDate() { return null; }
    public Date getStartDate() { return null; }
    public long getVersion() { return 0; }
}
