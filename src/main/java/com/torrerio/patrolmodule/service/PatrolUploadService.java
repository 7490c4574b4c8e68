/*
 * Uploads a zipped set of patrol results, with its JSON description, to the server as a multipart
 * POST. A horizontal progress dialog shows how many bytes have been sent. The outcome is reported
 * by a bubble message and by an UploadDataEvent on the event bus, tagged with the caller's type.
 * The dialog is created lazily by the IProgressDialog, and the upload listener updates the same
 * dialog field.
 */
package com.torrerio.patrolmodule.service;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.patrolmodule.entity.event.UploadDataEvent;
import com.torrerio.patrolmodule.entity.obj.UploadServiceInfo;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.StringUtils;

import java.io.File;

import net.lemonsoft.lemonbubble.LemonBubble;

public class PatrolUploadService extends AppService {
    /**
     * Kept so the progress dialog and bubble messages can be built from this service's own
     * context.
     */
    private Context mContext;

    public PatrolUploadService(Context aContext) {
        super(aContext);
        mContext = aContext;
    }

    private ProgressDialog dialog;
    /**
     * Builds the dialog only on first request and reuses it for later uploads. Its maximum of 100
     * matches the percentage computed by the upload listener, and it cannot be cancelled by touch
     * or back press.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(mContext);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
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
     * The type argument is never read here; it is passed unchanged into every UploadDataEvent so
     * subscribers can tell which upload finished.
     */
    public void fileUpload(UploadServiceInfo uploadToServiceInfo, String type) {
        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                HttpLog.i("开始上传");
                // Multiplying before dividing keeps integer division from truncating to zero.
                // Because the arithmetic is in long, large files do not overflow before the cast.
                // For example, 250 of 1000 bytes gives 100*250/1000 = 25.
                int i = (int) (100 * bytesRead / contentLength);
                HttpLog.e((int) ((100 * bytesRead) / contentLength) + "% ");
                dialog.setProgress(i);
                dialog.setMessage(i + "%");
                if (done) {
                    HttpLog.i("上传完成");
                    dialog.setMessage("上传完整");
                }
            }
        };

        File zipFile = uploadToServiceInfo.getZipFile();
        String uploadJson = uploadToServiceInfo.getUploadJson();
        LogUtil.e("上传的数据：" + uploadJson);

        // The zip is sent as the file part, the table is fixed to Report, and the JSON goes as the
        // json part.
        String url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/file/uploadzip";
        // The token is read from shared preferences under a fixed key and sent as a header. Each
        // timeout is 1000*5*60 = 300000 ms, five minutes.
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("file", zipFile, zipFile.getName(), listener)
                .params("table", "Report")
                .params("json", uploadJson)
                .accessToken(true)
                .timeStamp(true)
                .readTimeOut(1000 * 5 * 60)
                .writeTimeOut(1000 * 5 * 60)
                .connectTimeout(1000 * 5 * 60)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {

                    @Override
                    public void onError(ApiException e) {
                        // Lets the base callback do its own error handling before the failure is
                        // logged and shown.
                        super.onError(e);
                        LogUtil.e("上传失败" + e.getMessage());
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000);
                        EventBusUtils.post(new UploadDataEvent(false, type));
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("上传成功：" + response);
                        // An empty body is treated like a server failure, and no event is posted.
                        if (StringUtils.isNotEmpty(response)) {
                            //正确返回
                            JSONObject jsonObject = JSON.parseObject(response);
                            int code = jsonObject.getIntValue("code");
                            // A code of 0 means success. A msg of "ok" in any letter case, or an
                            // empty msg, counts as success. Any other msg posts a failure event
                            // without showing a bubble.
                            if (code == 0) {
                                //获取返回数据
                                String dataObject = jsonObject.getString("msg");
                                if (StringUtils.isNotEmpty(dataObject)) {
                                    if (dataObject.equalsIgnoreCase("ok")) {
                                        LemonBubble.showRight(mContext, "上传成功！", 1500);
                                        EventBusUtils.post(new UploadDataEvent(true, type));
                                    } else {
                                        EventBusUtils.post(new UploadDataEvent(false, type));
                                    }
                                } else {
                                    LemonBubble.showRight(mContext, "上传成功！", 1500);
                                    EventBusUtils.post(new UploadDataEvent(true, type));
                                }
                            } else {
                                // A nonzero code is logged, shown as a failure and reported to
                                // subscribers.
                                LogUtil.e("请求失败！");
                                LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                                EventBusUtils.post(new UploadDataEvent(false, type));
                            }
                        } else {
                            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                        }
                    }
                });
    }

}
