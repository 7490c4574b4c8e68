/* Stand-in for the GIS SDK: the open datasources of a workspace, by index or case-insensitive alias. */
package com.torrerio.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Datasources {
    private final Workspace workspace;
    private final List<Datasource> list = new ArrayList<>();

    Datasources(Workspace workspace) {
        this.workspace = workspace;
    }

    public int getCount() { return list.size(); }
    public Datasource get(int index) { return list.get(index); }

    public Datasource get(String alias) {
        int i = indexOf(alias);
        return i < 0 ? null : list.get(i);
    }

    public int indexOf(String alias) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAlias().equalsIgnoreCase(alias)) return i;
        }
        return -1;
    }

    public boolean contains(String alias) {
        return indexOf(alias) >= 0;
    }

    /**
     * Opens a datasource: a file engine (UDB, UDBX) needs its file to exist; a web engine needs a server
     * address. The alias must be free. The stand-in reads no file: the datasource starts without datasets.
     */
    public Datasource open(DatasourceConnectionInfo info) {
        if (info == null || info.getAlias() == null || contains(info.getAlias())) return null;
        String server = info.getServer();
        if (server == null || server.isEmpty()) return null;
        boolean file = info.getEngineType() == EngineType.UDB || info.getEngineType() == EngineType.UDBX;
        if (file && !new File(server).isFile()) return null;
        return add(info);
    }

    /** Creates a new file datasource (its file must not exist yet). */
    public Datasource create(DatasourceConnectionInfo info) {
        if (info == null || info.getAlias() == null || contains(info.getAlias()) || new File(info.getServer()).exists()) {
            return null;
        }
        return add(info);
    }

    private Datasource add(DatasourceConnectionInfo info) {
        Datasource d = new Datasource(workspace, info);
        list.add(d);
        return d;
    }

    public boolean close(String alias) {
        return close(indexOf(alias));
    }

    public boolean close(int index) {
        if (index < 0 || index >= list.size()) return false;
        list.remove(index).close();
        return true;
    }

    public void closeAll() {
        while (!list.isEmpty()) close(0);
    }
}
