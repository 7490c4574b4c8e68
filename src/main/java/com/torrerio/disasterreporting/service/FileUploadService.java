/*
 * Uploads a zipped collection result with its JSON description to the geohazard server as a
 * multipart POST, showing a horizontal progress dialog while bytes are sent. fileUpload wires a
 * progress listener that writes percentages into the lazily built dialog. A non-empty reply is
 * parsed into an AssemblyPatResponse, which getSuccessResult checks: success posts an
 * UploadSuccessEvent, and anything else shows an error bubble.
 */
package com.torrerio.disasterreporting.service;

import com.torrerio.configlibrary.http.HttpConfigTag;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.disasterreporting.entity.AssemblyPatResponse;
import com.torrerio.disasterreporting.entity.obj.UploadServiceInfo;
import com.torrerio.notebookmodule.entity.event.UploadSuccessEvent;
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

/**
 * 文件上传（带进度条的服务）
 */
public class FileUploadService extends AppService {

    /**
     * Kept so that the dialog and the error bubbles, which are created after the constructor
     * returns, have a context.
     */
    private Context mContext;

    public FileUploadService(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 进度条相关参数配置
     */
    private ProgressDialog dialog;

    //获取进度条
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        // Builds the dialog on the first request and returns the same one afterwards, so the
        // progress listener in fileUpload updates this single instance.
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(mContext);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("采集成果上传中...");
                dialog.setTitle("采集成果上传");
                dialog.setMax(100);
                dialog.setCanceledOnTouchOutside(false); //点击对话框之外的区域时对话框不消失
                // Neither the back key nor outside taps can dismiss it, so the user waits for the
                // upload to end.
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };

    /**
     * 文件上传
     */
    public void fileUpload(UploadServiceInfo uploadToServiceInfo) {

        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                HttpLog.i("开始上传");
                //设置进度条进度
                int extra = (int) (100 * bytesRead / contentLength);
                // The percentage is computed in long as 100 * bytesRead / contentLength before the
                // int cast, e.g. 512 of 2048 bytes gives 25; multiplying first keeps integer
                // division from rounding every partial step down to 0.
                HttpLog.e(extra + "% ");
                // dialog is only assigned inside getDialog, so this call needs getDialog to have
                // run first.
                dialog.setProgress(extra);
                dialog.setMessage(extra + "%");
                if (done) {
                    HttpLog.i("上传完成");
                    dialog.setMessage("上传完整");
                }
            }
        };
        // The zip file must be non-null, because its name is read for the multipart part.
        File file = uploadToServiceInfo.getZipFile();
        String json = uploadToServiceInfo.getUploadJson();
        String url = "http://" + HttpConfigTag.server("203.0.113.1:12000") + "/api/geohazard/v1/v0/file/uploadzip";
        // The request sends the stored token as an access_token header, the zip as the file part
        // with the listener attached, and the table name and json text as form fields; all three
        // timeouts are 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
        EasyHttp.post(url)
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .params("file", file, file.getName(), listener)
                .params("table", "InfoCollect")
                .params("json", json)
                .accessToken(true)
                .timeStamp(true)//上传文件打上时间戳
                .readTimeOut(5 * 60 * 1000)//局部定义读超时
                .writeTimeOut(5 * 60 * 1000)
                .connectTimeout(5 * 60 * 1000)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LogUtil.e("上传失败" + e.getMessage());
                        LemonBubble.showError(mContext, "上传失败，服务器端异常", 2000);

                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("上传成功：" + s);
                        // An empty body counts as a server failure.
                        if (StringUtils.isNotEmpty(s)) {
                            AssemblyPatResponse response = FastJsonUtils.jsonToObject(s,
                                    AssemblyPatResponse.class);
                            getSuccessResult(response, json);
                        } else {
                            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
                        }
                    }
                });

    }

    /**
     * 打包后的上传成功的回调
     *
     * @param assemblyPatResponse 上传完服务器后服务器返回的AssemblyPatResponse对象
     */
    private void getSuccessResult(AssemblyPatResponse assemblyPatResponse, String json) {

        // A conversion that yields nothing ends in the same generic error as an empty reply.
        if (ObjectUtils.isNotEmpty(assemblyPatResponse)) {
            // Only a code equal to HttpStatusCode.Success broadcasts success through EventBus; any
            // other code shows the server's own msg text.
            if (assemblyPatResponse.getCode() == HttpStatusCode.Success.getCode()) {
                EventBusUtils.post(new UploadSuccessEvent(true));
            } else {
                LemonBubble.showError(mContext, assemblyPatResponse.getMsg(), 1500);
            }

        } else {
            LogUtil.e("----对象转换失败，对象为空---");
            LemonBubble.showError(mContext, "上传失败，服务器端异常", 1500);
        }

    }
}
