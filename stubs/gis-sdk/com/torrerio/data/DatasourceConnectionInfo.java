/* Stand-in for the GIS SDK: where a datasource is (server/file), its alias and engine. */
package com.torrerio.data;

public class DatasourceConnectionInfo {
    private String server = "";
    private String alias = "";
    private EngineType engineType = EngineType.UDB;
    private String user = "";
    private String password = "";
    private String driver = "";
    private boolean readOnly;
    private String webVersion = "";
    private String webCoordinate = "";
    private String webVisibleLayers = "";
    private String webFormat = "";
    private boolean webTransparent;
    private Rectangle2D webBBox = new Rectangle2D();

    public DatasourceConnectionInfo() {
    }

    public DatasourceConnectionInfo(String server, EngineType engineType, String alias) {
        this.server = server;
        this.engineType = engineType;
        this.alias = alias;
    }

    public String getServer() { return server; }
    public void setServer(String v) { server = v; }
    public String getAlias() { return alias; }
    public void setAlias(String v) { alias = v; }
    public EngineType getEngineType() { return engineType; }
    public void setEngineType(EngineType v) { engineType = v; }
    public String getUser() { return user; }
    public void setUser(String v) { user = v; }
    public String getPassword() { return password; }
    public void setPassword(String v) { password = v; }
    public String getDriver() { return driver; }
    public void setDriver(String v) { driver = v; }
    public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean v) { readOnly = v; }

    /** Settings of a web (OGC) datasource: service version, coordinate system, layers, image format, transparency, extent. */
    public String getWebVersion() { return webVersion; }
    public void setWebVersion(String v) { webVersion = v; }
    public String getWebCoordinate() { return webCoordinate; }
    public void setWebCoordinate(String v) { webCoordinate = v; }
    public String getWebVisibleLayers() { return webVisibleLayers; }
    public void setWebVisibleLayers(String v) { webVisibleLayers = v; }
    public String getWebFormat() { return webFormat; }
    public void setWebFormat(String v) { webFormat = v; }
    public boolean isWebTransparent() { return webTransparent; }
    public void setWebTransparent(boolean v) { webTransparent = v; }
    public Rectangle2D getWebBBox() { return new Rectangle2D(webBBox); }
    public void setWebBBox(Rectangle2D v) { webBBox = new Rectangle2D(v); }

    public void dispose() {
    }
}
