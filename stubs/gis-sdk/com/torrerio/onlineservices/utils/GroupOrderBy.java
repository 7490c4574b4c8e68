/* Stand-in for the GIS SDK: a choice of the online portal's group and resource queries (sent by name). */
package com.torrerio.onlineservices.utils;

public enum GroupOrderBy {
    CREATETIME, UPDATETIME, GROUPNAME
}
