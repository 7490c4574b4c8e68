/*
 * At start the cached token is checked with the server: a valid one lets the start go on, a stale one leaves for sign-in.
 * A topic list that the server answers without topics is reported as a failed load.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrerio.backendstub.BackendStub;
import com.torrerio.databaselibrary.dao.FunctionalModuleTableDao;
import com.torrerio.databaselibrary.table.FunctionalModuleTable;
import com.torrerio.sinfcloud.basecomponent.entity.event.NecessaryEvent;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;

import dev.utils.app.share.SharedUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InitNecessaryServiceTest {

    /**
     * Holds the last NecessaryEvent posted; the subscriber sets it on whichever thread posts the
     * event.
     */
    private final AtomicReference<NecessaryEvent> posted = new AtomicReference<>();
    private Activity activity;

    @Subscribe
    public void onNecessary(NecessaryEvent event) {
        posted.set(event);
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub take a free port, and the property points the app at it before any
        // service is built.
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        // A started plain activity serves as both the context and the screen that a stale token
        // should finish.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistered after each test, so the shared default bus holds no finished test instance.
        EventBus.getDefault().unregister(this);
        BackendStub.stop();
    }

    /**
     * Polls for up to 10 s, running the main looper's queued work between sleeps of 20 ms; on
     * timeout it simply returns.
     */
    private static void await(Supplier<Boolean> done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aValidTokenLetsTheStartGoOn() throws Exception {
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        // The guest sign-in runs first, so a valid token is stored for the check.
        new DefaultLoginService(activity).getRSAPublicKey((isExist, platform) -> signedIn.set(isExist));
        await(() -> signedIn.get() != null);

        // The token is read back from the same key the sign-in stored it under.
        new InitNecessaryService(activity).checkTokenByLogin(SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"), activity);
        await(() -> posted.get() != null);

        // A valid token posts an event with code 1 and a true status.
        assertEquals(1, posted.get().getCode());
        assertTrue(posted.get().isStatus());
    }

    @Test
    public void aStaleTokenLeavesTheStartScreen() throws Exception {
        // The stub does not know this token, so the test waits for the activity to finish.
        new InitNecessaryService(activity).checkTokenByLogin("no-such-token", activity);
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // A stale token finishes the activity without posting any event.
        assertNull(posted.get());
    }

    @Test
    public void aTopicListWithoutTopicsReportsAFailedLoad() throws Exception {
        // The stub started before the test is replaced by one whose seed has the first
        // "specialtopic" array, up to its first closing bracket, emptied.
        BackendStub.stop();
        String seed = Files.readString(Path.of(BackendStub.DEFAULT_SEED), StandardCharsets.UTF_8);
        int port = BackendStub.start(0, seed.replaceFirst("\"specialtopic\": \\[[^\\]]*\\]", "\"specialtopic\": []"));
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        AtomicReference<Boolean> signedIn = new AtomicReference<>();
        new DefaultLoginService(activity).getRSAPublicKey((isExist, platform) -> signedIn.set(isExist));
        await(() -> signedIn.get() != null);
        // The topic module row, id M51, is stored before the topic layers are asked for.
        FunctionalModuleTable topicModule = new FunctionalModuleTable();
        topicModule.setId("M51");
        topicModule.setName("专题与地图");
        new FunctionalModuleTableDao(activity).add(topicModule);

        AtomicReference<Boolean> loaded = new AtomicReference<>();
        // The callback stores the load's result; it stays null until the load ends.
        new GetTopicLayersService(activity).getTopicLayers(loaded::set);
        await(() -> loaded.get() != null);

        // An answer with no topics is reported as false, a failed load.
        assertEquals(Boolean.FALSE, loaded.get());
    }
}
