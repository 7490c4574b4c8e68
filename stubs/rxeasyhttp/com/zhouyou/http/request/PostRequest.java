/*
 * Stand-in for RxEasyHttp's PostRequest: a POST whose body BaseBodyRequest builds.
 */
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
