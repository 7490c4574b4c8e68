/* The app log is posted as JSON to the log address (a setting), and the listener hears whether the server took it. */
package com.torrerio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInfoServiceTest {
    private HttpServer server;
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);
    private volatile int status = 200;

    private String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                bodies.add(b.toString("UTF-8"));
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private boolean send() throws Exception {
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        LogInfoService.sendAPPLogInfo(Collections.singletonMap("userName", "zhang"),
                RuntimeEnvironment.getApplication(), result::add);
        Boolean ok = result.poll(10, TimeUnit.SECONDS);
        return ok != null && ok;
    }

    @Test
    public void postsTheLogAndReportsTheServersAnswer() throws Exception {
        System.setProperty("loginfo.url", start());
        assertTrue(send());
        String body = bodies.poll(1, TimeUnit.SECONDS);
        assertTrue(body, body.contains("\"ProductInfo\"") && body.contains("\"userName\":\"zhang\""));

        status = 500;
        assertEquals(false, send());
    }
}
