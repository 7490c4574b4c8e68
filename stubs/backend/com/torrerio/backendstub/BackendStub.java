/*
 * Stand-in for the app's REST backend: a small server on the JDK's HTTP server, bound to
 * 127.0.0.1. start(port) / stop() run it inside a test (port 0 takes any free port; start returns
 * the port), main() runs it from the command line:
 *   java -cp target/classes:<gson jar> com.torrerio.backendstub.BackendStub [port] [seed.json]
 * It reads each request (query string, JSON, form or multipart body, access_token header or
 * parameter), lets Backend answer from what it holds, and writes the JSON envelope or the bytes
 * of a downloaded file. The app finds it through the system property sinfcloud.server.
 */
package com.torrerio.backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendStub {

    /** The seed read when none is given: the data file beside this source. */
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private static HttpServer server;
    private static Backend backend;

    private BackendStub() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default seed; returns the port. */
    public static synchronized int start(int port) throws IOException {
        return start(port, Files.readString(Path.of(DEFAULT_SEED), StandardCharsets.UTF_8));
    }

    /** Starts with the given seed (the JSON of a seed file); returns the port. */
    public static synchronized int start(int port, String seedJson) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int bound = s.getAddress().getPort();
        Backend b = new Backend(JsonParser.parseString(seedJson).getAsJsonObject(), "http://127.0.0.1:" + bound);
        s.createContext("/", exchange -> serve(b, exchange));
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.start();
        server = s;
        backend = b;
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            backend = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = Files.readString(Path.of(args.length > 1 ? args[1] : DEFAULT_SEED), StandardCharsets.UTF_8);
        int bound = start(port, seed);
        System.out.println("backend stand-in on 127.0.0.1:" + bound + " (set -Dsinfcloud.server=127.0.0.1:" + bound + ")");
    }

    private static void serve(Backend b, HttpExchange exchange) throws IOException {
        try {
            Backend.Call call = read(exchange);
            Backend.Answer answer;
            synchronized (b) {
                answer = b.answer(call);
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            if (answer.fileName != null) {
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + answer.fileName + "\"");
            }
            exchange.sendResponseHeaders(answer.status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.bytes);
            }
        } catch (RuntimeException e) {
            byte[] text = ("{\"code\":600,\"msg\":\"数据操作错误: " + e.getMessage().replace("\"", "'") + "\",\"data\":null}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        } finally {
            exchange.close();
        }
    }

    private static Backend.Call read(HttpExchange exchange) throws IOException {
        Backend.Call call = new Backend.Call();
        call.method = exchange.getRequestMethod().toUpperCase();
        call.path = exchange.getRequestURI().getRawPath();
        decodeForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            multipart(body, type, call);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                call.body = JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                call.params.put("body", text);
            }
        }
        call.token = exchange.getRequestHeaders().getFirst("access_token");
        if (call.token == null) {
            call.token = call.params.get("access_token");
        }
        if (call.token == null) {
            // the warning service's header
            call.token = exchange.getRequestHeaders().getFirst("token");
        }
        return call;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    /** Splits a multipart body into text fields (params) and files. */
    private static void multipart(byte[] body, String type, Backend.Call call) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        byte[] mark = ("--" + (semi < 0 ? boundary : boundary.substring(0, semi))).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> cuts = new ArrayList<>();
        for (int i = indexOf(body, mark, 0); i >= 0; i = indexOf(body, mark, i + mark.length)) {
            cuts.add(i);
        }
        for (int c = 0; c + 1 < cuts.size(); c++) {
            int start = cuts.get(c) + mark.length + 2;
            int end = cuts.get(c + 1) - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                continue;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headEnd + 4, Math.max(0, end - headEnd - 4));
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                Backend.Part part = new Backend.Part();
                part.field = name;
                part.name = fileName;
                part.bytes = content.toByteArray();
                call.files.add(part);
            } else if (name != null) {
                call.params.put(name, content.toString(StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        Map<String, String> found = new LinkedHashMap<>();
        for (String piece : head.split("[;\r\n]")) {
            int eq = piece.indexOf('=');
            if (eq > 0) {
                found.put(piece.substring(0, eq).trim(), piece.substring(eq + 1).trim().replace("\"", ""));
            }
        }
        return found.get(key);
    }

    private static int indexOf(byte[] data, byte[] mark, int from) {
        outer:
        for (int i = from; i <= data.length - mark.length; i++) {
            for (int j = 0; j < mark.length; j++) {
                if (data[i + j] != mark[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The code a phone sign-in would receive by SMS (the stand-in sends none), or null. */
    public static synchronized String captcha(String phone) {
        return backend == null ? null : backend.captchaFor(phone);
    }

    /** For tests and the start command: the body of a stored file, or null. */
    public static synchronized byte[] storedFile(String id) {
        return backend == null ? null : backend.fileBytes(id);
    }

    /** For tests: the rows the server now holds in a table, as JSON. */
    public static synchronized String rows(String table) {
        JsonElement rows = backend == null ? null : backend.tableJson(table);
        return rows == null ? null : rows.toString();
    }
}
