/*
 * Content of workspace_version_config.json: the version of a workspace copy, as text.
 */
package com.torrerio.initializationlibrary.entity.raw;

import java.io.Serializable;

public class WorkspaceVersionObj implements Serializable {

    private String workspaceVersion;

    public String getWorkspaceVersion() {
        return workspaceVersion;
    }

    public void setWorkspaceVersion(String workspaceVersion) {
        this.workspaceVersion = workspaceVersion;
    }
}
