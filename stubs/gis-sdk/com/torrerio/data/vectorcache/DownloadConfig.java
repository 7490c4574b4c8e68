/*
 * Stand-in for the GIS SDK: downloads a vector cache's config into its folder on a worker thread (style.json for
 * MVT under styles/, else VectorCache.xml), then tells the listener, whether or not it worked.
 */
package com.torrerio.data.vectorcache;

public class DownloadConfig {
    private final String sourceUrl;
    private final String directory;
    private DownloadConfigListener listener;

    public DownloadConfig(String sourceUrl, String directory) {
        this.sourceUrl = sourceUrl;
        this.directory = directory;
    }

    public void setDownloadConfigListener(DownloadConfigListener l) {
        listener = l;
    }

    public void downloadMVTConfig() {
        download(sourceUrl + "/style.json", directory + "styles/style.json");
    }

    public void downloadConfig() {
        download(sourceUrl + "/VectorCache.xml", directory + "VectorCache.xml");
    }

    private void download(String url, String path) {
        new Thread(() -> {
            try {
                Tools.getTools().downloadFile(url, path);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (listener != null) listener.downloadConfigFinished(sourceUrl, directory);
            }
        }).start();
    }
}
