/*
 * Runs the login flows of the login screen and the data loading that follows a successful login.
 * Password login first posts for an RSA public key, encrypts the password with that key, and posts
 * it together with the key id. On success the token is stored in shared preferences and a
 * user-role request starts. Its answer comes back through getUserRoleResult, which saves the role
 * codes and loads the system tree. Phone login asks for an SMS code, then posts the phone number,
 * the code and device details, and stores the returned token. Tree and topic load results are not
 * returned to callers; they are posted as NecessaryEvent objects on the event bus. The password
 * chain shares one loading dialog.
 */
package com.torrerio.sinfcloud.loginmodule.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.sinfcloud.basecomponent.api.GetUserRoleResult;
import com.torrerio.sinfcloud.basecomponent.entity.event.NecessaryEvent;
import com.torrerio.sinfcloud.basecomponent.service.GetSystemTreeService;
import com.torrerio.sinfcloud.basecomponent.service.GetTopicAndLayerService;
import com.torrerio.sinfcloud.basecomponent.service.role.GetUserRoleService;
import com.torrerio.sinfcloud.basecomponent.utils.RSAUtils;
import com.torrerio.sinfcloud.basecomponent.utils.UserRoleUtils;
import com.torrerio.sinfcloud.basecomponent.work.WorkspaceWorkManager;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.RorWLoadingView;
import com.torrerio.sinfcloud.loginmodule.activity.LoginActivity;
import com.torrerio.sinfcloud.loginmodule.entity.PublicKeyResponse;
import com.torrerio.sinfcloud.loginmodule.entity.TokenView;
import com.torrerio.sinfcloud.loginmodule.entity.request.LoginAccountRequest;
import com.torrerio.sinfcloud.loginmodule.entity.request.LoginVerifyRequest;
import com.torrerio.sinfcloud.loginmodule.entity.request.VerifyRequest;
import com.torrerio.sinfcloud.loginmodule.entity.response.LoginAccountResponse;
import com.torrerio.sinfcloud.loginmodule.response.Response;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import dev.utils.app.DeviceUtils;
import dev.utils.app.LanguageUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>说明：登录服务管理类</p>
 */
public class LoginService extends AppService implements GetUserRoleResult {
    /**
     * One loading dialog, shown when the public-key request starts and dismissed on the ending
     * branches of the key and login callbacks. The instance is shared, so overlapping password
     * logins show and dismiss the same dialog.
     */
    private RxDialogLoading rxDialogLoading;
    private GetSystemTreeService getSystemTreeService;
    private GetTopicAndLayerService getTopicLayersService;
    /**
     * Built with this instance as its GetUserRoleResult, so role results arrive in
     * getUserRoleResult below rather than at the call site.
     */
    private GetUserRoleService getUserRoleService;
    /**
     * Kept for the role-code lookup and the workspace work in getTopicLayers, which run long after
     * construction.
     */
    private Context mContext;

    /**
     * Creates every helper up front with the same context. RxDialogLoading is built from it, so
     * the context must be one that can show a dialog.
     */
    public LoginService(Context context) {
        super(context);
        this.mContext = context;
        rxDialogLoading = new RxDialogLoading(context);
        getSystemTreeService = new GetSystemTreeService(context);
        getTopicLayersService = new GetTopicAndLayerService(context);
        getUserRoleService = new GetUserRoleService(context, this);
    }

    /**
     * 密码登录接口调用， 申请公钥
     *
     * @param userName  用户名
     * @param passWord  密码
     * @param typeFlag  类型标识
     * @param mActivity activity
     */
    public void getRSAPublicKey(String userName, String passWord, String typeFlag, final LoginActivity mActivity) {
        // Shown before the asynchronous request so that it covers both the key request and the
        // chained login call. On the success path it is dismissed by the login callbacks, not
        // here.
        rxDialogLoading.show();
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/sso/v1/v0/publicKey")
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A network or HTTP failure ends the chain here: the dialog is closed, a
                        // toast is shown, and no login request is sent.
                        rxDialogLoading.dismiss();
                        ToastTintUtils.error("公钥获取失败,请检查您的网络是否异常!");
                        LogUtil.e("公钥请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Logs the full key response body, including the key and its id.
                        LogUtil.e("公钥请求成功：" + response);
                        // An empty body closes the dialog and shows the key error.
                        if (StringUtils.isNotEmpty(response)) {
                            // 将返回的json字符串转换成 实体
                            PublicKeyResponse mResponse = FastJsonUtils.jsonToObject(response, PublicKeyResponse.class);
                            // A null result from the FastJson conversion is handled by the else
                            // branch below.
                            if (ObjectUtils.isNotEmpty(mResponse)) {
                                // The server's own code field is compared with the success code.
                                // On any other value the server's msg is shown as the error.
                                if (HttpStatusCode.Success.getCode() == mResponse.getCode()) {
                                    PublicKeyResponse.DataEntity data = mResponse.getData();
                                    if (ObjectUtils.isNotEmpty(data)) {
                                        // The key is needed to encrypt the password, and the id is
                                        // sent as the keyid query parameter of the login request.
                                        // The login is sent only when both are non-empty.
                                        if (StringUtils.isNotEmpty(data.getId()) && StringUtils.isNotEmpty(data.getPublicKey())) {
                                            // 使用公钥对密码加密
                                            String pwd = RSAUtils.encryptedDataOnJava(passWord, data.getPublicKey());
                                            // 调用登陆接口
                                            loginByUserNamePassword(userName, pwd, data.getId(), typeFlag, mActivity);
                                        } else {
                                            rxDialogLoading.dismiss();
                                            ToastTintUtils.error("公钥获取失败");
                                        }
                                    } else {
                                        rxDialogLoading.dismiss();
                                        ToastTintUtils.error("公钥获取失败");
                                    }
                                } else {
                                    // The HTTP call succeeded but the server reported a failure
                                    // code; the dialog is closed and the server message is shown.
                                    LogUtil.e("公钥接口返回状态码异常");
                                    rxDialogLoading.dismiss();
                                    ToastTintUtils.error(mResponse.getMsg());
                                }
                            } else {
                                // The body was not empty but could not be mapped to
                                // PublicKeyResponse.
                                rxDialogLoading.dismiss();
                                LogUtil.e("对象转换异常");
                                ToastTintUtils.error("公钥获取失败");
                            }
                        } else {
                            rxDialogLoading.dismiss();
                            ToastTintUtils.error("公钥获取失败");
                        }
                    }
                });
    }


    /**
     * 用户名登录接口
     *
     * @param userName  用户名
     * @param passWord  密码
     * @param keyid     公钥id
     * @param typeFlag  类型标识
     * @param mActivity activity
     */
    public void loginByUserNamePassword(String userName, final String passWord, String keyid, String typeFlag, final LoginActivity mActivity) {
        // 封装请求实体对象
        LoginAccountRequest loginAccountRequest = new LoginAccountRequest();

        // The username goes in plain text; only the password passed in has been encrypted by the
        // caller.
        loginAccountRequest.setUsername(userName);
        loginAccountRequest.setPassword(passWord);
        // The tenant id is always sent as an empty string.
        loginAccountRequest.setTenantID("");

        // 发送请求
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/sso/v1/v0/login?keyid=" + keyid) // 请求地址
                .upString(FastJsonUtils.objectToJson(loginAccountRequest), "application/json") // 将请求实体封装成json形式后设置
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport failure of the login post: the dialog is closed and a fixed
                        // error is shown.
                        rxDialogLoading.dismiss();
                        ToastTintUtils.error("登陆请求异常");
                        LogUtil.e("登陆请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("登陆请求成功");
                        // The dialog is closed as soon as any response arrives, so the role and
                        // tree loads that follow run without it.
                        rxDialogLoading.dismiss();
                        // 保存用户名到sp
                        SharedUtils.put("userName", userName);
                        // The username is saved before the body is checked, so it is stored even
                        // when the login itself fails.
                        if (StringUtils.isNotEmpty(response)) {
                            // org.json parses first because an error reply may carry only code and
                            // msg. getInt and getString throw JSONException when a key is missing,
                            // and the catch below handles it.
                            try {
                                // 如果返回数据为错误信息，先判断code
                                JSONObject jsonObject = new JSONObject(response);
                                if (ObjectUtils.isNotEmpty(jsonObject)) {
                                    // A missing or non-numeric code field throws here and ends in
                                    // the catch branch.
                                    int code = jsonObject.getInt("code");
                                    if (HttpStatusCode.Success.getCode() == code) {
                                        // Only after the raw code passes is the body mapped to
                                        // LoginAccountResponse; its code is then checked a second
                                        // time against the same success value.
                                        LoginAccountResponse mResponse = FastJsonUtils.jsonToObject(response, LoginAccountResponse.class);
                                        if (ObjectUtils.isNotEmpty(mResponse)) {
                                            if (HttpStatusCode.Success.getCode() == mResponse.getCode()) {
                                                LoginAccountResponse.DataEntity data = mResponse.getData();
                                                if (ObjectUtils.isNotEmpty(data)) {
                                                    String token = data.getToken();
                                                    if (StringUtils.isNotEmpty(token)) {
                                                        // The token is written under a fixed preference key
                                                        // that loginByVerifyCode also writes, so both login
                                                        // paths share one token slot. The role request then
                                                        // starts with false, and its result returns
                                                        // asynchronously in getUserRoleResult.
                                                        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", data.getToken());
                                                        // 获取角色列表
                                                        getUserRoleService.getUserRoleByServer(false);
                                                    } else {
                                                        // Success code but an empty token: no token is
                                                        // stored and no role request is made.
                                                        rxDialogLoading.dismiss();
                                                        LogUtil.e("登录返回token为空！");
                                                        ToastTintUtils.error("登录接口请求异常Token为空");
                                                    }
                                                } else {
                                                    // Success code but no data object in the reply.
                                                    rxDialogLoading.dismiss();
                                                    ToastTintUtils.error("登录接口请求异常");
                                                }
                                            } else {
                                                rxDialogLoading.dismiss();
                                                LogUtil.e("登陆返回状态码异常");
                                                ToastTintUtils.error(mResponse.getMsg());
                                            }
                                        } else {
                                            rxDialogLoading.dismiss();
                                            ToastTintUtils.error("登录接口请求异常");
                                        }
                                    } else {
                                        // Non-success code: the server msg is shown, or a fixed
                                        // text when msg is empty. A missing msg key throws and is
                                        // handled by the catch.
                                        rxDialogLoading.dismiss();
                                        String msg = jsonObject.getString("msg");
                                        if (StringUtils.isNotEmpty(msg)) {
                                            ToastTintUtils.error(msg);
                                        } else {
                                            ToastTintUtils.error("登录接口请求异常");
                                        }
                                    }
                                } else {
                                    rxDialogLoading.dismiss();
                                    ToastTintUtils.error("登录接口请求异常");
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, or a missing code or msg key, ends here with the
                                // generic error.
                                e.printStackTrace();
                                rxDialogLoading.dismiss();
                                ToastTintUtils.error("登录接口请求异常");
                            }
                        } else {
                            // An empty body with HTTP success still counts as a failed login.
                            rxDialogLoading.dismiss();
                            ToastTintUtils.error("登录接口请求异常");
                        }
                    }
                });
    }

    /**
     * 获取系统树
     *
     */
    private void getSystemTress() {
        // Loads the function tree asynchronously. Both outcomes post a NecessaryEvent with 2 as
        // the first argument and the load status as the second, so subscribers learn the result
        // only through the event bus.
        getSystemTreeService.getFunctionInfoList(status -> {
            if (status) {
                // 功能树加载成功
                EventBusUtils.post(new NecessaryEvent(2, true, true));
            } else {
                // 功能 树加载失败
                EventBusUtils.post(new NecessaryEvent(2, false, true));
            }
        });
    }

    /**
     * 获取模板和图层数据
     *
     */
    public void getTopicLayers() {
        // Loads topic and layer data. On success it reads the stored role codes, and on either
        // outcome it posts a NecessaryEvent with 3 as the first argument and the status as the
        // second.
        getTopicLayersService.getTopicDataByServer(status -> {
            if (status) {
                List<String> userRoleList = UserRoleUtils.Companion.getInstance().getUserRoleCode(mContext);
                if (CollectionUtils.isNotEmpty(userRoleList)) {
                    // distinct drops repeated codes, so the workspace work starts at most once per
                    // call. For example, the list ["1030","1030","2"] gives a single startWork
                    // call.
                    Observable.fromIterable(userRoleList)
                            .distinct()//相同过滤
                            .subscribe(o -> {
                                // Only the role code "1030" triggers the workspace calls.
                                // startWork runs before clearHiddenCache.
                                if (o.equals("1030")) {
                                    WorkspaceWorkManager.INSTANCE.startWork(mContext);
                                    // 清除所有隐藏缓存
                                    WorkspaceWorkManager.INSTANCE.clearHiddenCache(mContext);
                                }
                            });
                }
                // The success event is posted whether or not any role codes were found. Because
                // fromIterable is subscribed without a scheduler, it emits on the calling thread,
                // so the workspace calls have already been made when the event is posted.
                EventBusUtils.post(new NecessaryEvent(3, true, false));
            } else {
                EventBusUtils.post(new NecessaryEvent(3, false, false));
            }
        });
    }

    /**
     * 获取验证码接口调用
     */
    public void getVerifyCode(String phoneNumber, final CountDownButtonHelper countDownButtonHelper) {
        // A null or empty phone number is rejected before the countdown starts, so the button
        // stays usable and no request is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastTintUtils.warning("请输入您的手机号码!");
            return;
        }
        // The countdown begins before the request is sent. Neither callback below touches the
        // helper.
        countDownButtonHelper.start();
        // Wraps the phone number in the request entity, which is serialized to the JSON body.
        VerifyRequest captchaView = new VerifyRequest(phoneNumber);
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/sso/v1/v0/mobile/captcha")
                .upString(FastJsonUtils.objectToJson(captchaView), "application/json")
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // This flow uses no loading dialog; failures are reported only as a toast
                        // and a log line.
                        ToastTintUtils.error("验证码请求异常,请检查您的网络是否异常!");
                        LogUtil.e("验证码请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("验证码请求成功：" + response);
                        if (StringUtils.isNotEmpty(response)) {
                            try {
                                // 如果返回数据为错误信息，先判断code
                                JSONObject jsonObject = new JSONObject(response);
                                if (ObjectUtils.isNotEmpty(jsonObject)) {
                                    int code = jsonObject.getInt("code");
                                    // The server's code field decides between the success toast
                                    // and the server's message.
                                    if (HttpStatusCode.Success.getCode() == code) {
                                        ToastTintUtils.success("验证码发送成功!");
                                    } else {
                                        // The server msg is shown as is. A missing msg key throws
                                        // and ends in the catch below.
                                        ToastTintUtils.error(jsonObject.getString("msg"));
                                    }
                                } else {
                                    LogUtil.e("获取验证码数据为空！");
                                }


                            } catch (Exception e) {
                                // Any parsing failure is printed and reported with a toast.
                                e.printStackTrace();
                                ToastTintUtils.error("验证码请求异常");
                            }

                        }
                    }
                });
    }

    /**
     * 手机号登录接口调用
     *
     * @param phoneNumber
     * @param verifyCode
     * @param mLoadingView
     * @param mFunctionLoadingView
     * @param mTopicLoadingView
     * @param typeFlag
     * @param activity
     */
    public void loginByVerifyCode(String phoneNumber, String verifyCode, final View mLoadingView, final RorWLoadingView mFunctionLoadingView, final RorWLoadingView mTopicLoadingView, final String typeFlag, final LoginActivity activity) {
        // 封装实体信息
        LoginVerifyRequest loginAccountRequest = new LoginVerifyRequest();
        // The body carries the mobile number, the SMS code and a device-details map from
        // getMobileInfo.
        loginAccountRequest.setMobile(phoneNumber);
        loginAccountRequest.setCaptcha(verifyCode);
        loginAccountRequest.setMobileInfo(getMobileInfo());

        // 发送请求
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/sso/v1/v0/mobile/login?format=json")
                .upString(FastJsonUtils.objectToJson(loginAccountRequest), "application/json") // 将请求实体封装成json形式后设置
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A transport failure only shows a toast. The View arguments are not used
                        // in any branch of this method.
                        ToastTintUtils.error("登陆请求异常,请检查您的网络是否异常!");
                        LogUtil.e("登陆请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("登陆请求成功");
                        if (StringUtils.isNotEmpty(response)) {
                            // 将返回的json字符串转换成 实体
                            Response mResponse = FastJsonUtils.jsonToObject(response, Response.class);
                            if (ObjectUtils.isNotEmpty(mResponse)) {
                                // On a success code the phone number is saved as userName before
                                // the token is checked.
                                if (HttpStatusCode.Success.getCode() == mResponse.getCode()) {
                                    // 保存用户名到sp
                                    SharedUtils.put("userName", phoneNumber);
                                    TokenView tokenView = mResponse.getData();
                                    if (ObjectUtils.isNotEmpty(tokenView)) {
                                        // The token is stored only when it is non-empty; otherwise
                                        // any token already saved is cleared.
                                        if (StringUtils.isNotEmpty(tokenView.getToken())) {
                                            SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", tokenView.getToken());
                                        } else {
                                            SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", "");
                                        }

                                        // hasBind is a Boolean that may be null, and both null and
                                        // false skip the tree load. With true, typeFlag "1" loads
                                        // the system tree directly, without the role request the
                                        // password path makes, while "0" or any other value does
                                        // nothing.
                                        if (tokenView.getHasBind() != null && tokenView.getHasBind()) {
                                            switch (typeFlag) {
                                                case "1":
                                                    // 获取系统树
                                                    getSystemTress();

                                                    break;
                                                case "0":
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                } else {
                                    // The server reported a failure code; its message is shown.
                                    LogUtil.e("登陆返回状态码异常");
                                    ToastTintUtils.error(mResponse.getMsg());
                                }
                            } else {
                                // A null conversion result is only logged, and no toast is shown.
                                LogUtil.e("对象转换异常");
                            }
                        }
                    }
                });
    }

    /**
     * 获取手机信息
     *
     * @return 手机信息
     */
    public HashMap getMobileInfo() {
        // 获取手机品牌
        String deviceBrand = DeviceUtils.getBrand();
        // 获取手机型号
        String systemModel = DeviceUtils.getModel();
        // 获取手机语言
        String systemLanguage = LanguageUtils.getSystemLanguage();
        // 获取手机系统版本
        String systemVersion = DeviceUtils.getRelease();
        // Raw HashMap holding four string entries: brand, model, system language and OS release as
        // reported by DeviceUtils and LanguageUtils. It becomes the mobileInfo field of the phone
        // login body.
        HashMap hashMap = new HashMap();
        hashMap.put("deviceBrand", deviceBrand);
        hashMap.put("systemModel", systemModel);
        hashMap.put("systemLanguage", systemLanguage);
        hashMap.put("systemVersion", systemVersion);
        return hashMap;
    }

    /**
     * Called back by GetUserRoleService after getUserRoleByServer. A non-empty code list is saved
     * as a JSON array string under a fixed preference key for later role checks, and then the
     * system tree is loaded.
     */
    @Override
    public void getUserRoleResult(List<String> userRoleCodeList, String errorMsg) {
        if (CollectionUtils.isNotEmpty(userRoleCodeList)) {
            // 将角色集合保存SP，之后要判断用户角色
            SharedUtils.put("Com_SuperMap_User_Role", FastJsonUtils.objectToJson(userRoleCodeList));
            // 获取系统树
            getSystemTress();
        } else {
            // With a null or empty list, the error message from the role service is shown and no
            // tree load starts.
            ToastTintUtils.error(errorMsg);
        }
    }
}
