/*
 * Base of the app's screens. onCreate sets the layout that initContentCreat returns, binds the
 * butterknife fields and click handlers, registers a receiver for the broadcast actions that
 * addAction names (delivered to onAppReceive), then runs initData, initView and initViewEvent in
 * that order, so initData already sees the bound views. onDestroy unregisters the receiver; the
 * bindings stay, since the screens use their bound views after super.onDestroy().
 */
package com.torrerio.sinfcloud.baselibrary.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;

public abstract class AppActivity extends AppCompatActivity {

    /**
     * The activity itself, for the services the subclasses build.
     */
    protected Context mContext;
    private BroadcastReceiver appReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initContentCreat());
        ButterKnife.bind(this);
        registerAppReceiver();
        initData();
        initView();
        initViewEvent();
    }

    /**
     * 返回界面布局
     */
    protected abstract int initContentCreat();

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViewEvent() {
    }

    /**
     * 需要接收的广播action，没有则返回null
     */
    protected List<String> addAction() {
        return null;
    }

    /**
     * 收到addAction中的广播
     */
    protected void onAppReceive(Context context, Intent intent) {
    }

    private void registerAppReceiver() {
        List<String> actions = addAction();
        if (actions == null || actions.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        appReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onAppReceive(context, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(appReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(appReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appReceiver != null) {
            unregisterReceiver(appReceiver);
            appReceiver = null;
        }
        // the bindings are not cleared: the screens use their bound views after super.onDestroy()
        // (the rainfall maps and MeasureMainActivity clear and dispose their mapView there)
    }
}
