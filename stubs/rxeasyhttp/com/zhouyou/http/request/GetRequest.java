/*
 * Stand-in for RxEasyHttp's GetRequest: a GET with the parameters in the URL's query.
 */
package com.zhouyou.http.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder(urlWith(sentParams())).get().build();
    }
}
