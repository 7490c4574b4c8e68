/* Stand-in for the GIS SDK: downloads one tile of a vector cache (z/x/y under the cache folder) on a worker thread. */
package com.torrerio.data.vectorcache;

public class DownloadTile {
    private final String tileUrl;
    private final String directory;
    private final boolean mvt;
    private DownloadTileListener listener;

    public DownloadTile(String tileUrl, String directory, boolean mvt) {
        this.tileUrl = tileUrl;
        this.directory = directory;
        this.mvt = mvt;
    }

    public void setDownloadTileListener(DownloadTileListener l) {
        listener = l;
    }

    public void downloadTile(int level, int column, int row) {
        String url = tileUrl + "?x=" + column + "&y=" + row + "&z=" + level;
        String path = directory + level + "/" + column + "/" + row + (mvt ? ".mvt" : ".gl");
        new Thread(() -> {
            boolean ok = false;
            try {
                ok = Tools.getTools().downloadFile(url, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) listener.downloadTileFinished(level, column, row, ok);
        }).start();
    }
}
