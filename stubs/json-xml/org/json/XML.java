/*
 * Stand-in for org.json's XML class, which Android's org.json lacks: turns XML text into a JSONObject.
 * An element becomes a key; its attributes and child elements become the keys of its object, repeated
 * names collect into a JSONArray, text beside other keys goes under "content", an element holding only
 * text becomes that value and an empty element "". Values that read as booleans or numbers become them.
 */
package org.json;

import java.io.StringReader;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XML {

    private static final Pattern INTEGER = Pattern.compile("-?(0|[1-9]\\d{0,17})");
    private static final Pattern DECIMAL = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

    public static JSONObject toJSONObject(String string) throws JSONException {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(string)));
        } catch (Exception e) {
            throw new JSONException(String.valueOf(e.getMessage()));
        }
        Element root = document.getDocumentElement();
        JSONObject result = new JSONObject();
        result.put(root.getTagName(), value(root));
        return result;
    }

    private static Object value(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            object.accumulate(attribute.getNodeName(), stringToValue(attribute.getNodeValue()));
        }
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                object.accumulate(child.getNodeName(), value((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue().trim());
            }
        }
        if (text.length() > 0) {
            if (object.length() == 0) {
                return stringToValue(text.toString());
            }
            object.accumulate("content", stringToValue(text.toString()));
        }
        return object.length() == 0 ? "" : object;
    }

    private static Object stringToValue(String string) {
        if ("true".equalsIgnoreCase(string)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(string)) {
            return Boolean.FALSE;
        }
        if (INTEGER.matcher(string).matches()) {
            return Long.parseLong(string);
        }
        if (DECIMAL.matcher(string).matches()) {
            return Double.parseDouble(string);
        }
        return string;
    }
}
