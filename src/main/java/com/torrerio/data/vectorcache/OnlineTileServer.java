/*
 * Fetches an online map service's configuration into a local cache folder when it is missing, then
 * builds a tile downloader for it. The constructor starts the config download and then blocks by
 * polling configPending until downloadConfigFinished clears it. Only after that does it create the
 * DownloadTile and register itself as that downloader's listener. Each finished tile is passed on
 * to the DownLoadListener.
 */
package com.torrerio.data.vectorcache;

import android.os.Environment;

import java.io.File;

public class OnlineTileServer implements DownloadConfigListener,DownloadTileListener {

    DownloadTile downloadTile = null;
    DownLoadListener downLoadListener;
    Boolean downloadStarted = false;
    DownloadConfig downloadConfig = null;

    /**
     * Starts true and is cleared only by downloadConfigFinished; the constructor's wait loops poll
     * it.
     */
    Boolean configPending = true;
    String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();

    public OnlineTileServer(String sourceUrl, Boolean mvt) {
        String serverName = sourceUrl.substring(sourceUrl.indexOf("://")).substring(3);
        String serverName1 = serverName.substring(0,serverName.indexOf("/"));
        if(mvt) {
            String path = storageDirectory + "/Supermap/_tmp/MVTData/styles/style.json";
            // An existing style.json marks a cached MVT config, so the download and the wait are
            // skipped.
            if(!(new File(path)).exists()){
                downloadConfig = new DownloadConfig(sourceUrl,storageDirectory + "/Supermap/_tmp/MVTData/");
                downloadConfig.setDownloadConfigListener(this);
                downloadConfig.downloadMVTConfig();

                // wait until the config download reports completion
                while (configPending){
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }
            downloadTile = new DownloadTile(sourceUrl + "/tileFeature.mvt",storageDirectory + "/Supermap/_tmp/MVTData/",true);
            downloadTile.setDownloadTileListener(this);
        } else {
            // Non-MVT caches get one folder per host, so different servers never share cached
            // files.
            String path = storageDirectory + "/Supermap/_tmp/" + serverName1 + "VectorCache/VectorCache.xml";
            if(!(new File(path)).exists()){
                downloadConfig = new DownloadConfig(sourceUrl,storageDirectory + "/Supermap/_tmp/" + serverName1 + "VectorCache/");
                downloadConfig.setDownloadConfigListener(this);
                downloadConfig.downloadConfig();

                // wait until the config download reports completion
                while (configPending){
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                    }
                }
            }
            downloadTile = new DownloadTile(sourceUrl + "/MapTile.GLData",storageDirectory + "/Supermap/_tmp/" + serverName1 + "VectorCache/",false);
            downloadTile.setDownloadTileListener(this);
        }
    }

    public DownloadTile getDownloadTile() {
        return downloadTile;
    }

    @Override
    public void downloadTileFinished(int i, int i1, int i2, Boolean aBoolean) {
        downLoadListener.success();
    }

    @Override
    public void downloadConfigFinished(String s, String s1) {
        configPending = false;
    }


    public interface DownLoadListener {
        abstract void success();
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }
}
