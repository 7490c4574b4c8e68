/* Stand-in for the GIS SDK: told when a tile download has ended (level, column, row, whether it worked). */
package com.torrerio.data.vectorcache;

public interface DownloadTileListener {
    void downloadTileFinished(int level, int column, int row, Boolean ok);
}
