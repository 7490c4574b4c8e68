// Stand-in for Aria: what a download is (its target file).
package com.arialyy.aria.core.download;

import java.io.File;

public class DownloadEntity {

    private final String filePath;

    public DownloadEntity(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return new File(filePath).getName();
    }
}
