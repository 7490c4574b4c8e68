/*
 * Collects hardware and identity details of the phone into a DeviceInfoRequest, posts them as JSON
 * to the device check endpoint, and reports the outcome through a GetDeviceStatus callback.
 * uploadDeviceInfo builds the body by calling getMobileInfo, attaches the access token stored in
 * shared preferences, and lets EasyHttp run the request asynchronously. The loading dialog is
 * dismissed only when isLogin is true, so a caller passing false may pass a null dialog. The
 * answer is parsed into UploadDeviceInfoResponse, and its code is compared with
 * HttpStatusCode.Success to choose the boolean passed on.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.sinfcloud.basecomponent.api.GetDeviceStatus;
import com.torrerio.sinfcloud.basecomponent.entity.request.DeviceInfoRequest;
import com.torrerio.sinfcloud.basecomponent.entity.response.UploadDeviceInfoResponse;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import dev.utils.app.AppCommonUtils;
import dev.utils.app.DeviceUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.ObjectUtils;

/**
 * desc   :设备上传服务类
 */
public class DeviceInfoService extends AppService {

    /**
     * Kept so getMobileInfo can read IMSI, IMEI and screen size, which all need a Context.
     */
    private Context mContext;

    public DeviceInfoService(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 上传设备信息方法
     */
    public void uploadDeviceInfo(RxDialogLoading rxDialogLoading, boolean isLogin, GetDeviceStatus getDeviceStatus) {
        // The body is built from getMobileInfo on the calling thread before the request starts.
        // The method returns before any callback runs, so results only arrive through
        // getDeviceStatus.
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/geohazard/v1/v0/userdevice/check")
                .upString(FastJsonUtils.objectToJson(getMobileInfo()), "application/json")
                .headers("access_token", SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN"))
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // On a network or API failure the status callback is never invoked; only a
                        // toast and a log entry report it.
                        if (isLogin) {
                            rxDialogLoading.dismiss();
                        }
                        ToastTintUtils.error("设备信息上传请求异常,请检查您的网络是否异常!");
                        LogUtil.e("设备信息上传请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (isLogin) {
                            rxDialogLoading.dismiss();
                        }
                        LogUtil.e("设备信息上传请求成功：" + response);
                        // An empty body ends handling here: no status callback fires, and only the
                        // dialog dismissal above has taken effect.
                        if (!AbStrUtil.isEmpty(response)) {
                            UploadDeviceInfoResponse mResponse = FastJsonUtils.jsonToObject(response, UploadDeviceInfoResponse.class);
                            if (ObjectUtils.isNotEmpty(mResponse)) {
                                // Example: if the server returns the success code, the callback
                                // gets (true, code); any other code gives (false, code), so the
                                // caller can see which code came back.
                                if (HttpStatusCode.Success.getCode() == mResponse.getCode()) {
                                    if (getDeviceStatus != null) {
                                        getDeviceStatus.getDeviceStatus(true, mResponse.getCode());
                                    }
                                } else {
                                    if (getDeviceStatus != null) {
                                        getDeviceStatus.getDeviceStatus(false, mResponse.getCode());
                                    }
                                }
                            } else {
                                if (getDeviceStatus != null) {
                                    // A body that parses to an empty object carries no server
                                    // code, so the fixed value 101010 is passed together with
                                    // false.
                                    getDeviceStatus.getDeviceStatus(false, 101010);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取手机设备信息
     */
    private DeviceInfoRequest getMobileInfo() {
        DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        // The unique code joins three parts with slashes: the build fingerprint first, then the
        // device UUID, then the UUID from AppCommonUtils, giving fingerprint/deviceUuid/uuid.
        String FingerprintStr = AppCommonUtils.getUUIDDevice() + "/" + AppCommonUtils.getUUID();
        LogUtil.i("====>>" + FingerprintStr);
        deviceInfoRequest.setDeviceUniqueCode(DeviceUtils.getFingerprint() + "/" + FingerprintStr);
        deviceInfoRequest.setDeviceManufacturer(RxDeviceTool.getBuildMANUFACTURER());//设备制造商
        deviceInfoRequest.setDeviceModel(RxDeviceTool.getBuildBrandModel());//设备型号
        deviceInfoRequest.setDeviceBrand(RxDeviceTool.getBuildBrand());//设备品牌
        deviceInfoRequest.setDeviceSerialNumber(RxDeviceTool.getSerialNumber());//序列号
        deviceInfoRequest.setDeviceIMSI(RxDeviceTool.getIMSI(mContext));//设备IMSI
        deviceInfoRequest.setDeviceIMEI(RxDeviceTool.getIMEI(mContext));//设备IMEI
        deviceInfoRequest.setDeviceWith(RxDeviceTool.getScreenWidth(mContext));//设备屏幕宽度
        deviceInfoRequest.setDeviceHight(RxDeviceTool.getScreenHeight(mContext));//设备屏幕高度
        deviceInfoRequest.setDeviceVersion(DeviceUtils.getSDKVersion());//设备安卓版本号

        return deviceInfoRequest;
    }
}
