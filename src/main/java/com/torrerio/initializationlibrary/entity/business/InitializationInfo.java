/*
 * Carries the outcome of the startup flow: whether the map runs in the iMobile environment,
 * whether licence certification succeeded, and how the workspace was obtained. It is built either
 * all at once through the three-argument constructor or step by step through the setters.
 */
package com.torrerio.initializationlibrary.entity.business;

import java.io.Serializable;

/**
 * 作用：初始化完成后的信息
 */
public class InitializationInfo implements Serializable {
    /**
     * iMobile环境
     */
    private Boolean iMobile;
    /**
     * 是否进行许可证认证
     */
    private Boolean licenseCertification;
    /**
     * 获取工作空间方式
     */
    private String ObtainWayWorkspace;

    public InitializationInfo() {
    }

    /**
     * Arguments go in field order (iMobile, licenceCertification, obtain way), so new
     * InitializationInfo(true, false, w) means iMobile with a failed licence check; the last field
     * is set without this because its name differs from the parameter only in case.
     */
    public InitializationInfo(Boolean iMobile, Boolean licenseCertification, String obtainWayWorkspace) {
        this.iMobile = iMobile;
        this.licenseCertification = licenseCertification;
        ObtainWayWorkspace = obtainWayWorkspace;
    }

    public Boolean getiMobile() {
        return iMobile;
    }

    public void setiMobile(Boolean iMobile) {
        this.iMobile = iMobile;
    }

    public Boolean getLicenseCertification() {
        return licenseCertification;
    }

    public void setLicenseCertification(Boolean licenseCertification) {
        this.licenseCertification = licenseCertification;
    }

    public String getObtainWayWorkspace() {
        return ObtainWayWorkspace;
    }

    public void setObtainWayWorkspace(String obtainWayWorkspace) {
        ObtainWayWorkspace = obtainWayWorkspace;
    }
}
