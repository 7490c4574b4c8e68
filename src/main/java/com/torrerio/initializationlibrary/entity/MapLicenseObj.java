/*
 * Holds the map licence settings as plain strings: the authorisation type, how the licence file is
 * obtained, the formal and trial licence strings, and a description for the first two. Every field
 * starts null and is only read or replaced through its getter and setter, with no checks or
 * conversion. The class is Serializable, so it can be passed between components as one object.
 */
package com.torrerio.initializationlibrary.entity;

import java.io.Serializable;

/**
 * <p>地图认证信息类
 * <p>类名称：com.torrerio.initializationlibrary.entity.MapLicenseObj
 */
public class MapLicenseObj implements Serializable {

    /**
     * Auth：授权类型
     */
    private String auth;
    /**
     * AuthDesc : 获取到的授权类型描述
     */
    private String authDesc;
    /**
     * MethodObtain：授权文件获取方式
     */
    private String methodObtain;
    /**
     * MethodObtainDesc : 获取方式描述
     */
    private String methodObtainDesc;
    /**
     * FormalLicense:正式版认证字符串
     */
    private String formalLicense;
    /**
     * TemporaryLicense:试用版认证字符串
     */
    private String temporaryLicense;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAuthDesc() {
        return authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }

    public String getMethodObtain() {
        return methodObtain;
    }

    public void setMethodObtain(String methodObtain) {
        this.methodObtain = methodObtain;
    }

    public String getMethodObtainDesc() {
        return methodObtainDesc;
    }

    public void setMethodObtainDesc(String methodObtainDesc) {
        this.methodObtainDesc = methodObtainDesc;
    }

    public String getFormalLicense() {
        return formalLicense;
    }

    public void setFormalLicense(String formalLicense) {
        this.formalLicense = formalLicense;
    }

    public String getTemporaryLicense() {
        return temporaryLicense;
    }

    public void setTemporaryLicense(String temporaryLicense) {
        this.temporaryLicense = temporaryLicense;
    }
}
