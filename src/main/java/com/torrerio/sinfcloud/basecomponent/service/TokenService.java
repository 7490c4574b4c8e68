/*
 * Checks an access token against the server's mobile verify endpoint and reports the result
 * through a GetTokenStatus callback. checkToken sends an asynchronous EasyHttp POST with the token
 * in the access_token header. The result arrives later in onError or onSuccess, never as a return
 * value.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;

import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.sinfcloud.basecomponent.api.GetTokenStatus;
import com.torrerio.sinfcloud.basecomponent.entity.response.TokenResponse;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import dev.utils.LogPrintUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.ObjectUtils;

/**
 * Description: <提供Token服务类><br>
 * <br>
 */
public class TokenService extends AppService {
    // 上下文
    private Context mContext;

    public TokenService(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * 描述：验证Token是否有效
     * @param token 验证的Token
     * @param getTokenStatus 回调状态
     */
    public void checkToken(String token, GetTokenStatus getTokenStatus){
        EasyHttp.post(HttpConfigTag.GET_HTTP_URL() + "/sso/v1/v0/mobile/verify")
                .headers("access_token",token)
                .params("format","json")
                .upString("application/json;charset=UTF-8")
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A request failure shows a toast and reports false with the fixed code
                        // 101010. The parse-failure path below uses the same code, so callers
                        // cannot tell the two cases apart by code.
                        ToastTintUtils.error("验证Token请求异常,请检查您的网络是否异常!");
                        LogUtil.e("验证Token请求失败：" + e.toString());
                        // Every callback use is guarded, so null may be passed when only the
                        // toasts and logs are wanted.
                        if (getTokenStatus != null){
                            getTokenStatus.getTokenStatus(false, 101010);
                        }
                    }
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("验证token请求成功：" + response);
                        LogPrintUtils.json(response);
                        // An empty body leads to no callback at all.
                        if(!AbStrUtil.isEmpty(response)){
                            TokenResponse tokenResponse = FastJsonUtils.jsonToObject(response, TokenResponse.class);
                            if (ObjectUtils.isNotEmpty(tokenResponse)){
                                if (getTokenStatus != null){
                                    // The token counts as valid only when the response code equals
                                    // HttpStatusCode.Success. Any other code is passed through
                                    // with false, so callers see the server's actual value.
                                    if (HttpStatusCode.Success.getCode() == tokenResponse.getCode()){
                                        getTokenStatus.getTokenStatus(true, tokenResponse.getCode());
                                    }else {
                                        getTokenStatus.getTokenStatus(false, tokenResponse.getCode());
                                    }
                                }
                            } else {
                                if (getTokenStatus != null){
                                    getTokenStatus.getTokenStatus(false, 101010);
                                }
                            }
                        }
                    }
                });
    }
}
