/*
 * Reports whether the administrative-division database file is in place (copied or downloaded).
 */
package com.torrerio.initializationlibrary.api;

public interface CopyAdministrativeDivisionInterface {
    /**
     * @param status true when the division database is ready
     */
    void getCopyAdministrativeDivisionState(boolean status);
}
