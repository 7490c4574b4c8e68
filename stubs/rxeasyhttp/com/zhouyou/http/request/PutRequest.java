/*
 * Stand-in for RxEasyHttp's PutRequest: a PUT whose body BaseBodyRequest builds.
 */
package com.zhouyou.http.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
