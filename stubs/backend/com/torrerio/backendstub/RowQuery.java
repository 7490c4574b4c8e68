/*
 * Stand-in for the app's REST backend: answers a query over rows as the app's request classes
 * send it. Conditions come as "special" (oper plus queries of field/calc/value1, groups nested),
 * as "attfilter" (an SQL-like where text: and/or/not, brackets, = != <> > >= < <=, like, in,
 * between, is null), as "geofilter" (near a point within maxDistance kilometres) or "boxfilter"
 * (left, right, bottom, top); plain request fields that name a column filter by equality. A row without
 * the column a condition names doesn't match it (but for "is null"). Sorting
 * reads "order" ("Field desc, Other asc" or {"field": -1}); "group" totals rows by columns; paging reads page/size or
 * pageNo/pageSize (page from 1, size <= 0 means all).
 */
package com.torrerio.backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class RowQuery {

    /** Request fields that steer the query rather than name a column. */
    private static final Set<String> CONTROL = Set.of("page", "size", "pageNo", "pageSize", "order", "field",
            "dic", "dicName", "queryResult", "special", "attfilter", "geofilter", "boxfilter", "tableName",
            "module_id", "timeStamp", "format", "level");

    private RowQuery() {
    }

    /** Rows of the table that the request selects, sorted; paging is left to page(). */
    static List<JsonObject> select(List<JsonObject> rows, JsonObject request) {
        Predicate<JsonObject> test = row -> true;
        if (request.has("special") && request.get("special").isJsonObject()) {
            JsonObject special = request.getAsJsonObject("special");
            test = test.and(row -> group(row, special));
        }
        String attfilter = text(request.get("attfilter"));
        if (attfilter != null && !attfilter.trim().isEmpty()) {
            Where where = new Where(attfilter);
            test = test.and(where::matches);
        }
        if (request.has("geofilter") && request.get("geofilter").isJsonObject()) {
            JsonObject geo = request.getAsJsonObject("geofilter");
            double[] at = point(geo.get("geometry"));
            double max = geo.has("maxDistance") ? geo.get("maxDistance").getAsDouble() * 1000 : Double.MAX_VALUE;
            if (at != null) {
                test = test.and(row -> {
                    double[] p = rowPoint(row);
                    return p != null && metres(at, p) <= max;
                });
            }
        }
        if (request.has("boxfilter") && request.get("boxfilter").isJsonArray()) {
            JsonArray box = request.getAsJsonArray("boxfilter");
            if (box.size() == 4) {
                double l = box.get(0).getAsDouble(), r = box.get(1).getAsDouble();
                double b = box.get(2).getAsDouble(), t = box.get(3).getAsDouble();
                test = test.and(row -> {
                    double[] p = rowPoint(row);
                    return p != null && p[0] >= l && p[0] <= r && p[1] >= b && p[1] <= t;
                });
            }
        }
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (CONTROL.contains(e.getKey()) || !e.getValue().isJsonPrimitive() || e.getValue().getAsString().isEmpty()) {
                continue;
            }
            String key = e.getKey(), want = e.getValue().getAsString();
            // a plain field asks for rows whose column holds that value ("id" is also the row's "_id");
            // an adcode takes in the divisions under it (510000 the province, 510100 a city of it)
            String region = want.replaceAll("(00)+$", "");
            test = test.and(row -> {
                String column = key.equals("id") && !row.has("id") ? "_id" : key;
                String have = text(row.get(column));
                return have != null && (key.equals("adcode") ? have.startsWith(region) : want.equals(have));
            });
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        Comparator<JsonObject> order = order(request.get("order"));
        if (order != null) {
            out.sort(order);
        }
        return out;
    }

    /**
     * Rows grouped as a "group" asks: one row per value of the "by" columns (all rows one group without
     * them), holding those columns and each "sta" total ({"$sum": "$Column"} adds up a column, {"$sum": 1} counts the rows).
     */
    static List<JsonObject> grouped(List<JsonObject> rows, JsonObject group) {
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        JsonArray byColumns = group.has("by") && group.get("by").isJsonArray() ? group.getAsJsonArray("by") : new JsonArray();
        for (JsonObject row : rows) {
            JsonObject out = new JsonObject();
            for (JsonElement by : byColumns) {
                JsonElement v = row.get(by.getAsString());
                out.add(by.getAsString(), v == null ? com.google.gson.JsonNull.INSTANCE : v);
            }
            out = groups.computeIfAbsent(out.toString(), k -> com.google.gson.JsonParser.parseString(k).getAsJsonObject());
            for (Map.Entry<String, JsonElement> sta : group.getAsJsonObject("sta").entrySet()) {
                String sum = text(sta.getValue().getAsJsonObject().get("$sum"));
                JsonElement add = sum != null && sum.startsWith("$") ? row.get(sum.substring(1)) : new com.google.gson.JsonPrimitive(sum);
                long have = out.has(sta.getKey()) ? out.get(sta.getKey()).getAsLong() : 0;
                out.addProperty(sta.getKey(), have + (add == null || add.isJsonNull() ? 0 : add.getAsLong()));
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** The page the request asks for, or everything when it asks for no page. */
    static List<JsonObject> page(List<JsonObject> rows, JsonObject request) {
        int page = number(request, "page", number(request, "pageNo", 1));
        int size = number(request, "size", number(request, "pageSize", 0));
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static boolean asksForPage(JsonObject request) {
        return request.has("page") || request.has("pageNo") || request.has("size") || request.has("pageSize")
                || "Page".equals(text(request.get("queryResult")));
    }

    private static int number(JsonObject o, String key, int otherwise) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean group(JsonObject row, JsonObject group) {
        boolean or = "or".equalsIgnoreCase(text(group.get("oper")));
        JsonArray queries = group.has("queries") && group.get("queries").isJsonArray()
                ? group.getAsJsonArray("queries") : new JsonArray();
        if (queries.size() == 0) {
            return true;
        }
        for (JsonElement q : queries) {
            JsonObject query = q.getAsJsonObject();
            boolean hit = query.has("queries") && query.getAsJsonArray("queries").size() > 0
                    ? group(row, query)
                    : test(row.get(text(query.get("field"))), text(query.get("calc")),
                    text(query.get("value1")), text(query.get("value2")));
            if (or == hit) {
                return hit;
            }
        }
        return !or;
    }

    /** One condition: the row's value against value1 (and value2 for between); a row without the value matches only "is null". */
    static boolean test(JsonElement have, String calc, String value1, String value2) {
        String v = text(have);
        String c = calc == null ? "=" : calc.trim().toLowerCase();
        if (v == null) {
            return c.equals("is null");
        }
        switch (c) {
            case "like":
                return value1 != null && like(v, value1.contains("%") ? value1 : "%" + value1 + "%");
            case "not like":
                return value1 == null || !like(v, value1.contains("%") ? value1 : "%" + value1 + "%");
            case "in":
            case "not in":
                boolean in = false;
                for (String item : value1 == null ? new String[0] : value1.split(",")) {
                    in |= unquote(item.trim()).equals(v);
                }
                return c.equals("in") == in;
            case "between":
                return compare(v, value1) >= 0 && compare(v, value2) <= 0;
            case "is null":
                return v.isEmpty();
            case "is not null":
                return !v.isEmpty();
            case "!=":
            case "<>":
                return !equal(v, value1);
            case ">":
                return compare(v, value1) > 0;
            case ">=":
                return compare(v, value1) >= 0;
            case "<":
                return compare(v, value1) < 0;
            case "<=":
                return compare(v, value1) <= 0;
            default:
                return equal(v, value1);
        }
    }

    private static String unquote(String s) {
        return s.length() >= 2 && (s.startsWith("'") && s.endsWith("'") || s.startsWith("\"") && s.endsWith("\""))
                ? s.substring(1, s.length() - 1) : s;
    }

    private static boolean equal(String a, String b) {
        if (b == null) {
            return false;
        }
        return compare(a, b) == 0;
    }

    /** Numbers compare as numbers, anything else as text (dates written yyyy-MM-dd HH:mm:ss sort so). */
    static int compare(String a, String b) {
        if (b == null) {
            return a == null ? 0 : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder("(?s)");
        for (char ch : pattern.toCharArray()) {
            regex.append(ch == '%' ? ".*" : ch == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(ch)));
        }
        return value.matches(regex.toString());
    }

    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Comparator<JsonObject> order(JsonElement order) {
        List<String> fields = new ArrayList<>();
        List<Boolean> descending = new ArrayList<>();
        if (order != null && order.isJsonPrimitive()) {
            for (String part : order.getAsString().split(",")) {
                String[] words = part.trim().split("\\s+");
                if (!words[0].isEmpty()) {
                    fields.add(words[0]);
                    descending.add(words.length > 1 && words[1].equalsIgnoreCase("desc"));
                }
            }
        } else if (order != null && order.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : order.getAsJsonObject().entrySet()) {
                String way = text(e.getValue());
                fields.add(e.getKey());
                descending.add(way != null && (way.startsWith("-") || way.equalsIgnoreCase("desc")));
            }
        }
        if (fields.isEmpty()) {
            return null;
        }
        return (x, y) -> {
            for (int i = 0; i < fields.size(); i++) {
                String a = text(x.get(fields.get(i))), b = text(y.get(fields.get(i)));
                int c = a == null ? (b == null ? 0 : -1) : b == null ? 1 : compare(a, b);
                if (c != 0) {
                    return descending.get(i) ? -c : c;
                }
            }
            return 0;
        };
    }

    /** A GeoJSON point (or a shape's first position) as lon, lat. */
    static double[] point(JsonElement geometry) {
        if (geometry == null || !geometry.isJsonObject() || !geometry.getAsJsonObject().has("coordinates")) {
            return null;
        }
        JsonElement c = geometry.getAsJsonObject().get("coordinates");
        while (c.isJsonArray() && c.getAsJsonArray().size() > 0 && c.getAsJsonArray().get(0).isJsonArray()) {
            c = c.getAsJsonArray().get(0);
        }
        JsonArray a = c.getAsJsonArray();
        return a.size() < 2 ? null : new double[]{a.get(0).getAsDouble(), a.get(1).getAsDouble()};
    }

    static double[] rowPoint(JsonObject row) {
        double[] p = point(row.get("geometry"));
        if (p != null) {
            return p;
        }
        String[][] pairs = {{"longitude", "latitude"}, {"lon", "lat"}, {"x", "y"}, {"locationX", "locationY"}, {"X", "Y"}};
        for (String[] pair : pairs) {
            try {
                if (row.has(pair[0]) && row.has(pair[1])) {
                    return new double[]{row.get(pair[0]).getAsDouble(), row.get(pair[1]).getAsDouble()};
                }
            } catch (RuntimeException ignored) {
                // not numbers: try the next pair
            }
        }
        return null;
    }

    /** Great-circle distance in metres between two lon, lat points. */
    static double metres(double[] a, double[] b) {
        double f1 = Math.toRadians(a[1]), f2 = Math.toRadians(b[1]);
        double df = f2 - f1, dl = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(df / 2) * Math.sin(df / 2) + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The attfilter text, parsed by recursive descent and tested against each row. */
    static final class Where {
        private final List<String> tokens = new ArrayList<>();
        private final List<Boolean> quoted = new ArrayList<>();
        private int at;
        private boolean leftQuoted;
        private JsonObject row;

        Where(String text) {
            int i = 0;
            while (i < text.length()) {
                char ch = text.charAt(i);
                if (Character.isWhitespace(ch)) {
                    i++;
                } else if (ch == '\'' || ch == '"') {
                    StringBuilder s = new StringBuilder();
                    int j = i + 1;
                    while (j < text.length()) {
                        if (text.charAt(j) == ch && j + 1 < text.length() && text.charAt(j + 1) == ch) {
                            s.append(ch);
                            j += 2;
                        } else if (text.charAt(j) == ch) {
                            break;
                        } else {
                            s.append(text.charAt(j++));
                        }
                    }
                    add(s.toString(), true);
                    i = j + 1;
                } else if ("()," .indexOf(ch) >= 0) {
                    add(String.valueOf(ch), false);
                    i++;
                } else if ("=<>!".indexOf(ch) >= 0) {
                    int j = i + 1;
                    while (j < text.length() && "=<>".indexOf(text.charAt(j)) >= 0) {
                        j++;
                    }
                    add(text.substring(i, j), false);
                    i = j;
                } else {
                    int j = i;
                    while (j < text.length() && !Character.isWhitespace(text.charAt(j))
                            && "()',=<>!\"".indexOf(text.charAt(j)) < 0) {
                        j++;
                    }
                    add(text.substring(i, j), false);
                    i = j;
                }
            }
            // parse once now so that a malformed filter is refused before any row is tested
            row = new JsonObject();
            at = 0;
            expression();
            if (at != tokens.size()) {
                throw new IllegalArgumentException("attfilter: unexpected " + tokens.get(at));
            }
        }

        private void add(String token, boolean isQuoted) {
            tokens.add(token);
            quoted.add(isQuoted);
        }

        boolean matches(JsonObject candidate) {
            row = candidate;
            at = 0;
            return expression();
        }

        private boolean word(String w) {
            if (at < tokens.size() && !quoted.get(at) && tokens.get(at).equalsIgnoreCase(w)) {
                at++;
                return true;
            }
            return false;
        }

        private String next() {
            if (at >= tokens.size()) {
                throw new IllegalArgumentException("attfilter ends too soon");
            }
            return tokens.get(at++);
        }

        private boolean expression() {
            boolean v = conjunction();
            while (word("or")) {
                v |= conjunction();
            }
            return v;
        }

        private boolean conjunction() {
            boolean v = negation();
            while (word("and")) {
                v &= negation();
            }
            return v;
        }

        private boolean negation() {
            if (word("not")) {
                return !negation();
            }
            if (word("(")) {
                boolean v = expression();
                if (!word(")")) {
                    throw new IllegalArgumentException("attfilter: ) missing");
                }
                return v;
            }
            String left = operand();
            if (word("is")) {
                boolean not = word("not");
                if (!word("null")) {
                    throw new IllegalArgumentException("attfilter: null expected");
                }
                return test(row.get(left), not ? "is not null" : "is null", null, null);
            }
            boolean not = word("not");
            if (word("in")) {
                if (!word("(")) {
                    throw new IllegalArgumentException("attfilter: ( expected after in");
                }
                StringBuilder items = new StringBuilder();
                while (!word(")")) {
                    String item = value();
                    items.append(items.length() > 0 ? "," : "").append(item);
                    word(",");
                }
                return test(field(left), not ? "not in" : "in", items.toString(), null);
            }
            if (word("like")) {
                return test(field(left), not ? "not like" : "like", value(), null);
            }
            if (word("between")) {
                String low = value();
                word("and");
                return test(field(left), "between", low, value());
            }
            String op = next();
            if (word("null")) {
                // "X = null" / "X != null": the column is absent or empty (or not)
                return test(row.get(left), op.equals("=") ? "is null" : "is not null", null, null);
            }
            return test(field(left), op, value(), null);
        }

        private String operand() {
            leftQuoted = at < quoted.size() && quoted.get(at);
            return next();
        }

        /** The left side: a column of the row (none when the row lacks it), or a constant when quoted or a number. */
        private JsonElement field(String name) {
            JsonElement v = row.get(name);
            return v != null || !leftQuoted && !name.matches("-?[0-9.]+") ? v : new com.google.gson.JsonPrimitive(name);
        }

        /** The right side: a quoted text or number, or a bare word (a column when the row has one). */
        private String value() {
            boolean q = at < quoted.size() && quoted.get(at);
            String v = next();
            if (!q && row.has(v)) {
                return text(row.get(v));
            }
            return v;
        }
    }
}
