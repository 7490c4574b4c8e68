// Stand-in for Aria: the HTTP headers of a download.
package com.arialyy.aria.core.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpOption {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpOption addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
