/*
 * Reports whether the datasources of a workspace were closed and cleared.
 */
package com.torrerio.initializationlibrary.api;

public interface ClearDatasourceInterface {
    /**
     * @param status true when the datasources were cleared
     */
    void getClearDatasourceState(boolean status);
}
