// Stand-in for Aria: a running download, with its size (-1 until known) and the bytes received so far.
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.download.DownloadEntity;

public class DownloadTask {

    private final DownloadEntity entity;
    private volatile long fileSize = -1;
    private volatile long currentProgress;

    public DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void addProgress(long bytes) {
        currentProgress += bytes;
    }
}
