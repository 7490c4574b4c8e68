/*
 * The hazard-point layer's query (HiddenDangerThinToServer) against the backend stand-in: the map
 * bounds and the division filter select the points, and the filter's first word comes back as the
 * grouping key; without a filter there is no key. The rainfall reply parser keeps a legend and one
 * geometry per feature that has one.
 */
package com.torrerio.hi_earlywarning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.torrerio.backendstub.BackendStub;
import com.torrerio.data.Rectangle2D;
import com.torrerio.hi_earlywarning.hiddendanger.HiddenDangerThinToServer;
import com.torrerio.hi_earlywarning.rainfall.GetRainServerResult;
import com.torrerio.mainmodule.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class HiddenDangerLayerTest {

    /**
     * One-element arrays let the callback lambda store results that the test thread reads
     * afterwards, because a lambda may only capture effectively final variables; JUnit builds a
     * new instance for each test, so they start empty every time.
     */
    private final JSONArray[] rows = new JSONArray[1];
    private final String[] key = new String[1];
    private final boolean[] answered = new boolean[1];

    @Before
    public void startBackend() throws Exception {
        SignIn.start("13800000002");
    }

    @After
    public void stopBackend() {
        BackendStub.stop();
    }

    /**
     * Starts the query, then polls up to 100 times, sleeping 50 ms and idling the main looper each
     * round, which is about 5 s in all, so that a reply posted to the main thread reaches the
     * callback; the loop ends early once answered[0] is set.
     */
    private void query(Rectangle2D bounds, String attFilter) throws InterruptedException {
        HiddenDangerThinToServer server = new HiddenDangerThinToServer(RuntimeEnvironment.getApplication(), (array, styleType) -> {
            rows[0] = array;
            key[0] = styleType;
            answered[0] = true;
        });
        server.getHiddenDangerThin(bounds, "3", attFilter);
        for (int i = 0; i < 100 && !answered[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pointsInsideTheBoundsOfTheDivisionComeBackWithTheGroupingKey() throws InterruptedException {
        // The bounds span longitude 103 to 105 and latitude 30 to 31; the key is the filter's
        // first word, so "adcode like '%5101%'" yields "adcode".
        query(new Rectangle2D(103.0, 30.0, 105.0, 31.0), "adcode like '%5101%'");
        assertNotNull(rows[0]);
        // H003 lies north of the bounds
        assertEquals(2, rows[0].size());
        assertEquals("adcode", key[0]);
    }

    @Test
    public void withoutAFilterThereIsNoKey() throws InterruptedException {
        // The bounds narrowed to start at longitude 104 leave only H001, and with a null filter
        // there is no first word, so the key stays null.
        query(new Rectangle2D(104.0, 30.0, 105.0, 31.0), null);
        assertEquals(1, rows[0].size());
        assertEquals("H001", rows[0].getJSONObject(0).getString("_id"));
        assertNull(key[0]);
    }

    @Test
    public void rainfallReplyKeepsTheLegendAndOneGeometryPerFeatureWithOne() throws InterruptedException {
        // One legend entry and two features, only the first with a geometry, so both the legend
        // list and the geometry map end with one entry.
        String reply = "{\"legends\":[{\"caption\":\"0-10 mm\",\"color\":\"#A6F28F\",\"value\":10}],"
                + "\"jsonData\":{\"features\":[{\"properties\":{\"value\":10},\"geometry\":{\"type\":\"Point\",\"coordinates\":[104.1,30.6]}},"
                + "{\"properties\":{\"value\":5}}]}}";
        // getServerResult is a suspend function, so Java reaches it through runBlocking and passes
        // on the continuation that the lambda receives.
        kotlin.Pair<?, ?> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> GetRainServerResult.INSTANCE.getServerResult(reply, continuation));
        assertEquals(1, ((java.util.List<?>) result.getFirst()).size());
        assertEquals(1, ((java.util.Map<?, ?>) result.getSecond()).size());

        // With no legends and an empty feature list, both halves of the pair come back null rather
        // than as empty collections.
        kotlin.Pair<?, ?> empty = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> GetRainServerResult.INSTANCE.getServerResult("{\"jsonData\":{\"features\":[]}}", continuation));
        assertNull(empty.getFirst());
        assertNull(empty.getSecond());
    }
}
