/*
 * Test set-up: starts the backend stand-in, points the app at it and signs a seed user in by phone
 * and captcha (the stand-in logs the code), storing the token where the app's requests read it.
 */
package com.torrerio.mainmodule;

import com.alibaba.fastjson.JSON;
import com.torrerio.backendstub.BackendStub;

import dev.utils.app.share.SharedUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class SignIn {

    private SignIn() {
    }

    /** Starts the stand-in and signs in the user of the given phone; the token is returned. */
    public static String start(String phone) throws Exception {
        int port = BackendStub.start(0);
        System.setProperty("sinfcloud.server", "127.0.0.1:" + port);
        String sso = "http://127.0.0.1:" + port + "/sso/v1/v0/mobile/";
        post(sso + "captcha", "{\"mobile\":\"" + phone + "\"}");
        String answer = post(sso + "login", "{\"mobile\":\"" + phone + "\",\"captcha\":\"" + BackendStub.captcha(phone) + "\"}");
        String token = JSON.parseObject(answer).getJSONObject("data").getString("token");
        SharedUtils.put("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN", token);
        return token;
    }

    private static String post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
