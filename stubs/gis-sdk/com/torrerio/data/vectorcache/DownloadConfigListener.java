/* Stand-in for the GIS SDK: told when a vector cache's config download has ended (its source and folder). */
package com.torrerio.data.vectorcache;

public interface DownloadConfigListener {
    void downloadConfigFinished(String sourceUrl, String directory);
}
