/*
 * Shows a modal error or warning with one acknowledge button. Pressing the button hides the
 * dialog, a pool task waits three seconds and posts message 1 to a Handler, and that Handler
 * finishes the hosting Activity. The Context passed in must therefore be an Activity, because the
 * Handler casts it when the message arrives.
 */
package com.torrerio.sinfcloud.basecomponent.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * Describe: 错误提示框
 */
public class ErrorOrTipsDialog extends AppService {
    private Context mContext;
    /**
     * Created as a field initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that builds this object; build it on the UI thread so finish() runs
     * there.
     */
    private MyHandler handler = new MyHandler();

    public ErrorOrTipsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void showErrorInfo() {
        LemonHello.getErrorHello("重要提示", "当前设备网络不可用，请检查网络！").addAction(new LemonHelloAction("我知道了", (helloView, helloInfo, helloAction) -> {
            helloView.hide();
            // Hiding comes first so the dialog is gone before the Activity closes about three
            // seconds later.
            sleepTime(3 * 1000, 1);
        })).show(mContext);
    }

    public void showCancellation() {
        LemonHello.getWarningHello("重要提示", "当前设备尚未审核，请联系管理员处理！").addAction(new LemonHelloAction("我知道了", (helloView, helloInfo, helloAction) -> {
            helloView.hide();
            sleepTime(3 * 1000, 1);
        })).show(mContext);
    }

    private void sleepTime(final long time, final int what) {
        // The wait is handed to ThreadPoolManager.executeTask instead of sleeping inside the click
        // callback. If the sleep is interrupted, no message is posted and the Activity stays open.
        ThreadPoolManager.executeTask(() -> {
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; any other message falls through and is ignored.
            switch (msg.what) {
                case 1:
                    ((Activity) mContext).finish();
                    break;
            }
        }
    }
}
