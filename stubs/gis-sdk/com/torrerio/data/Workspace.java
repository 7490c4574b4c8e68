/* Stand-in for the GIS SDK: a workspace (datasources and map names) kept in memory. */
package com.torrerio.data;

import java.io.File;

public class Workspace extends InternalHandleDisposable {
    private final Datasources datasources = new Datasources(this);
    private final Maps maps = new Maps();
    private final Scenes scenes = new Scenes();
    private WorkspaceConnectionInfo connectionInfo = new WorkspaceConnectionInfo();
    private boolean opened;

    public Workspace() {
    }

    public Datasources getDatasources() { return datasources; }
    public Maps getMaps() { return maps; }
    public Scenes getScenes() { return scenes; }
    public WorkspaceConnectionInfo getConnectionInfo() { return connectionInfo; }
    public String getCaption() { return new File(connectionInfo.getServer()).getName(); }
    public boolean isOpened() { return opened; }

    /**
     * Opens a workspace file: true when it exists. The stand-in cannot read the engine's file format, so the
     * workspace starts without datasources or maps.
     */
    public boolean open(WorkspaceConnectionInfo info) {
        if (info == null || info.getServer() == null || !new File(info.getServer()).isFile()) return false;
        close();
        connectionInfo = info;
        opened = true;
        return true;
    }

    public void close() {
        datasources.closeAll();
        maps.clear();
        opened = false;
    }

    @Override
    public void dispose() {
        close();
        super.dispose();
    }
}
