/*
 * Sends feedback to the server in two ways. fileUpload posts a zip file and a JSON string as a
 * multipart form while a horizontal progress dialog tracks the upload percent. feedbackUpload
 * posts a JSON body under a spinner dialog. Both add the stored access token as a header and read
 * the reply as JSON whose code is compared with the success code. On success they show a bubble
 * and post FeedbackUploadSuccess over EventBus; otherwise they show the server's msg or a fixed
 * error text.
 */
package com.torrerio.setting.service;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.setting.entity.event.FeedbackUploadSuccess;
import com.torrerio.setting.entity.obj.FeedbackUpload;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.io.File;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUploadService extends AppService {
    /**
     * Spinner shown only by feedbackUpload and dismissed in both of its callbacks.
     */
    private RxDialogLoading rxDialogLoading;
    private Context mContext;

    public FeedbackUploadService(Context context) {
        super(context);
        this.mContext = context;
        rxDialogLoading = new RxDialogLoading(context);
    }

    /**
     * Built lazily by mProgressDialog and also written to by the upload progress callback, so both
     * share this one instance.
     */
    private ProgressDialog dialog;
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            // Creates the dialog once and returns the same one on later calls. Its range is 0 to
            // 100, matching the percent the progress callback computes, and the user cannot cancel
            // it.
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

    public void fileUpload(FeedbackUpload feedbackUpload) {
        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                HttpLog.i("开始上传");
                // Multiplies before dividing, in long arithmetic: 512 bytes of 2048 gives 51200 /
                // 2048 = 25, whereas dividing first would give 0 until the upload completes.
                int progress = (int) (bytesRead * 100 / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                // done marks the last progress report, after which the percent text is replaced by
                // a completion message.
                if (done) {
                    HttpLog.i("上传完成");
                    dialog.setMessage("上传完整");
                }
            }
        };

        File zipFile = feedbackUpload.getFeedbackFile();  //要上传的文件
        String feedbackUploadJson = feedbackUpload.getFeedbackUploadJson();  //要上传的json数据
        LogUtil.e("意见反馈提交信息数据：" + feedbackUploadJson);
        // Both uploads join the configured base address with a fixed path. The read, write and
        // connect timeouts set on this request are 300000 ms each, which is five minutes.
        String url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/file/uploadzip";  //压缩包上传地址
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("file", zipFile, zipFile.getName(), uiProgressResponseCallBack)
                .params("table", "Feedback")
                .params("json", feedbackUploadJson)
                .accessToken(true))
                .timeStamp(true))
                .readTimeOut(300000L))//读取超时时间
                .writeTimeOut(300000L))//写入超时时间
                .connectTimeout(300000L))//连接超时时间
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LogUtil.e("上传失败" + e.getMessage());
                        LemonBubble.showError(mContext, "上传失败服务器端异常", 2000);
                    }

                    @Override
                    public void onSuccess(String t) {
                        //上传成功的时候删除压缩包
                        LogUtil.e("上传成功：" + t);
                        // An empty reply, a reply that is not JSON or lacks an int code, and a
                        // non-success code each end in an error message with no event posted.
                        if (StringUtils.isNotEmpty(t)) {
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                int code = jsonObject.getInt("code");
                                //根据返回码进行不同的提示
                                if (HttpStatusCode.Success.getCode() == code) {
                                    //在上传成功后删除本地压缩包
                                    if (FileUtils.deleteFile(zipFile)) {
                                        //上传成功后提示并发送通知
                                        LemonBubble.showRight(mContext, "上报成功", 1500);
                                        // The 1500 here matches the duration of the success bubble
                                        // shown just before.
                                        EventBusUtils.post(new FeedbackUploadSuccess(true, 1500));
                                    } else {
                                        ToastTintUtils.error("上传成功本地压缩包删除失败");
                                    }
                                } else {
                                    ToastTintUtils.error(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LemonBubble.showError(mContext, "上传失败服务器端异常", 1500);
                            }
                        } else {
                            LemonBubble.showError(mContext, "上传失败服务器端异常", 1500);
                        }
                    }
                });
    }

    public void feedbackUpload(String mRequestData) {
        // The spinner is shown before the request and dismissed at the start of both onError and
        // onSuccess, so it closes whatever the outcome.
        rxDialogLoading.setLoadingText("正在上传意见反馈");
        rxDialogLoading.show();
        // mRequestData is sent unchanged as an application/json body, so the caller must pass a
        // JSON string that is already serialized.
        String url = HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/feedback";  //意见反馈上报地址
        ((PostRequest) EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .upString(mRequestData, "application/json").accessToken(true).timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        rxDialogLoading.dismiss();
                        ToastTintUtils.error("请求异常");
                        LogUtil.e("请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String t) {
                        rxDialogLoading.dismiss();
                        // Same reply handling as fileUpload, without the file deletion. A success
                        // code shows a bubble and posts FeedbackUploadSuccess, any other code
                        // shows the server's msg, and an empty or unparsable reply shows a generic
                        // error toast.
                        if (StringUtils.isNotEmpty(t)) {
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                int code = jsonObject.getInt("code");
                                //根据返回码进行不同的提示
                                if (HttpStatusCode.Success.getCode() == code) {
                                    LemonBubble.showRight(mContext, "上报成功", 1500);
                                    EventBusUtils.post(new FeedbackUploadSuccess(true, 1500));
                                } else {
                                    ToastTintUtils.error(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastTintUtils.error("请求失败，请联系管理员");
                            }
                        } else {
                            ToastTintUtils.error("请求失败，请联系管理员");
                        }
                    }
                });
    }
}
