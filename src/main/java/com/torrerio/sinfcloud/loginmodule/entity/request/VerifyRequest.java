/*
 * Serializable request carrying one mobile number; the no-argument constructor leaves it null
 * until setMobile is called.
 */
package com.torrerio.sinfcloud.loginmodule.entity.request;

import java.io.Serializable;

public class VerifyRequest implements Serializable {
    String mobile;

    public VerifyRequest(String mobile) {
        this.mobile = mobile;
    }

    public VerifyRequest() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
