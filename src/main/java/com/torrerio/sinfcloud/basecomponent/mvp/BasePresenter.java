package com.torrerio.sinfcloud.basecomponent.mvp;

/**
 * Presenter根接口:定义界面接口和逻辑接口，定义界面的通用操作
 *
 */
public interface BasePresenter {
    /**
     * 获取数据
     */
    void requestData();
}
