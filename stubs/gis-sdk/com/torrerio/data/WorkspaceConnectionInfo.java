/* Stand-in for the GIS SDK: where a workspace file is, its type and password. */
package com.torrerio.data;

public class WorkspaceConnectionInfo {
    private String server = "";
    private WorkspaceType type = WorkspaceType.DEFAULT;
    private String password = "";
    private String name = "";

    public WorkspaceConnectionInfo() {
    }

    public WorkspaceConnectionInfo(String server) {
        this.server = server;
    }

    public String getServer() { return server; }
    public void setServer(String v) { server = v; }
    public WorkspaceType getType() { return type; }
    public void setType(WorkspaceType v) { type = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { password = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }

    public void dispose() {
    }
}
