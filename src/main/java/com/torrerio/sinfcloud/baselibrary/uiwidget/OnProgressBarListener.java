package com.torrerio.sinfcloud.baselibrary.uiwidget;

/**
 * <p>Description: 进度变化监听 </p>
 */

public interface OnProgressBarListener {
    /**
     * 进度改变
     *
     * @param currentSize 当前已完成进度值
     * @param totalSize 本次进度总进度
     */
    void onProgressChange(int currentSize, int totalSize);
}
