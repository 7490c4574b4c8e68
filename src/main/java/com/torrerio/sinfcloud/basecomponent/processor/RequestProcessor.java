/*
 * Pairs message codes for request outcomes with methods that supply the view for each state. The
 * codes skip 0x103, so they are not a contiguous range.
 */
package com.torrerio.sinfcloud.basecomponent.processor;

import android.view.View;

/**
 * 描述：该View用于请求结果View的展示，如加载中，失败等
 */
public interface RequestProcessor {

    /**
     * 请求完成
     */
    int MSG_LOAD_FINISH = 0x100;

    /**
     * 请求失败
     */
    int MSG_LOAD_FAILURE = 0x101;

    /**
     * 空数据
     */
    int MSG_LOAD_EMPTY = 0x102;

    /**
     * 请求没有更多
     */
    int MSG_NO_MORE = 0x104;

    /**
     * 用户未登录
     */
    int MSG_LOAD_NO_LOGIN = 0x105;

    View loadEmptyLayout();

    View loadLoginLayout();

    View loadLoadingLayout();

    View loadFailureLayout();
}
