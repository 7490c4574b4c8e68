/*
 * Body of the phone login request: the mobile number, the SMS code and a map of device details.
 */
package com.torrerio.sinfcloud.loginmodule.entity.request;

import java.io.Serializable;
import java.util.HashMap;

public class LoginVerifyRequest implements Serializable {
    private String mobile;
    private String captcha;
    private HashMap mobileInfo;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public HashMap getMobileInfo() {
        return mobileInfo;
    }

    public void setMobileInfo(HashMap mobileInfo) {
        this.mobileInfo = mobileInfo;
    }
}
