/*
 * Views implement this to be told which request, by code, has finished.
 */
package com.torrerio.sinfcloud.basecomponent.mvp;

public interface BaseView {
    /**
     * 请求数据完成
     * @param what
     */
    void requestComplete(int what);
}
