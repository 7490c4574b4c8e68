/*
 * Stand-in for RxEasyHttp's IProgressDialog: supplies the dialog that ProgressDialogCallBack shows while
 * its request runs.
 */
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {

    Dialog getDialog();
}
