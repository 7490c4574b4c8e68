/* Activating the formal map licence goes to the licence manager; without a licence server it is refused. */
package com.torrerio.sinfcloud.imobile;

import static org.junit.Assert.assertFalse;

import com.torrerio.sinfcloud.imobile.license.FormalLicenseIdentification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseIdentificationTest {
    @Test
    public void activationIsRefused() {
        assertFalse(new FormalLicenseIdentification(RuntimeEnvironment.getApplication()).initLicense("SN-0001", null));
    }
}
