/*
 * Uploads a zip file and its JSON text as a multipart POST, and reports the outcome through a
 * progress dialog, error bubbles and an EventBus event. fileUpload builds the request. Its
 * upload-progress callback writes percentages into the same ProgressDialog that mProgressDialog
 * creates lazily and hands to ProgressDialogCallBack, so both share the dialog field. On success,
 * the response text is parsed into AssemblyPatResponse. getSuccessResult then posts
 * NoteBookUploadSuccessEvent when the code matches HttpStatusCode.Success, and otherwise shows the
 * server's message or a generic error.
 */
package com.torrerio.notebookmodule.service;

import com.torrerio.configlibrary.http.HttpConfigTag;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.notebookmodule.entity.AssemblyPatResponse;
import com.torrerio.notebookmodule.entity.event.NoteBookUploadSuccessEvent;
import com.torrerio.notebookmodule.entity.obj.UploadServiceInfo;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.File;

import net.lemonsoft.lemonbubble.LemonBubble;

public class FileUploadService extends AppService {

    private Context mContext;
    /**
     * Created only in mProgressDialog.getDialog, then reused across uploads; the progress callback
     * needs it to exist already.
     */
    private ProgressDialog dialog;

    public FileUploadService(Context context) {
        super(context);
        mContext = context;
    }

    public void fileUpload(UploadServiceInfo uploadToServiceInfo) {
        UIProgressResponseCallBack callBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                HttpLog.i("开始上传");
                // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048
                // bytes gives 51200 / 2048 = 25. A contentLength of 0 makes this division throw.
                int progress = (int) (100 * bytesRead / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                // done marks the last progress call, so the completion message replaces the final
                // percentage.
                if (done) {
                    HttpLog.i("上传完成");
                    dialog.setMessage("上传完整");
                }
            }
        };

        File zipFile = uploadToServiceInfo.getZipFile();
        String json = uploadToServiceInfo.getUploadJson();
        String url = "http://" + HttpConfigTag.server("203.0.113.10:12000") + "/api/geohazard/v1/v0/file/uploadzip";
        // The token header comes from shared preferences. The file part carries callBack, so
        // progress is reported while the body is written. The table is fixed to InfoCollect, and
        // all three timeouts are 300000 ms (five minutes).
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("file", zipFile, zipFile.getName(), callBack)
                .params("table", "InfoCollect")
                .params("json", json)
                .accessToken(true)
                .timeStamp(true)
                .readTimeOut(5 * 60 * 1000)
                .writeTimeOut(5 * 60 * 1000)
                .connectTimeout(5 * 60 * 1000)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onError(ApiException e) {
                        // The parent handling runs first; then the failure is logged and shown for
                        // 2000 ms.
                        super.onError(e);
                        LogUtil.e("上传失败" + e.getMessage());
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000);
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("上传成功：" + response);
                        // An empty body skips parsing and goes straight to the generic error.
                        if(StringUtils.isNotEmpty(response)){
                            AssemblyPatResponse uploadResponse = FastJsonUtils.jsonToObject(response, AssemblyPatResponse.class);
                            getSuccessResult(uploadResponse,json);
                        }else{
                            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                        }
                    }
                });
    }

    /**
     * The field initializer runs at construction, but getDialog reads mContext only when called.
     * The dialog is built on first use as a horizontal 0 to 100 bar that neither back nor outside
     * touches can cancel.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(mContext);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条样式
                dialog.setMessage("采集成果上传中...");
                dialog.setTitle("采集成果上传");
                dialog.setMax(100);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };

    /**
     * A null parse result and a non-success code each end in an error bubble; only a success code
     * posts the event.
     */
    private void getSuccessResult(AssemblyPatResponse assemblyPatResponse, String json) {
        if (ObjectUtils.isNotEmpty(assemblyPatResponse)) {
            if (assemblyPatResponse.getCode() == HttpStatusCode.Success.getCode()) {
                EventBusUtils.post(new NoteBookUploadSuccessEvent(true));
            } else {
                LemonBubble.showError(mContext, assemblyPatResponse.getMsg(), 1500);
            }
        } else {
            LogUtil.e("----对象转换失败，对象为空---");
            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
        }
    }
}
