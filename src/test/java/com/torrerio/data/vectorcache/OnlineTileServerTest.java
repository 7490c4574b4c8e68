/* A vector tile source first fetches its cache config into the app's storage, then downloads tiles on request. */
package com.torrerio.data.vectorcache;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTileServerTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void fetchesTheConfigThenATile() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back to build the host.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers any path under /cache/ with status 200 and a body naming the request, so both
        // the config and the tile get non-empty content.
        server.createContext("/cache/", exchange -> {
            byte[] body = ("<content of " + exchange.getRequestURI() + ">").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String host = "127.0.0.1:" + server.getAddress().getPort();

        OnlineTileServer tiles = new OnlineTileServer("http://" + host + "/cache", false);
        // The cache folder is named from the host with its port and sits under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Supermap/_tmp/" + host + "VectorCache");
        // Checked right after construction, so the config must be fetched before the constructor
        // returns.
        assertTrue(new File(folder, "VectorCache.xml").isFile());

        CountDownLatch done = new CountDownLatch(1);
        // The download listener releases the latch, letting the test wait for the background
        // download.
        tiles.setDownLoadListener(done::countDown);
        tiles.getDownloadTile().downloadTile(3, 5, 2);
        // Fails if no download completes within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Tile 3, 5, 2 must be stored as 3/5/2.gl inside the cache folder.
        assertTrue(new File(folder, "3/5/2.gl").isFile());
    }
}
