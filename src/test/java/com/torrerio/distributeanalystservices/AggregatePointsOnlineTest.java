/* An aggregation job signs in to the analysis server, posts the job with the session cookie and reports where its result is. */
package com.torrerio.distributeanalystservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torrerio.data.Rectangle2D;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts a local HttpServer with a login handler and a job handler. Job bodies and
 * listener results travel back through two queues, which the tests poll with timeouts, so a
 * missing reply fails the test instead of hanging it.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatePointsOnlineTest {
    private HttpServer server;
    /**
     * A capacity of two is enough here: each test posts at most one job and gets one result, and
     * add would throw on a full queue.
     */
    private final BlockingQueue<String> jobs = new ArrayBlockingQueue<>(2);
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(2);

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private AggregatePointsOnline job() throws Exception {
        // Port 0 lets the system pick a free port, which setServer later reads back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/iserver/services/security/login.json", exchange -> {
            // Login answers with a session cookie and no body (a length of -1), and the job post
            // must send that cookie back.
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/aggregatepoints.json", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                // The handler records the Cookie header and the body joined by one space. The test
                // splits at the first space, which works because the cookie value has none.
                jobs.add(exchange.getRequestHeaders().getFirst("Cookie") + " " + b.toString("UTF-8"));
            }
            // This reply's newResourceLocation is the value the test expects onExecuteFinished to
            // pass on.
            byte[] ok = "{\"succeed\":true,\"newResourceLocation\":\"http://analyst/jobs/7\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();
        AggregatePointsOnline job = new AggregatePointsOnline();
        job.setServer("127.0.0.1", server.getAddress().getPort());
        job.setUser("admin", "pw");
        job.setDistributeAnalystListener(new DistributeAnalyst.DistributeAnalystListener() {
            @Override
            public void onExecuteFinished(String resultLocation) {
                results.add("ok " + resultLocation);
            }

            @Override
            public void onExecuteFailed(String error) {
                results.add("error " + error);
            }
        });
        job.setDatasetSource("samples_points");
        return job;
    }

    @Test
    public void postsTheJobWithTheSessionAndReportsItsResult() throws Exception {
        AggregatePointsOnline job = job();
        // The bounds 100, 20, 110, 30 must reach the body's analyst.query as
        // "100.0,20.0,110.0,30.0".
        job.setBounds(new Rectangle2D(100, 20, 110, 30));
        job.execute();
        assertEquals("ok http://analyst/jobs/7", results.poll(10, TimeUnit.SECONDS));
        // The result arrives only after the post, so a one-second poll is enough for the body
        // recorded by then.
        String posted = jobs.poll(1, TimeUnit.SECONDS);
        assertTrue(posted, posted.startsWith("JSESSIONID=s1 "));
        // The JSON body is everything after the first space, following the cookie.
        JSONObject body = new JSONObject(posted.substring(posted.indexOf(' ') + 1));
        assertEquals("samples_points", body.getJSONObject("input").getString("datasetName"));
        assertEquals("100.0,20.0,110.0,30.0", body.getJSONObject("analyst").getString("query"));
    }

    @Test
    public void aWeightWithoutStatisticModeIsRefusedBeforePosting() throws Exception {
        AggregatePointsOnline job = job();
        // A weight is set but no statistic mode, the case the job must refuse.
        job.setWeight("population");
        job.execute();
        String result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(result, result.startsWith("error ") && result.contains("StatisticMode doesn't set"));
        // poll with no timeout returns null at once. By then the error has already arrived, so
        // this confirms the job sent no post.
        assertEquals(null, jobs.poll());
    }
}
