package com.torrerio.sinfcloud.basecomponent.utils.license

/**
 * 许可验证结果返回接口
 */
public interface LicenseCertificationResultCallBack {
    /**
     * 许可认证结果
     * @param state boolean 认证是否成功；
     */
    fun getLicenseCertificationResult(state: Boolean)
}
