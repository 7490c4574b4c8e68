/* Stand-in for the GIS SDK: the message of a scene control error (as InternalResource). */
package com.torrerio.realspace;

class InternalRealspaceResource {
    static String loadString(String method, String key, String resources) {
        return InternalResource.loadString(method, key, resources);
    }
}
