/* The app log is posted as JSON to the log address (a setting), and the listener hears whether the server took it. */
package com.torrerio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasource;
import com.torrerio.data.DatasourceConnectionInfo;
import com.torrerio.data.EngineType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.Recordset;
import com.torrerio.data.Workspace;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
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
    /**
     * Holds the request bodies the server receives; with a capacity of 4, add throws
     * IllegalStateException inside the handler if a fifth body arrives.
     */
    private final BlockingQueue<String> bodies = new ArrayBlockingQueue<>(4);
    /**
     * Volatile because the test thread changes it while the server's own thread reads it when it
     * answers.
     */
    private volatile int status = 200;

    /**
     * Binds to port 0 so the system picks a free port, and returns the full address of the /log
     * context on that port.
     */
    private String start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole request body and queues it as UTF-8 text, then answers with the current
        // status and a length of -1, which means no response body.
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

    /**
     * Posts one log entry holding only a userName and waits up to 10 seconds for the listener; a
     * timeout gives null, which counts as false, as does a false answer.
     */
    private boolean send() throws Exception {
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        LogInfoService.sendAPPLogInfo(Collections.singletonMap("userName", "zhang"),
                RuntimeEnvironment.getApplication(), result::add);
        Boolean ok = result.poll(10, TimeUnit.SECONDS);
        return ok != null && ok;
    }

    @Test
    public void postsTheLogAndReportsTheServersAnswer() throws Exception {
        // The service takes its address from the "loginfo.url" system property, so the property is
        // set to the local server before sending.
        System.setProperty("loginfo.url", start());
        assertTrue(send());
        String body = bodies.poll(1, TimeUnit.SECONDS);
        // The posted JSON must carry a ProductInfo key as well as the given user name; the body is
        // the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"ProductInfo\"") && body.contains("\"userName\":\"zhang\""));

        // With the server now answering 500, the same send must report false.
        status = 500;
        assertEquals(false, send());
    }

    /** A point dataset of a fresh in-memory datasource, with a text field "name". */
    private static DatasetVector dataset(String name) {
        // Each call opens a new Workspace and creates a UDB datasource file in the cache
        // directory, named after the argument.
        Datasource datasource = new Workspace().getDatasources().create(new DatasourceConnectionInfo(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".udb").getPath(), EngineType.UDB, name));
        DatasetVector dataset = datasource.getDatasets().create(new DatasetVectorInfo(name, DatasetType.POINT));
        dataset.getFieldInfos().add(new FieldInfo("name", FieldType.TEXT));
        return dataset;
    }

    /**
     * Appends one record with the given point, which may be null, and field values through a
     * dynamic recordset; update() commits it.
     */
    private static void add(DatasetVector dataset, GeoPoint point, Map<String, Object> values) {
        Recordset recordset = dataset.getRecordset(false, CursorType.DYNAMIC);
        recordset.addNew(point, values);
        recordset.update();
    }

    @Test
    public void aFeatureSetImportsRecordsWithEmptyFields() {
        DatasetVector source = dataset("source");
        add(source, new GeoPoint(104, 30), Collections.<String, Object>emptyMap());

        // The set starts with no fields; after importing a record whose "name" was never filled,
        // reading that field gives null.
        FeatureSet set = new FeatureSet(new FieldInfos());
        assertTrue(set.fromRecordset(source.getRecordset(false, CursorType.STATIC)));
        set.moveFirst();
        assertEquals(1, set.getFeatureCount());
        assertNull(set.getFieldValue("name"));
    }

    @Test
    public void aFeatureSetWritesRecordsWithoutGeometryAndKeepsItsOwn() {
        DatasetVector source = dataset("source");
        add(source, new GeoPoint(104, 30), Collections.<String, Object>singletonMap("name", "a"));
        // The second record has no geometry, so the write below must handle a record that carries
        // none.
        add(source, null, Collections.<String, Object>singletonMap("name", "b"));
        FeatureSet set = new FeatureSet(new FieldInfos());
        set.fromRecordset(source.getRecordset(false, CursorType.STATIC));

        DatasetVector target = dataset("target");
        // Both records reach the target, so its count is 2; afterwards the set's first geometry
        // still has a non-zero handle, meaning writing did not release the set's own geometry.
        assertTrue(set.toRecordset(target.getRecordset(false, CursorType.DYNAMIC)));
        assertEquals(2, target.getRecordCount());
        set.moveFirst();
        assertNotEquals(0, InternalHandle.getHandle(set.getGeometry()));
    }

    @Test
    public void aFeatureSetWritesANewFieldToTheRecordItEdits() {
        DatasetVector source = dataset("source");
        add(source, new GeoPoint(104, 30), Collections.<String, Object>singletonMap("name", "a"));
        FeatureSet set = new FeatureSet(new FieldInfos());
        set.fromRecordset(source.getRecordset(false, CursorType.STATIC));

        // the target has records 1 and 2 and no field "name" yet
        DatasetVector target = dataset("target");
        // Dropping "name" from the target means toRecordset must add the field before it can write
        // the value.
        target.getFieldInfos().remove("name");
        add(target, new GeoPoint(100, 25), Collections.<String, Object>emptyMap());
        add(target, new GeoPoint(101, 26), Collections.<String, Object>emptyMap());
        assertTrue(set.toRecordset(target.getRecordset(false, CursorType.DYNAMIC)));
        // Exactly one target record ends up with name 'a', and its ID is 1, the first of the two
        // records already in the target.
        Recordset named = target.query("name = 'a'", CursorType.STATIC);
        assertEquals(1, named.getRecordCount());
        assertEquals(1, named.getID());
    }

    @Test
    public void aFeatureSetThatAddsAFieldLeavesTheCallersRecordsetOpen() {
        DatasetVector source = dataset("source");
        add(source, null, Collections.<String, Object>singletonMap("name", "a"));
        FeatureSet set = new FeatureSet(new FieldInfos());
        set.fromRecordset(source.getRecordset(false, CursorType.STATIC));

        DatasetVector target = dataset("target");
        target.getFieldInfos().remove("name");
        // The target recordset belongs to the caller; after toRecordset has added the missing
        // field, its handle must still be non-zero.
        Recordset recordset = target.getRecordset(false, CursorType.DYNAMIC);
        assertTrue(set.toRecordset(recordset));
        assertNotEquals(0, InternalHandle.getHandle(recordset));
    }
}
