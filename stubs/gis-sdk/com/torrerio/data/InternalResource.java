/* Stand-in for the GIS SDK: the message of an SDK error, built from the method, the message key and the resource set. */
package com.torrerio.data;

public class InternalResource {
    protected InternalResource() {
    }

    public static String loadString(String method, String key, String resources) {
        return method + ": " + key.replace('_', ' ');
    }
}
