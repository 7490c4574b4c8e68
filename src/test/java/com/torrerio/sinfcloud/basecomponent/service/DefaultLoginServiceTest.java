/* The guest sign-in: the public key from the server encrypts the password, the token is kept, the device is registered. */
package com.torrerio.sinfcloud.basecomponent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrerio.backendstub.BackendStub;

import dev.utils.app.share.SharedUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLoginServiceTest {

    @After
    public void stopServer() {
        BackendStub.stop();
    }

    @Test
    public void guestSignsInWithTheEncryptedPasswordAndRegistersTheDevice() throws Exception {
        // Port 0 lets the stub, with its default seed, take a free port; the property points the
        // app at it.
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        AtomicReference<Boolean> registered = new AtomicReference<>();

        // The callback's first argument is stored; it stays null until the sign-in finishes.
        new DefaultLoginService(RuntimeEnvironment.getApplication()).getRSAPublicKey((isExist, platform) -> registered.set(isExist));
        // Polls for up to 10 s, running the main looper's queued work between sleeps of 20 ms.
        for (long end = System.currentTimeMillis() + 10000; registered.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Compared with Boolean.TRUE, so a sign-in that never answered fails on its null.
        assertEquals(Boolean.TRUE, registered.get());
        // The token kept by the sign-in is not empty.
        assertFalse(SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN").isEmpty());
    }
}
