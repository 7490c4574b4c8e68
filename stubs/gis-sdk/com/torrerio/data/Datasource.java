/* Stand-in for the GIS SDK: an open datasource holding its datasets in memory. */
package com.torrerio.data;

public class Datasource extends InternalHandle {
    private final Workspace workspace;
    private final DatasourceConnectionInfo info;
    private final Datasets datasets = new Datasets(this);
    private final PrjCoordSys prjCoordSys = new PrjCoordSys();
    private boolean opened = true;

    Datasource(Workspace workspace, DatasourceConnectionInfo info) {
        this.workspace = workspace;
        this.info = info;
    }

    public Workspace getWorkspace() { return workspace; }
    public DatasourceConnectionInfo getConnectionInfo() { return info; }
    public String getAlias() { return info.getAlias(); }
    public Datasets getDatasets() { return datasets; }
    public PrjCoordSys getPrjCoordSys() { return prjCoordSys; }
    public EngineType getEngineType() { return info.getEngineType(); }
    public boolean isOpened() { return opened; }
    public boolean isReadOnly() { return info.isReadOnly(); }

    void close() {
        opened = false;
    }
}
