/* Stand-in for the GIS SDK: evaluates a query's attribute filter (SQL WHERE subset) against one record. */
package com.torrerio.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the filter into tokens, rejecting leftover text, then for each record parses them by
 * precedence: OR, AND, NOT, one comparison. Both sides of AND and OR are always evaluated, so
 * every token is consumed. Words are field values (upper-case keys), null, numbers or themselves;
 * comparisons are numeric where both sides parse, else textual. matches is synchronized because
 * pos and record are shared across calls.
 */
final class AttributeFilter {
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:('(?:[^']|'')*')|(\"[^\"]*\")|(<>|!=|>=|<=|=|<|>|\\(|\\)|,)|([^\\s()=<>!,']+))");
    private final List<String> tokens = new ArrayList<>();
    private int pos;
    private Map<String, Object> record;

    AttributeFilter(String filter) {
        Matcher m = TOKEN.matcher(filter);
        int at = 0;
        while (at < filter.length() && m.find(at) && m.start() == at) {
            tokens.add(m.group().trim());
            at = m.end();
        }
        if (filter.substring(at).trim().length() > 0) throw new IllegalArgumentException("bad filter: " + filter);
    }

    /** True when the record (field name, upper case, to value) passes the filter. */
    synchronized boolean matches(Map<String, Object> record) {
        this.record = record;
        pos = 0;
        boolean r = or();
        if (pos != tokens.size()) throw new IllegalArgumentException("bad filter near " + tokens.get(pos));
        return r;
    }

    private String peek() { return pos < tokens.size() ? tokens.get(pos) : ""; }
    private String next() { return tokens.get(pos++); }

    private boolean or() {
        boolean r = and();
        while (peek().equalsIgnoreCase("or")) { next(); r = and() | r; }
        return r;
    }

    private boolean and() {
        boolean r = not();
        while (peek().equalsIgnoreCase("and")) { next(); r = not() & r; }
        return r;
    }

    private boolean not() {
        if (peek().equalsIgnoreCase("not")) { next(); return !not(); }
        if (peek().equals("(")) {
            next();
            boolean r = or();
            next();
            return r;
        }
        Object left = value(next());
        String op = next().toLowerCase();
        boolean negate = false;
        if (op.equals("not")) { negate = true; op = next().toLowerCase(); }
        boolean r;
        if (op.equals("is")) {
            if (peek().equalsIgnoreCase("not")) { next(); negate = !negate; }
            next();
            r = left == null;
        } else if (op.equals("in")) {
            next();
            r = false;
            while (!peek().equals(")")) {
                String t = next();
                if (!t.equals(",")) r |= compare(left, value(t)) == 0;
            }
            next();
        } else if (op.equals("like")) {
            String p = String.valueOf(value(next()));
            r = left != null && String.valueOf(left).matches(Pattern.quote(p).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
        } else {
            Integer c = compare(left, value(next()));
            r = c != null && (op.equals("=") ? c == 0 : op.equals("<>") || op.equals("!=") ? c != 0
                    : op.equals(">") ? c > 0 : op.equals("<") ? c < 0 : op.equals(">=") ? c >= 0 : c <= 0);
        }
        return r != negate;
    }

    /** A quoted text, a number, a field's value, or the bare word itself. */
    private Object value(String t) {
        if (t.startsWith("'")) return t.substring(1, t.length() - 1).replace("''", "'");
        if (t.startsWith("\"")) t = t.substring(1, t.length() - 1);
        String key = t.toUpperCase();
        if (record.containsKey(key)) return record.get(key);
        if (t.equalsIgnoreCase("null")) return null;
        try {
            return Double.valueOf(t);
        } catch (NumberFormatException e) {
            return t;
        }
    }

    private static Integer compare(Object a, Object b) {
        if (a == null || b == null) return null;
        if (a instanceof Boolean) a = (Boolean) a ? 1 : 0;
        if (b instanceof Boolean) b = (Boolean) b ? 1 : 0;
        try {
            double x = a instanceof Number ? ((Number) a).doubleValue() : Double.parseDouble(a.toString().trim());
            double y = b instanceof Number ? ((Number) b).doubleValue() : Double.parseDouble(b.toString().trim());
            return Double.compare(x, y);
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }
}
