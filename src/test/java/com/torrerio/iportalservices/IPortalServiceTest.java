/* Signing in to a portal posts the account as JSON to <context>/login.json; missing parts are refused before any request. */
package com.torrerio.iportalservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.InvalidParameterException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric while a JDK HttpServer on a local port answers as the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class IPortalServiceTest {
    /**
     * Only the test that needs a server creates one; stop() skips a null server, as in the
     * refused-login test.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * Puts the outcome on a queue, the status code on completion or the exception on error, so the
     * test thread can wait for it with poll.
     */
    private static OnResponseListener into(BlockingQueue<Object> q) {
        return new OnResponseListener() {
            @Override
            public void onComplete(Response response) {
                q.add(response.code());
            }

            @Override
            public void onError(Exception error) {
                q.add(error);
            }
        };
    }

    @Test
    public void loginPostsTheAccount() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // Port 0 gives a free port; the handled path is the context argument "iportal/web" plus
        // "/login.json", so a request sent anywhere else would miss this handler and the poll
        // would time out.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records method and body as one string, answers 200 with a session cookie and
        // a small JSON body, and closes the exchange so the client sees the response end.
        server.createContext("/iportal/web/login.json", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                bodies.add(exchange.getRequestMethod() + " " + b.toString("UTF-8"));
            }
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc; Path=/");
            byte[] ok = "{\"succeed\":true}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        server.start();

        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        IPortalService.getInstance().login("127.0.0.1", server.getAddress().getPort(), "iportal/web", "zhang", "pw", true,
                into(answers));
        // Waits up to 10 s for the status; if nothing arrives, poll returns null and the assertion
        // fails.
        assertEquals(200, answers.poll(10, TimeUnit.SECONDS));
        String request = bodies.poll(1, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("POST "));
        // substring(5) drops the five characters of "POST ", leaving the JSON body; its three
        // fields must match the arguments given to login, rememberme included.
        JSONObject account = new JSONObject(request.substring(5));
        assertEquals("zhang", account.getString("username"));
        assertEquals("pw", account.getString("password"));
        assertEquals(true, account.getBoolean("rememberme"));
    }

    @Test
    public void loginWithoutAUserIsRefused() throws Exception {
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        // With an empty user name, poll() without a timeout must already find the error, so the
        // refusal is delivered synchronously; no server runs in this test, so port 8090 is never
        // reached.
        IPortalService.getInstance().login("127.0.0.1", 8090, "iportal", "", "pw", false, into(answers));
        assertTrue(answers.poll() instanceof InvalidParameterException);
    }
}
