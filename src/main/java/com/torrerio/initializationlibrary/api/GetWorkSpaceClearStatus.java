/*
 * Reports whether a workspace was closed and cleared.
 */
package com.torrerio.initializationlibrary.api;

public interface GetWorkSpaceClearStatus {
    /**
     * @param status true when the workspace was cleared
     */
    void getWorkSpaceClearStatus(boolean status);
}
