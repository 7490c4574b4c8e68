/*
 * Stand-in for the app's REST backend: what the server holds and how it answers. Seeded from a
 * JSON file (users, menus, id columns, dictionaries, tables, aliases of tables, lists, documents,
 * files), it signs users in (RSA key pair made at start; the password comes encrypted with its
 * public key), checks the access_token of later calls, and serves the paths by the kind of work:
 * reads (…/query, get…, find, …list, GET, the table service /sichuanApi) answer from the rows it
 * holds with the request's conditions, grouping, sorting and paging; posts save rows (with id, creator and
 * time); DELETE removes by id; multipart posts keep their files; …download… paths return them. The
 * graded-warning service (/SCDZZH, its own port there) answers its lists without the envelope.
 * The warning service (auth/login, warningEvent/…, its own address there) has accounts and tokens of its own.
 * The trial-licence query is a licence server's: it always refuses.
 */
package com.torrerio.backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

final class Backend {

    /** One request as the server read it. */
    static final class Call {
        String method;
        String path;
        String token;
        JsonElement body;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
    }

    /** One uploaded file. */
    static final class Part {
        String field;
        String name;
        byte[] bytes;
    }

    /** What goes back: status, content type, bytes (and a file name for downloads). */
    static final class Answer {
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        String fileName;
        byte[] bytes;
    }

    /** Resource type of the trial licence (FolderInitializationService asks for type "3"). */
    private static final String LICENCE_RESOURCE_TYPE = "3";
    private static final Pattern VERSIONED = Pattern.compile("^(?:v1/)?[A-Za-z]+/v1/v0/(.*)$");
    private static final Pattern WRITE_VERB = Pattern.compile("(?i)(set|update|upload|save).*");
    private static final Pattern READ_VERB = Pattern.compile("^(query\\w*|get\\w*|find\\w*|\\w*list|options|detail)$", Pattern.CASE_INSENSITIVE);

    private final String self;
    private final List<JsonObject> users = new ArrayList<>();
    private final JsonArray menus;
    private final JsonObject ids;
    private final JsonObject dictionaries;
    private final Map<String, JsonElement> tables = new HashMap<>();
    private final Map<String, JsonElement> documents = new HashMap<>();
    private final List<String> lists = new ArrayList<>();
    private final JsonObject aliases;
    private final Map<String, Part> files = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final java.util.Set<String> warningTokens = new java.util.HashSet<>();
    private final KeyPair keys;
    private final String keyId = UUID.randomUUID().toString();
    private final Random random = new Random();

    Backend(JsonObject seed, String self) {
        this.self = self;
        // "${server}" in the seed stands for this server's own address (download links)
        JsonObject data = JsonParser.parseString(seed.toString().replace("${server}", self)).getAsJsonObject();
        for (JsonElement u : array(data, "users")) {
            users.add(u.getAsJsonObject());
        }
        menus = array(data, "menus");
        ids = data.has("ids") ? data.getAsJsonObject("ids") : new JsonObject();
        dictionaries = data.has("dictionaries") ? data.getAsJsonObject("dictionaries") : new JsonObject();
        if (data.has("tables")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tables").entrySet()) {
                tables.put(e.getKey(), e.getValue());
            }
        }
        if (data.has("documents")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("documents").entrySet()) {
                documents.put(e.getKey(), e.getValue());
            }
        }
        array(data, "lists").forEach(e -> lists.add(e.getAsString()));
        aliases = data.has("aliases") ? data.getAsJsonObject("aliases") : new JsonObject();
        if (data.has("files")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("files").entrySet()) {
                JsonObject f = e.getValue().getAsJsonObject();
                Part part = new Part();
                part.name = f.get("name").getAsString();
                part.bytes = f.has("base64") ? Base64.getDecoder().decode(f.get("base64").getAsString())
                        : f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                files.put(e.getKey(), part);
            }
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    Answer answer(Call call) {
        String path = call.path.replaceAll("/{2,}", "/");
        if (path.contains("/sso/")) {
            return signIn(call, path.substring(path.indexOf("/sso/") + 5).replace("v1/v0/", ""));
        }
        String key = key(path);
        if (key.equals("geocoder")) {
            return Geocoder.answer(rowsOf("places"), call.params.get("postStr"));
        }
        if (key.equals("auth/login") || key.startsWith("warningEvent/")) {
            return warningService(call, key);
        }
        JsonObject user = tokens.get(call.token);
        boolean open = key.startsWith("resourceversion/") || key.contains("download") || key.startsWith("SCDZZH/");
        if (user == null && !open) {
            return call.token == null || call.token.isEmpty() ? fail(901, "用户未登录") : fail(904, "登录失效");
        }
        if (documents.containsKey(key)) {
            // answered as the service sends it (no envelope)
            Answer whole = new Answer();
            whole.bytes = document(documents.get(key), request(call)).toString().getBytes(StandardCharsets.UTF_8);
            return whole;
        }
        if (key.startsWith("SCDZZH/")) {
            // the graded-warning service (SCDZZH/<area>/<table>/list, no token): rows of the table the
            // request's fields select, bare, the map area's as a list, the others as {total, rows}; the day's
            // file ("filename", yyyyMMdd) is the newest held up to that day
            String[] parts = key.split("/");
            JsonArray rows = new JsonArray();
            JsonObject asked = request(call);
            if (asked.has("filename")) {
                asked.addProperty("filename", newestUpTo(rowsOf(parts[2]), "filename", RowQuery.text(asked.get("filename"))));
            }
            RowQuery.select(rowsOf(parts[2]), asked).forEach(rows::add);
            JsonObject paged = new JsonObject();
            paged.addProperty("total", rows.size());
            paged.add("rows", rows);
            Answer bare = new Answer();
            bare.bytes = (parts[1].equals("MapManage") ? rows : paged).toString().getBytes(StandardCharsets.UTF_8);
            return bare;
        }
        if (key.equals("userAuthRole/extendconf/curuser")) {
            return ok(user.get("roles"));
        }
        if (key.equals("userauth/mobile/systemtree")) {
            JsonObject tree = new JsonObject();
            tree.add("staff", user.get("staff"));
            tree.add("modules", menusFor(menus, user.getAsJsonArray("roles")));
            return ok(tree);
        }
        if (key.equals("staffinfo/staffphone")) {
            return ok(user.get("phone"));
        }
        if (key.startsWith("staffinfo")) {
            String number = key.substring("staffinfo".length()).replace("/", "");
            JsonObject staff = number.isEmpty() ? user : userBy("username", number);
            return staff == null ? fail(1113, "用户不存在！") : ok(staff.get("staff"));
        }
        if (key.equals("staffmanage/password/change")) {
            JsonObject body = request(call);
            JsonObject who = userBy("username", RowQuery.text(body.get("Staff_User")));
            if (who == null || !who.get("password").getAsString().equals(RowQuery.text(body.get("Staff_Password")))) {
                return fail(902, "账号不存在或密码错误");
            }
            who.addProperty("password", RowQuery.text(body.get("New_Pass")));
            return ok(JsonNull.INSTANCE);
        }
        if (key.equals("umeng/config/save")) {
            // the push service keeps the user's device binding and marks success with code 1, which the app checks
            return envelope(1, "成功", save("umeng", request(call), user));
        }
        if (key.equals("announcement/find")) {
            // the announcement service: one page of the notices read or unread (ISREAD 1 or 0), and how many are unread
            JsonObject body = request(call);
            String isRead = RowQuery.text(body.get("ISREAD"));
            List<JsonObject> asked = new ArrayList<>();
            int unread = 0;
            for (JsonObject row : rowsOf("announcement")) {
                String state = RowQuery.text(row.get("isRead"));
                unread += "0".equals(state) ? 1 : 0;
                if (state != null && state.equals(isRead)) {
                    asked.add(row);
                }
            }
            JsonObject paging = new JsonObject();
            paging.add("page", body.get("PAGE"));
            paging.add("size", body.get("SIZE"));
            JsonArray notices = new JsonArray();
            RowQuery.page(asked, paging).forEach(notices::add);
            JsonObject data = new JsonObject();
            data.add("DATA", notices);
            data.addProperty("NOTREAD", unread);
            return ok(data);
        }
        if (!call.files.isEmpty() && call.params.containsKey("entity")) {
            // a form saved with its zip (…/uploadzipandsave): the zip goes to the file centre, the form is kept as one saved without a zip
            upload(call, key, user);
            return ok(save(key.split("/")[0], request(call), user));
        }
        if (!call.files.isEmpty()) {
            return upload(call, key, user);
        }
        if (key.contains("download")) {
            return download(call, key);
        }
        String[] segments = key.split("/");
        String last = segments[segments.length - 1];
        if (call.method.equals("DELETE")) {
            // the message the server gives a deletion, which the app checks
            return envelope(0, "删除成功", new JsonPrimitive(delete(segments[0], last)));
        }
        JsonObject request = request(call);
        if (key.startsWith("resourceversion/") && asks(request, "ResourceType", LICENCE_RESOURCE_TYPE)) {
            // a licence server: the trial licence is never handed out
            return fail(910, "无访问权限: 试用许可不予发放");
        }
        if (key.equals("discriminateresult/approve") || key.equals("discriminateresult/turndown")) {
            return ok(audit(last.equals("approve"), request, user));
        }
        if (key.equals("discriminateresult/queryresultbyids")) {
            // a package's hazards: the results of the status asked for whose ids the comma-joined "ids" holds
            List<String> asked = List.of(String.valueOf(RowQuery.text(request.remove("ids"))).split(","));
            JsonArray found = new JsonArray();
            RowQuery.select(rowsOf(segments[0]), request).stream().filter(r -> asked.contains(idOf(segments[0], r))).forEach(found::add);
            return ok(found);
        }
        if (key.equals("discriminateresult/getallgeojson")) {
            // the results as map points {"POINT": [...]}, one a result, with a "filter" only those whose text fields hold it:
            // the hazard number is the result's decode, the recognition time its creater, the point's status its status
            String filter = RowQuery.text(request.get("filter"));
            String[][] columns = {{"hazardnum", "decode"}, {"concrete_address", "concrete_address"}, {"outdoor_checktype", "outdoor_checktype"},
                    {"recognition_time", "creater"}, {"currentpoint_status", "status"}, {"x", "x"}, {"y", "y"}};
            JsonArray points = new JsonArray();
            for (JsonObject row : rowsOf(segments[0])) {
                if (filter == null || row.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive()
                        && e.getValue().getAsJsonPrimitive().isString() && e.getValue().getAsString().contains(filter))) {
                    JsonObject point = new JsonObject();
                    for (String[] c : columns) {
                        if (row.has(c[1])) {
                            point.add(c[0], row.get(c[1]));
                        }
                    }
                    points.add(point);
                }
            }
            JsonObject geojson = new JsonObject();
            geojson.add("POINT", points);
            return ok(geojson);
        }
        if (key.equals("discriminateresult/getshowtemplate")) {
            // a result's display template: the seed's sections, each item holding the value of the column its
            // formFiledName names in the result of the id asked for (no template for an unknown id)
            List<JsonObject> found = RowQuery.select(rowsOf(segments[0]), request);
            if (found.size() != 1) {
                return ok(JsonNull.INSTANCE);
            }
            JsonObject shown = tables.get(key).deepCopy().getAsJsonObject();
            shown.entrySet().forEach(section -> section.getValue().getAsJsonArray().forEach(item -> item.getAsJsonObject().addProperty("formItemValueDefault",
                    RowQuery.text(found.get(0).get(item.getAsJsonObject().get("formFiledName").getAsString())))));
            return ok(shown);
        }
        if (key.equals("mapcluster")) {
            // the map's clusters: the rows of the table named whose point lies in mapExtent [left, right, bottom, top]
            // (anywhere without it), one cluster a value of the level's column, with the "sta" totals and the mean of their points
            String level = RowQuery.text(request.get("level"));
            JsonObject where = new JsonObject();
            where.add("boxfilter", request.has("mapExtent") ? request.get("mapExtent") : JsonParser.parseString("[-180, 180, -90, 90]"));
            List<JsonObject> found = RowQuery.select(rowsOf(RowQuery.text(request.get("tableName"))), where);
            JsonObject group = new JsonObject();
            group.add("by", new JsonArray());
            group.getAsJsonArray("by").add(level);
            group.add("sta", request.get("sta"));
            JsonArray clusters = new JsonArray();
            for (JsonObject cluster : RowQuery.grouped(found, group)) {
                double[] sum = new double[3];
                found.stream().filter(r -> java.util.Objects.equals(RowQuery.text(r.get(level)), RowQuery.text(cluster.get(level))))
                        .map(RowQuery::rowPoint).forEach(p -> {
                            sum[0] += p[0];
                            sum[1] += p[1];
                            sum[2]++;
                        });
                JsonObject point = new JsonObject();
                point.addProperty("type", "Point");
                point.add("coordinates", new JsonArray());
                point.getAsJsonArray("coordinates").add(sum[0] / sum[2]);
                point.getAsJsonArray("coordinates").add(sum[1] / sum[2]);
                cluster.add("geometry", point);
                clusters.add(cluster);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", clusters.size());
            data.add("rows", clusters);
            return ok(data);
        }
        // service paths (…/v1/v0/…) post to an entity to save it; the table service (/sichuanApi) reads
        // unless it sets, updates, saves or uploads
        boolean versioned = VERSIONED.matcher(path.replaceFirst("^/api/", "").replaceFirst("^/", "")).matches();
        boolean read = READ_VERB.matcher(last).matches() || call.method.equals("GET")
                || (versioned ? segments.length > 1 && tables.containsKey(key) : !WRITE_VERB.matcher(last).matches())
                || segments.length > 1 && rowsOf(segments[0]).stream().anyMatch(r -> idOf(segments[0], r).equals(last));
        if (read) {
            return read(key, segments, last, request, !versioned && !lists.contains(key));
        }
        JsonElement saved = save(segments[0], call.body != null && call.body.isJsonArray() ? call.body : request, user);
        // the message service (message/…) answers a write with msg "OK", which the app checks
        return segments[0].equals("message") ? envelope(0, "OK", saved) : ok(saved);
    }

    /**
     * The warning service: auth/login signs in an account of the table warningServiceUsers (the password
     * comes AES-encrypted with the key sent beside it) and hands out a token; warningEvent/warningEvents
     * answers that token with a page {records, total} of the table warningEvents chosen by the request's
     * queryParams (areaCode an adcode prefix, startTime, warningCode and warningStatus lists, isRain).
     * A refusal is HTTP 401.
     */
    private Answer warningService(Call call, String key) {
        JsonObject body = request(call);
        Answer refused = fail(401, "认证失败");
        refused.status = 401;
        if (key.equals("auth/login")) {
            String password;
            try {
                Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                        RowQuery.text(body.get("key")).getBytes(StandardCharsets.UTF_8), "AES"));
                password = new String(aes.doFinal(Base64.getDecoder().decode(RowQuery.text(body.get("password")))), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | RuntimeException e) {
                return refused;
            }
            for (JsonObject account : rowsOf("warningServiceUsers")) {
                if (account.get("username").equals(body.get("username")) && account.get("password").getAsString().equals(password)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                    warningTokens.add(data.get("token").getAsString());
                    return ok(data);
                }
            }
            return refused;
        }
        if (!warningTokens.contains(call.token)) {
            return refused;
        }
        JsonObject asked = body.has("queryParams") && body.get("queryParams").isJsonObject() ? body.getAsJsonObject("queryParams") : new JsonObject();
        String[][] conditions = {{"areaCode", "like", "areaCode"}, {"startTime", ">=", "warningTime"},
                {"warningCode", "in", "warningCode"}, {"warningStatus", "in", "warningEventStatus"}, {"isRain", "=", "isRain"}};
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rowsOf("warningEvents")) {
            boolean chosen = true;
            for (String[] c : conditions) {
                String want = RowQuery.text(asked.get(c[0]));
                if (want != null && !want.isEmpty()) {
                    chosen &= RowQuery.test(row.get(c[2]), c[1], c[1].equals("like") ? want.replaceAll("(00)+$", "") + "%" : want, null);
                }
            }
            if (chosen) {
                found.add(row);
            }
        }
        JsonObject paging = new JsonObject();
        paging.add("page", body.get("currentPage"));
        paging.add("size", body.get("pageSize"));
        paging.addProperty("order", "warningLatestTime desc");
        JsonArray records = new JsonArray();
        RowQuery.page(RowQuery.select(found, paging), paging).forEach(records::add);
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", found.size());
        return ok(data);
    }

    /**
     * A document as the request asks for it. Where its areas (features, or those of jsonData) carry their day
     * ("date"), it holds the areas of the request's division ("adcode", with the divisions under it) on the day
     * asked for ("realTime" or "forecastTime", yyyy-MM-dd): the newest day held up to that one ("latest" the newest
     * held); other documents are whole.
     */
    private static JsonElement document(JsonElement held, JsonObject request) {
        JsonElement out = held.deepCopy();
        JsonObject map = !out.isJsonObject() ? new JsonObject()
                : out.getAsJsonObject().has("jsonData") ? out.getAsJsonObject().getAsJsonObject("jsonData") : out.getAsJsonObject();
        List<JsonObject> areas = new ArrayList<>();
        array(map, "features").forEach(f -> areas.add(f.getAsJsonObject().getAsJsonObject("properties")));
        if (areas.stream().noneMatch(a -> a.has("date"))) {
            return held;
        }
        String asked = RowQuery.text(request.has("realTime") ? request.get("realTime") : request.get("forecastTime"));
        JsonObject where = new JsonObject();
        where.addProperty("date", newestUpTo(areas, "date", asked != null && asked.matches("\\d{4}-\\d{2}-\\d{2}") ? asked : null));
        where.add("adcode", request.has("adcode") ? request.get("adcode") : JsonNull.INSTANCE);
        List<JsonObject> found = RowQuery.select(areas, where);
        JsonArray kept = new JsonArray();
        array(map, "features").forEach(f -> {
            if (found.contains(f.getAsJsonObject().getAsJsonObject("properties"))) {
                kept.add(f);
            }
        });
        map.add("features", kept);
        return out;
    }

    /** The newest value of the column that the rows hold up to the one asked for (any, when none is asked for). */
    private static String newestUpTo(List<JsonObject> rows, String column, String asked) {
        return rows.stream().map(r -> RowQuery.text(r.get(column)))
                .filter(v -> v != null && (asked == null || v.compareTo(asked) <= 0)).max(String::compareTo).orElse(asked);
    }

    /** The path without /api, /sichuanApi and the service/version part: "enterprise/query", "meteo/forecast". */
    private static String key(String path) {
        String p = path.replaceFirst("^/api(?=/)", "").replaceFirst("^/sichuanApi(?=/)", "").replaceFirst("^/", "");
        Matcher m = VERSIONED.matcher(p);
        return (m.matches() ? m.group(1) : p).replaceAll("/$", "");
    }

    /** The JSON body as an object, with the query and form parameters added where it has none. */
    private static JsonObject request(Call call) {
        JsonObject request = call.body != null && call.body.isJsonObject() ? call.body.getAsJsonObject().deepCopy() : new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (!request.has(e.getKey())) {
                request.addProperty(e.getKey(), e.getValue());
            }
        }
        return request;
    }

    private Answer signIn(Call call, String step) {
        JsonObject body = request(call);
        switch (step) {
            case "publicKey": {
                JsonObject key = new JsonObject();
                key.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                key.addProperty("id", keyId);
                return ok(key);
            }
            case "login": {
                if (!keyId.equals(call.params.get("keyid"))) {
                    return fail(900, "登录验证服务内部错误");
                }
                JsonObject user = userBy("username", RowQuery.text(body.get("username")));
                String password = decrypt(RowQuery.text(body.get("password")));
                if (user == null || !user.get("password").getAsString().equals(password)) {
                    return fail(902, "账号不存在或密码错误");
                }
                JsonObject data = new JsonObject();
                data.addProperty("tenantID", "");
                data.addProperty("token", newToken(user));
                return ok(data);
            }
            case "mobile/captcha": {
                String phone = RowQuery.text(body.get("mobile"));
                if (userBy("phone", phone) == null) {
                    return fail(1114, "用户未绑定手机号！");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(phone, code);
                // no SMS here: the code the user would receive is written to the log
                System.out.println("backend stand-in: captcha for " + phone + " is " + code);
                return ok(JsonNull.INSTANCE);
            }
            case "mobile/login": {
                String phone = RowQuery.text(body.get("mobile"));
                String sent = captchas.get(phone);
                if (sent == null) {
                    return fail(1121, "请先获取验证码！");
                }
                if (!sent.equals(RowQuery.text(body.get("captcha")))) {
                    return fail(1122, "验证码错误，请确认！");
                }
                captchas.remove(phone);
                JsonObject data = new JsonObject();
                data.addProperty("token", newToken(userBy("phone", phone)));
                data.addProperty("hasBind", true);
                return ok(data);
            }
            case "mobile/verify":
                return tokens.containsKey(call.token) ? ok(new JsonPrimitive(call.token)) : fail(904, "登录失效");
            case "logout":
                tokens.remove(call.token);
                return ok(JsonNull.INSTANCE);
            default: {
                // version/mobile/update: the newest version the seed holds under that name
                JsonObject order = new JsonObject();
                order.addProperty("order", "versionCode desc");
                List<JsonObject> rows = RowQuery.select(rowsOf(step), order);
                return ok(rows.isEmpty() ? JsonNull.INSTANCE : rows.get(0));
            }
        }
    }

    String captchaFor(String phone) {
        return captchas.get(phone);
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private JsonObject userBy(String field, String value) {
        for (JsonObject u : users) {
            if (value != null && value.equals(RowQuery.text(u.get(field)))) {
                return u;
            }
        }
        return null;
    }

    /** The menu tree less the nodes whose "Roles" share no code with the user's roles. */
    private static JsonArray menusFor(JsonArray nodes, JsonArray roles) {
        JsonArray out = new JsonArray();
        for (JsonElement n : nodes) {
            JsonObject node = n.getAsJsonObject();
            if (node.has("Roles") && node.getAsJsonArray("Roles").asList().stream().noneMatch(roles::contains)) {
                continue;
            }
            JsonObject copy = node.deepCopy();
            copy.remove("Roles");
            if (node.has("children")) {
                copy.add("children", menusFor(node.getAsJsonArray("children"), roles));
            }
            out.add(copy);
        }
        return out;
    }

    /** Does one of the request's special conditions ask for field = value? */
    private static boolean asks(JsonObject request, String field, String value) {
        JsonElement special = request.get("special");
        if (special == null || !special.isJsonObject()) {
            return false;
        }
        for (JsonElement q : array(special.getAsJsonObject(), "queries")) {
            JsonObject query = q.getAsJsonObject();
            if (field.equals(RowQuery.text(query.get("field"))) && value.equals(RowQuery.text(query.get("value1")))) {
                return true;
            }
        }
        return false;
    }

    /** Answers a read; the table service (paged) answers {count, total, rows} even when no page is asked for. */
    private Answer read(String key, String[] segments, String last, JsonObject request, boolean paged) {
        String tableName = RowQuery.text(request.get("tableName"));
        JsonElement held = tables.get(key);
        if (held != null && held.isJsonObject()) {
            // a document keyed by a request value (schema?tableName=x), or one document
            for (Map.Entry<String, JsonElement> e : request.entrySet()) {
                String v = RowQuery.text(e.getValue());
                if (v != null && held.getAsJsonObject().has(v)) {
                    return ok(held.getAsJsonObject().get(v));
                }
            }
            return ok(held);
        }
        // a statistics query (group) on a path that holds rows of its own counts the table it names
        // when those rows lack the columns it groups by (or it groups by none) and that table has rows
        boolean namedCount = request.has("group") && request.get("group").isJsonObject() && tableName != null
                && held != null && held.isJsonArray() && !rowsOf(tableName).isEmpty() && !heldGroupsBy(held, request.getAsJsonObject("group"));
        String table = held != null && !namedCount ? key : tableName != null ? tableName
                : aliases.has(key) ? aliases.get(key).getAsString() : segments[0];
        List<JsonObject> rows = rowsOf(table);
        if (!paged && held == null && tableName == null && !aliases.has(key) && segments.length > 1
                && !READ_VERB.matcher(last).matches()) {
            // a row by id in the path (enterprise/{id}), or rows holding that value (tagex/getTag/{staffId})
            for (JsonObject row : rows) {
                if (idOf(table, row).equals(last)) {
                    return ok(row);
                }
            }
            JsonArray holding = new JsonArray();
            for (JsonObject row : rows) {
                if (row.entrySet().stream().anyMatch(e -> last.equals(RowQuery.text(e.getValue())))) {
                    holding.add(row);
                }
            }
            return ok(holding);
        }
        List<JsonObject> found = RowQuery.select(rows, request);
        if (request.has("group") && request.get("group").isJsonObject()) {
            found = RowQuery.grouped(found, request.getAsJsonObject("group"));
        }
        List<JsonObject> page = shape(RowQuery.page(found, request), request);
        if (last.matches("(?i).*(info|detail|template)")) {
            return ok(page.isEmpty() ? JsonNull.INSTANCE : page.get(0));
        }
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        // a list when asked for ("List"), when the seed lists the path, or when no page is asked for, except from the table service
        if ("List".equals(RowQuery.text(request.get("queryResult"))) || lists.contains(key) || !paged && !RowQuery.asksForPage(request)) {
            return ok(list);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("total", found.size());
        data.add("rows", list);
        return ok(data);
    }

    /** Do the held rows have a column the group's "by" names? */
    private static boolean heldGroupsBy(JsonElement held, JsonObject group) {
        if (!group.has("by") || !group.get("by").isJsonArray() || held.getAsJsonArray().size() == 0) {
            return false;
        }
        JsonObject first = held.getAsJsonArray().get(0).getAsJsonObject();
        for (JsonElement by : group.getAsJsonArray("by")) {
            if (first.has(by.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the columns "field" names and adds the dictionary names "dicName" asks for ("X as Y"). */
    private List<JsonObject> shape(List<JsonObject> rows, JsonObject request) {
        List<String> fields = new ArrayList<>();
        JsonElement field = request.get("field");
        if (field != null && field.isJsonArray()) {
            field.getAsJsonArray().forEach(f -> fields.add(f.getAsString()));
        } else if (field != null && field.isJsonPrimitive()) {
            for (String f : field.getAsString().split(",")) {
                if (!f.isBlank()) {
                    fields.add(f.trim());
                }
            }
        }
        String dicName = RowQuery.text(request.get("dicName"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject r = new JsonObject();
            if (fields.isEmpty()) {
                r = row.deepCopy();
            } else {
                // the document store's key comes with every row, as the server sends it
                if (row.has("_id")) {
                    r.add("_id", row.get("_id").deepCopy());
                }
                for (String f : fields) {
                    if (row.has(f)) {
                        r.add(f, row.get(f).deepCopy());
                    }
                }
            }
            if (dicName != null) {
                for (String pair : dicName.split(",")) {
                    String[] words = pair.trim().split("\\s+(?i:as)\\s+");
                    if (words.length == 2 && row.has(words[0])) {
                        String value = RowQuery.text(row.get(words[0]));
                        JsonObject dic = dictionaries.has(words[0]) ? dictionaries.getAsJsonObject(words[0]) : new JsonObject();
                        r.addProperty(words[1], dic.has(value) ? dic.get(value).getAsString() : value);
                    }
                }
            }
            out.add(r);
        }
        return out;
    }

    private List<JsonObject> rowsOf(String table) {
        JsonElement held = tables.get(table);
        List<JsonObject> rows = new ArrayList<>();
        if (held != null && held.isJsonArray()) {
            for (JsonElement e : held.getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private String idColumn(String table) {
        return ids.has(table) ? ids.get(table).getAsString() : "_id";
    }

    private String idOf(String table, JsonObject row) {
        String id = RowQuery.text(row.get(idColumn(table)));
        return id == null ? "" : id;
    }

    /** Inserts a row (or each row of an array), or updates the row with the same id. */
    private JsonElement save(String table, JsonElement posted, JsonObject user) {
        if (posted.isJsonArray()) {
            JsonArray saved = new JsonArray();
            for (JsonElement e : posted.getAsJsonArray()) {
                saved.add(save(table, e, user));
            }
            return saved;
        }
        JsonObject row = posted.getAsJsonObject().deepCopy();
        for (String control : new String[]{"timeStamp", "module_id", "format", "keyid", "access_token"}) {
            row.remove(control);
        }
        JsonArray held = tables.computeIfAbsent(table, t -> new JsonArray()).getAsJsonArray();
        String id = idOf(table, row);
        for (JsonElement e : held) {
            if (!id.isEmpty() && id.equals(idOf(table, e.getAsJsonObject()))) {
                for (Map.Entry<String, JsonElement> f : row.entrySet()) {
                    e.getAsJsonObject().add(f.getKey(), f.getValue());
                }
                e.getAsJsonObject().addProperty("ModifyTime", now());
                return e;
            }
        }
        if (id.isEmpty()) {
            row.addProperty(idColumn(table), UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject staff = user == null ? null : user.getAsJsonObject("staff");
        String[][] defaults = {{"StaffId", "Staff_ID"}, {"StaffName", "Staff_Name"}, {"CreatePerson", "Staff_Name"}};
        for (String[] d : defaults) {
            if (!row.has(d[0]) && staff != null && staff.has(d[1])) {
                row.add(d[0], staff.get(d[1]));
            }
        }
        if (!row.has("CreateTime")) {
            row.addProperty("CreateTime", now());
        }
        if (!row.has("CreateDate")) {
            row.addProperty("CreateDate", now());
        }
        held.add(row);
        return row;
    }

    /**
     * An audit of a hazard (discriminateresult/approve or turndown): its result takes the fields posted and the
     * status 已完成 or 已驳回, its entry in each package moves to that status's group (with the level a rejection
     * sends it back to), and the opinion goes to the audit log (discriminateexaminelogsinfo).
     */
    private JsonElement audit(boolean approve, JsonObject request, JsonObject user) {
        String id = RowQuery.text(request.get("id"));
        String status = approve ? "已完成" : "已驳回";
        for (JsonObject job : rowsOf("discriminatejobsinfo")) {
            JsonObject maps = job.has("maps") && job.get("maps").isJsonObject() ? job.getAsJsonObject("maps") : new JsonObject();
            JsonArray moved = new JsonArray();
            for (Map.Entry<String, JsonElement> group : maps.entrySet()) {
                JsonArray entries = group.getValue().getAsJsonArray();
                for (int i = entries.size() - 1; i >= 0; i--) {
                    if (id != null && id.equals(RowQuery.text(entries.get(i).getAsJsonObject().get("dangepoint_relationid")))) {
                        moved.add(entries.remove(i));
                    }
                }
            }
            for (JsonElement entry : moved) {
                entry.getAsJsonObject().addProperty("status", status);
                entry.getAsJsonObject().addProperty("examine_time", now());
                if (RowQuery.text(request.get("level")) != null) {
                    entry.getAsJsonObject().add("level", request.get("level"));
                }
                if (!maps.has(status)) {
                    maps.add(status, new JsonArray());
                }
                maps.getAsJsonArray(status).add(entry);
            }
        }
        if (request.has("discriminateexaminelogsinfo") && request.get("discriminateexaminelogsinfo").isJsonObject()) {
            save("discriminateexaminelogsinfo", request.getAsJsonObject("discriminateexaminelogsinfo"), user);
        }
        JsonObject result = request.has("discriminateresult") && request.get("discriminateresult").isJsonObject()
                ? request.getAsJsonObject("discriminateresult") : new JsonObject();
        result.addProperty(idColumn("discriminateresult"), id);
        result.addProperty("status", status);
        result.addProperty("currentUserStatus", status);
        result.addProperty("isturndown", approve ? 0 : 1);
        return save("discriminateresult", result, user);
    }

    private int delete(String table, String id) {
        JsonElement held = tables.get(table);
        int removed = 0;
        if (held != null && held.isJsonArray()) {
            for (int i = held.getAsJsonArray().size() - 1; i >= 0; i--) {
                if (idOf(table, held.getAsJsonArray().get(i).getAsJsonObject()).equals(id)) {
                    held.getAsJsonArray().remove(i);
                    removed++;
                }
            }
        }
        return removed;
    }

    /** Keeps each uploaded file and records it in the file centre (table filerecord). */
    private Answer upload(Call call, String key, JsonObject user) {
        JsonArray records = new JsonArray();
        for (Part part : call.files) {
            String id = UUID.randomUUID().toString().replace("-", "");
            files.put(id, part);
            JsonObject record = new JsonObject();
            record.addProperty(idColumn("filerecord"), id);
            record.addProperty("FileName", part.name);
            record.addProperty("FileSize", part.bytes.length);
            record.addProperty("UploadPath", key);
            record.addProperty("DownLoadPath", self + "/download/" + id);
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                record.addProperty(p.getKey(), p.getValue());
            }
            records.add(save("filerecord", record, user));
        }
        // the file service answers an upload with msg "OK", which the app checks
        return envelope(0, "OK", records.size() == 1 ? records.get(0) : records);
    }

    private Answer download(Call call, String key) {
        String id = call.params.getOrDefault("fileRecordId", key.substring(key.lastIndexOf('/') + 1));
        Part part = files.get(id);
        if (part == null) {
            Answer missing = fail(600, "文件不存在");
            missing.status = 404;
            return missing;
        }
        Answer answer = new Answer();
        answer.contentType = "application/octet-stream";
        answer.fileName = part.name;
        answer.bytes = part.bytes;
        return answer;
    }

    byte[] fileBytes(String id) {
        Part part = files.get(id);
        return part == null ? null : part.bytes;
    }

    JsonElement tableJson(String table) {
        return tables.get(table);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Answer ok(JsonElement data) {
        return envelope(0, "成功", data);
    }

    private static Answer fail(int code, String msg) {
        return envelope(code, msg, JsonNull.INSTANCE);
    }

    private static Answer envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        Answer a = new Answer();
        a.bytes = o.toString().getBytes(StandardCharsets.UTF_8);
        return a;
    }
}
