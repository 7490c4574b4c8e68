/*
 * Stand-in for RxEasyHttp's ProgressDialogCallBack: shows the supplied dialog when the request starts
 * (if isShowProgress; cancelable as isCancel says) and dismisses it when the request ends either way.
 */
package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

public abstract class ProgressDialogCallBack<T> extends CallBack<T> {

    private final IProgressDialog progressDialog;
    private final boolean isShowProgress;
    private final boolean isCancel;
    private Dialog dialog;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        if (!isShowProgress || progressDialog == null) {
            return;
        }
        dialog = progressDialog.getDialog();
        if (dialog != null && !dialog.isShowing()) {
            dialog.setCancelable(isCancel);
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(ApiException e) {
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
