/*
 * JSON conversions through fastjson: an object to text, text to an object, a list or a map.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;
import java.util.Map;

public class FastJsonUtils {

    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * JSON数组转为List：文本为String，整数为Integer/Long，小数为Double(坐标等)，对象为JSONObject
     */
    @SuppressWarnings("unchecked")
    public static List<Object> jsonToList(String json) {
        return (List<Object>) JSON.parse(json, JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.getMask());
    }

    /**
     * The same list for Kotlin callers that name the element type, jsonToList<Double>(json); the
     * unused vararg only keeps it apart from the call above, which callers cast instead.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> jsonToList(String json, Class<?>... unused) {
        return (List<T>) (List<?>) jsonToList(json);
    }

    public static <T> List<T> jsonToArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static Map<String, Object> jsonToMap(String json) {
        return JSON.parseObject(json);
    }
}
