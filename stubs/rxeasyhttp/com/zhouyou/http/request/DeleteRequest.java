/*
 * Stand-in for RxEasyHttp's DeleteRequest: a DELETE whose body BaseBodyRequest builds.
 */
package com.zhouyou.http.request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }
}
