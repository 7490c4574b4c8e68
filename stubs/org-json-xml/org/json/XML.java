/*
 * Stand-in for org.json's XML class, which Android's org.json lacks (the served org.json jar would replace the
 * platform's JSON classes): turns XML text into a JSONObject. Each element becomes a key holding an object of its
 * attributes and children (repeated children become an array); text goes under "content", or is the value itself
 * when the element has nothing else. Numbers and booleans in text and attributes keep their type.
 */
package org.json;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XML {
    public static JSONObject toJSONObject(String xml) throws JSONException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            JSONObject out = new JSONObject();
            out.put(root.getTagName(), convert(root));
            return out;
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static Object convert(Element e) throws JSONException {
        JSONObject o = new JSONObject();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) o.put(attrs.item(i).getNodeName(), stringToValue(attrs.item(i).getNodeValue()));
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                String key = ((Element) n).getTagName();
                Object v = convert((Element) n);
                Object old = o.opt(key);
                if (old == null) o.put(key, v);
                else if (old instanceof JSONArray) ((JSONArray) old).put(v);
                else o.put(key, new JSONArray().put(old).put(v));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        String t = text.toString().trim();
        if (o.length() == 0) return t.isEmpty() ? "" : stringToValue(t);
        if (!t.isEmpty()) o.put("content", stringToValue(t));
        return o;
    }

    public static Object stringToValue(String s) {
        if ("true".equalsIgnoreCase(s)) return Boolean.TRUE;
        if ("false".equalsIgnoreCase(s)) return Boolean.FALSE;
        if (s.matches("-?\\d{1,18}")) return Long.valueOf(s);
        if (s.matches("-?\\d+\\.\\d+([eE][-+]?\\d+)?")) return Double.valueOf(s);
        return s;
    }
}
