/*
 * Base of the app's fragments. onCreateView inflates the layout that initContentView returns and
 * binds the butterknife fields; onViewCreated then runs initData, initView and initViewEvent in
 * that order. The broadcast actions that addAction names are received from onCreate to onDestroy
 * and handed to onAppReceive. mContext is the context the fragment is attached to.
 */
package com.torrerio.sinfcloud.baselibrary.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AppFragment extends Fragment {

    /**
     * Set in onAttach, so it is non-null from onCreate on; the receiver is registered on this
     * context and later unregistered from it.
     */
    protected Context mContext;
    /**
     * Held from onCreateView to onDestroyView, because the view can be destroyed while the
     * fragment itself lives on.
     */
    private Unbinder unbinder;
    /**
     * Stays null when addAction names no action; it lives from onCreate to onDestroy, longer than
     * the view does.
     */
    private BroadcastReceiver appReceiver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addAction runs before any view exists, so onAppReceive can be called before onCreateView
        // or after onDestroyView, when the bound fields are not set.
        registerAppReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container only supplies layout parameters; the fragment manager attaches the view.
        View view = inflater.inflate(initContentView(), container, false);
        // Binding here means the bound fields are set before onViewCreated runs initData.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData sees the bound views, initView fills them, and initViewEvent wires the
        // listeners last.
        initData();
        initView();
        initViewEvent();
    }

    /**
     * 返回布局
     */
    protected abstract int initContentView();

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

    protected void onAppReceive(Context context, Intent intent) {
    }

    private void registerAppReceiver() {
        List<String> actions = addAction();
        // With a null or empty list no receiver is made, and onDestroy skips unregistering.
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
        // From API 33 a runtime receiver must say whether it is exported; this one is registered
        // as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(appReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(appReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound fields; nulling the unbinder skips it if onDestroyView
            // runs again.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appReceiver != null) {
            // The same context as at registration is used; nulling the field makes a later call
            // skip unregistering.
            mContext.unregisterReceiver(appReceiver);
            appReceiver = null;
        }
    }
}
