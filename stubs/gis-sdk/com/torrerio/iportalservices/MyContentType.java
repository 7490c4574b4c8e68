/* Stand-in for the GIS SDK: the kinds of a user's portal content. */
package com.torrerio.iportalservices;

public enum MyContentType {
    MY_MAP, MY_SERVICE, MY_SCENE, MY_DATA, MY_INSIGHT, MY_MAPDASHBOARD
}
