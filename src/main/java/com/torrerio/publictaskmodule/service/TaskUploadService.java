/*
 * Uploads a zipped task package to the server as a multipart POST and reports the outcome on the
 * event bus. Both upload methods take the zip file and JSON from an UploadServiceInfo, attach the
 * stored access token, and stream the file through a progress listener that updates a
 * ProgressDialog. That dialog is created lazily by mProgressDialog, which the request callback
 * also uses, so the listeners and the callback share the one instance kept in the dialog field. A
 * parsed reply with code 0 and msg "ok" posts TaskUploadDataEvent(true); other failures show a
 * LemonBubble error, post TaskUploadDataEvent(false), or both.
 */
package com.torrerio.publictaskmodule.service;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.InterfaceConfigTag;
import com.torrerio.patrolmodule.entity.obj.UploadServiceInfo;
import com.torrerio.publictaskmodule.entity.TaskUploadDataEvent;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.StringUtils;

import java.io.File;

import net.lemonsoft.lemonbubble.LemonBubble;

public class TaskUploadService extends AppService {
    /**
     * Context used to build the dialog and to show LemonBubble messages, held for the life of this
     * service.
     */
    private Context mContext;
    /**
     * Single progress dialog, created on the first getDialog call and reused by every later upload
     * on this instance.
     */
    private ProgressDialog dialog;

    public TaskUploadService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 按事件上传文件
     */
    public void fileUpload(UploadServiceInfo uploadToServiceInfo) {
        // Runs while the zip is being sent and writes to dialog, so mProgressDialog must already
        // have created that dialog.
        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                HttpLog.i("开始上传");
                // Multiplying before dividing keeps a whole percent in long arithmetic: 2,500,000
                // of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                int progress = (int) ((100 * bytesRead) / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                if (done) {
                    HttpLog.i("上传完成");
                    dialog.setMessage("上传完整");
                }
            }
        };
        File upLoadZipFile = uploadToServiceInfo.getZipFile();
        String uploadParams = uploadToServiceInfo.getUploadJson();
        LogUtil.e("上传的数据：" + uploadParams);
        //上传文件地址：
        String url = HttpConfigTag.GET_TEST_URL() + InterfaceConfigTag.UPLOAD_TASK + SharedUtils.getString("EVENT_ID");

        // Sends the zip as the multipart part "file" with the stored token in the access_token
        // header. Each timeout is 300 * 1000 = 300,000 ms, five minutes, to allow for large
        // archives.
        PostRequest postRequest =
                EasyHttp.post(url).headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                        .params("file", upLoadZipFile, upLoadZipFile.getName(), listener)
                        .accessToken(true)
                        .timeStamp(true)
                        .readTimeOut(300 * 1000)
                        .writeTimeOut(300 * 1000)
                        .connectTimeout(300 * 1000);
        // The callback takes its dialog from mProgressDialog; the two flags turn showing on and
        // cancelling off.
        postRequest.execute(
                new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onError(ApiException e) {
                        // Lets the base callback finish its own error handling before the
                        // two-second error bubble appears.
                        super.onError(e);
                        LogUtil.e("上传失败" + e.getMessage());
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("上传成功：" + result);
                        if (StringUtils.isNotEmpty(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // fastjson's getIntValue returns 0 when "code" is absent, so a reply
                            // without it takes the success branch.
                            int code = jsonObject.getIntValue("code");
                            if (code == 0) {
                               String dataObject = jsonObject.getString("msg");
                               // In this method an empty msg posts no event at all. Otherwise the
                               // match ignores case: "OK" posts true, while "fail" posts false.
                               if (StringUtils.isNotEmpty(dataObject)){
                                   if(dataObject.equalsIgnoreCase("ok")){
                                       EventBusUtils.post(new TaskUploadDataEvent(true));
                                   }else {
                                       EventBusUtils.post(new TaskUploadDataEvent(false));
                                   }
                               }
                            } else {
                                // A non-zero code is logged, posts a failed event and shows an
                                // error bubble.
                                LogUtil.e("请求失败！");
                                EventBusUtils.post(new TaskUploadDataEvent(false));
                                LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                            }
                        } else {
                            // An empty body is reported like a server error, with a 1.5-second
                            // bubble.
                            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                        }
                    }
                }
        );
    }

    /**
     * 任务上传
     */
    public void fileUploadData(UploadServiceInfo uploadToServiceInfo) {
        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                HttpLog.i("开始上传");
                int progress = (int) ((100 * bytesRead) / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                if (done) {
                    HttpLog.i("上传完成");
                    dialog.setMessage("上传完整");
                }
            }
        };
        File upLoadZipFile = uploadToServiceInfo.getZipFile();
        String uploadParams = uploadToServiceInfo.getUploadJson();
        LogUtil.e("上传的数据：" + uploadParams);
        //上传文件地址：
        String url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/file/uploadzip";

        PostRequest postRequest =
                EasyHttp.post(url).headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                        .params("file", upLoadZipFile, upLoadZipFile.getName(), listener)
                        .params("table", "MonitorWarning")
                        .params("json", uploadParams)
                        .accessToken(true)
                        .timeStamp(true)
                        .readTimeOut(300 * 1000)
                        .writeTimeOut(300 * 1000)
                        .connectTimeout(300 * 1000);
        postRequest.execute(
                new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LogUtil.e("上传失败" + e.getMessage());
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000);
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("上传成功：" + result);
                        if (StringUtils.isNotEmpty(result)) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            int code = jsonObject.getIntValue("code");
                            // Parses the reply the same way as fileUpload, with two differences: a
                            // missing or empty msg counts as success here, and an "ok" reply also
                            // shows a success bubble.
                            if (code == 0) {
                               String dataObject = jsonObject.getString("msg");
                               if (StringUtils.isNotEmpty(dataObject)){
                                   if(dataObject.equalsIgnoreCase("ok")){
                                       LemonBubble.showRight(mContext,"上传成功！",1500);
                                       EventBusUtils.post(new TaskUploadDataEvent(true));
                                   }else {
                                       EventBusUtils.post(new TaskUploadDataEvent(false));
                                   }
                               } else {
                                   EventBusUtils.post(new TaskUploadDataEvent(true));
                               }
                            } else {
                                LogUtil.e("请求失败！");
                                EventBusUtils.post(new TaskUploadDataEvent(false));
                                LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                            }
                        } else {
                            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                        }
                    }
                }
        );
    }

    /**
     * Horizontal style with max 100 matches the whole-percent values the listeners set. The dialog
     * ignores outside touches and the back key, so the user cannot dismiss it during an upload.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            // The null check means the dialog is created only once; later calls return the same
            // dialog, still showing its last progress and message.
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
}
