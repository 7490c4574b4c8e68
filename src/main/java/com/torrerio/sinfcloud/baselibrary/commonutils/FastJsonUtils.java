/*
 * JSON conversions through fastjson: an object to text, text to an object, a list or a map.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import com.alibaba.fastjson.JSON;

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
     * JSON数组转为List，元素为fastjson的默认类型(String、Integer、BigDecimal、JSONObject等)
     */
    public static List<Object> jsonToList(String json) {
        return JSON.parseArray(json);
    }

    public static <T> List<T> jsonToArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static Map<String, Object> jsonToMap(String json) {
        return JSON.parseObject(json);
    }
}
