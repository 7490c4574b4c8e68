/*
 * Stand-in for the GIS SDK: sign-in to the maker's online service. There is no such service here: login always
 * fails through the callback. The saved session values live in shared preferences, as the callers read them.
 */
package com.torrerio.onlineservices;

import android.content.Context;
import android.content.SharedPreferences;

public class OnlineService {
    public interface LoginCallback {
        void loginSuccess();
        void loginFailed(String error);
    }

    public static SharedPreferences mSharedPreferences;

    public OnlineService(Context context) {
        mSharedPreferences = context.getSharedPreferences("onlineservice", Context.MODE_PRIVATE);
    }

    public String getUserName() {
        return mSharedPreferences.getString("username", "");
    }

    public static void login(String user, String password, LoginCallback callback) {
        if (callback != null) callback.loginFailed("no online service");
    }
}
