/*
 * The workspace settings of raw/workspace_config: smwu is the password of the workspace file.
 */
package com.torrerio.initializationlibrary.entity.raw;

import java.io.Serializable;

public class WorkspaceConfigObj implements Serializable {

    private String smwu;

    public String getSmwu() {
        return smwu;
    }

    public void setSmwu(String smwu) {
        this.smwu = smwu;
    }
}
