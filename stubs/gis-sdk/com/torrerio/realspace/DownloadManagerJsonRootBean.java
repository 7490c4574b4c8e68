/* Stand-in for the GIS SDK: the tile tree of a published 3D model layer, as Gson reads it (lodTreeExport.tileInfo.children...). */
package com.torrerio.realspace;

import java.util.List;

class DownloadManagerJsonRootBean {
    static class TileInfo {
        private String modelPath;
        private List<Children> children;

        String getModelPath() { return modelPath; }
        List<Children> getChildren() { return children; }
    }

    static class Children {
        private TileInfo tileInfo;

        TileInfo getTileInfo() { return tileInfo; }
    }

    static class LodTreeExport {
        private TileInfo tileInfo;

        TileInfo getTileInfo() { return tileInfo; }
    }

    private LodTreeExport lodTreeExport;

    LodTreeExport getLodTreeExport() { return lodTreeExport; }
}
