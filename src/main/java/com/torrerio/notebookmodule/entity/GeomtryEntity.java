/*
 * Pairs a spatial-information string with a display name, and is Serializable so it can travel in
 * Intents or through Java serialization.
 */
package com.torrerio.notebookmodule.entity;

import java.io.Serializable;

public class GeomtryEntity implements Serializable {
    private String spaceInfo;
    private String spaceName;

    public String getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(String spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }
}
