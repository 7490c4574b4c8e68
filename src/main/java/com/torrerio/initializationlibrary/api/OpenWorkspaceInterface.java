/*
 * Reports whether the map workspace was opened.
 */
package com.torrerio.initializationlibrary.api;

public interface OpenWorkspaceInterface {
    /**
     * @param status true when the workspace is open
     */
    void getOpenWorkspaceState(boolean status);
}
