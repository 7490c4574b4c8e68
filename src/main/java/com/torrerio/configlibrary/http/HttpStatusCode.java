/*
 * Lists the result codes a server response can carry, each with the message to show the user;
 * getDataCode maps a numeric code back to its constant.
 */
package com.torrerio.configlibrary.http;

public enum HttpStatusCode {
    Data_Exception(600, "数据操作错误"),
    SecurityException(900, "登录验证服务内部错误"),
    Passport_Not_Login(901, "用户未登录"),
    Passport_Login_Error(902, "账号不存在或密码错误"),
    Passport_Account_Forbidden(903, "账号已被禁用"),
    Passport_Account_Invalid(904, "登录失效"),
    Passport_Account_Auth_Expiry(905, "账号授权过期！"),
    Annotation_NoSinfController(701, "消费者API接口应有@SinfController"),
    Annotation_NoPageController(702, "消费者API接口应有@PageController"),
    Authority_NoRequestError(800, "权限校验出错，获取不到request！"),
    Permission_No_Access(910, "无访问权限"),
    User_NotExist(1113, "用户不存在！"),
    PhoneNum_NotExist(1114, "用户未绑定手机号！"),
    BindPhone_InvalidPhone(1115, "绑定手机号失败！无效的的手机号！"),
    Limit_CaptchaLimit(1117, "发送验证码的次数过于频繁，请稍后再试！"),
    VerifyCode_SendError(1120, "发送验证码失败！"),
    GetCode_First(1121, "请先获取验证码！"),
    MakeSure_VerifyCode(1122, "验证码错误，请确认！"),
    NetWork_Auth(9900, "网络异常"),
    Success(0, "成功");

    private int code;
    private String msg;

    HttpStatusCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * The setters change the one shared enum constant for the whole process, and a changed code
     * alters what getDataCode matches.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. So
     * 905 gives Passport_Account_Auth_Expiry, while an unlisted code such as 1116 gives null,
     * which callers must check.
     */
    public static HttpStatusCode getDataCode(int code) {
        for (HttpStatusCode item :
                HttpStatusCode.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
