package com.torrerio.initializationlibrary.entity.raw

/**
 * desc   : 地图许可获取方式
 * @param auth 地图授权代码
 * @param authDesc 授权代码描述
 * @param methodObtain 获取方式
 * @param methodObtainDesc 获取方式描述
 * @param formalLicense 正式License下载地址
 * @param formalLicenseDesc 正式License下载地址描述
 * @param temporaryLicense 临时License下载地址
 * @param temporaryLicenseDesc 临时License下载地址描述
 */
data class MapLicenseConfig(
    val auth: String,
    val authDesc: String,
    val formalLicense: String,
    val formalLicenseDesc: String,
    val methodObtain: String,
    val methodObtainDesc: String,
    val temporaryLicense: String,
    val temporaryLicenseDesc: String
)
