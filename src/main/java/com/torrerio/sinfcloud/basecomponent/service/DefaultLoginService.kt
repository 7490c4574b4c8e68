/*
 * Logs in with the fixed account in four chained asynchronous steps: fetch an RSA public key,
 * encrypt the password with it, post the login, then store the user name and token and upload
 * device info. Each step starts only from the previous step's success callback, so getRSAPublicKey
 * is the only entry point, and getDeviceStatus is carried through to the final upload. Network
 * errors show a toast and write a log, while a null server result ends the chain silently.
 */
package com.torrerio.sinfcloud.basecomponent.service

import android.content.Context
import com.torrerio.configlibrary.http.HttpConfigTag
import com.torrerio.sinfcloud.basecomponent.api.GetDeviceStatus
import com.torrerio.sinfcloud.basecomponent.entity.request.LoginRequest
import com.torrerio.sinfcloud.basecomponent.entity.response.LoginResponse
import com.torrerio.sinfcloud.basecomponent.entity.response.PublicKeyData
import com.torrerio.sinfcloud.basecomponent.utils.GetServerResultUtils
import com.torrerio.sinfcloud.basecomponent.utils.RSAUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.ObjectUtils

class DefaultLoginService(private val mContext: Context) : AppService(mContext) {

    companion object {
        const val LOGIN_NAME = "demo_user"

        const val LOGIN_PWD = "YOUR_LOGIN_PASSWORD"
    }

    /**设备服务类*/
    private val deviceInfoService = DeviceInfoService(mContext)

    fun getRSAPublicKey(getDeviceStatus: GetDeviceStatus) {
        val requestUrl = "${HttpConfigTag.GET_HTTP_URL()}/sso/v1/v0/publicKey"
        EasyHttp.post(requestUrl).timeStamp(true).execute(object : SimpleCallBack<String>() {
            override fun onError(e: ApiException) {
                ToastTintUtils.error("公钥获取失败,请检查您的网络是否异常!")
                LogUtil.e("公钥请求失败：${e}")
            }

            override fun onSuccess(result: String) {
                val data = GetServerResultUtils.getServerResult(result)
                if (data != null)
                    getPublicKeyResult(data, getDeviceStatus)
            }
        })
    }

    private fun getPublicKeyResult(data: String, getDeviceStatus: GetDeviceStatus) {
        val publicKeyData = GsonUtils.stringToBean(data, PublicKeyData::class.java)
        if (ObjectUtils.isNotEmpty(publicKeyData)) {
            // The fixed password is encrypted with the server's public key, so it leaves the
            // device only in encrypted form.
            val pwd = RSAUtils.encryptedDataOnJava(LOGIN_PWD, publicKeyData.publicKey)
            val loginRequest = LoginRequest(LOGIN_NAME, pwd, "")
            val loginJson = GsonUtils.beanToString(loginRequest)
            // The key id goes along with the login so the server can tell which key pair encrypted
            // the password; it becomes the keyid query parameter.
            loginByUserNameAndPwd(loginJson, publicKeyData.id, getDeviceStatus)
        } else {
            ToastTintUtils.error("公钥获取失败")
        }
    }

    private fun loginByUserNameAndPwd(loginJson: String, keyId: String, getDeviceStatus: GetDeviceStatus) {
        val requestUrl = "${HttpConfigTag.GET_HTTP_URL()}/sso/v1/v0/login?keyid=$keyId"
        // The login body is sent as a JSON string rather than as form fields.
        EasyHttp.post(requestUrl).upString(loginJson, "application/json")
            .timeStamp(true).execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    ToastTintUtils.error("登陆请求异常")
                    LogUtil.e("登陆请求失败：${e}")
                }

                override fun onSuccess(result: String) {
                    val data = GetServerResultUtils.getServerResult(result)
                    if (data != null)
                        getLoginResult(data, getDeviceStatus)
                }
            })
    }

    private fun getLoginResult(data: String, getDeviceStatus: GetDeviceStatus) {
        val loginResponse = GsonUtils.stringToBean(data, LoginResponse::class.java)
        if (ObjectUtils.isNotEmpty(loginResponse)) {
            // The user name and the token are both stored before the device upload starts, and the
            // token is saved under this exact key string, which readers must match.
            SharedUtils.put("userName", LOGIN_NAME)
            SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", loginResponse.token)
            // Device info is uploaded only after a non-empty login response, and getDeviceStatus
            // is passed on to that upload call.
            deviceInfoService.uploadDeviceInfo(null,false, getDeviceStatus)
        }
    }
}
