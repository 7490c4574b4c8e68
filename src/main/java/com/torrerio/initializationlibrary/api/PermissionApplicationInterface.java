/*
 * Reports whether the permissions asked for were granted.
 */
package com.torrerio.initializationlibrary.api;

public interface PermissionApplicationInterface {
    /**
     * @param status true when every permission was granted
     */
    void getPermissionApplicationState(boolean status);
}
