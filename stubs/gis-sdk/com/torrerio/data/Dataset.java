/* Stand-in for the GIS SDK: a named dataset of a datasource. */
package com.torrerio.data;

public abstract class Dataset extends InternalHandle {
    private String name;
    private final DatasetType type;
    private final Datasource datasource;
    private PrjCoordSys prjCoordSys;
    private boolean opened = true;
    private String description = "";

    Dataset(String name, DatasetType type, Datasource datasource) {
        this.name = name;
        this.type = type;
        this.datasource = datasource;
        this.prjCoordSys = datasource == null ? new PrjCoordSys() : datasource.getPrjCoordSys();
    }

    public String getName() { return name; }
    public DatasetType getType() { return type; }
    public Datasource getDatasource() { return datasource; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public PrjCoordSys getPrjCoordSys() { return prjCoordSys; }
    public void setPrjCoordSys(PrjCoordSys v) { prjCoordSys = v; }
    public boolean isOpen() { return opened; }

    public boolean open() {
        opened = true;
        return true;
    }

    public void close() {
        opened = false;
    }

    public abstract Rectangle2D getBounds();
}
