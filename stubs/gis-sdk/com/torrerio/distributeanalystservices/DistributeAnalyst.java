/*
 * Stand-in for the GIS SDK: base of the online distributed analysis jobs. It holds the server and account, signs
 * in (a JSON POST to the server's security/login.json, keeping the session cookie) and reports each job's result
 * location or error to the listener.
 */
package com.torrerio.distributeanalystservices;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class DistributeAnalyst {
    public interface DistributeAnalystListener {
        /** The job was accepted; its result resource is at this address. */
        void onExecuteFinished(String resultLocation);
        void onExecuteFailed(String error);
    }

    protected String mIp = "";
    protected int mPort = 8090;
    protected String mUserName = "";
    protected String mPassword = "";
    protected boolean mBLogin;
    /** "JSESSIONID=..." once signed in. */
    protected String m_jsessionid = "";
    private DistributeAnalystListener listener;

    public void setServer(String ip, int port) {
        mIp = ip;
        mPort = port;
        mBLogin = false;
    }

    public void setUser(String userName, String password) {
        mUserName = userName;
        mPassword = password;
        mBLogin = false;
    }

    public void setDistributeAnalystListener(DistributeAnalystListener l) {
        listener = l;
    }

    public abstract void execute();

    /** Signs in; true (and the session cookie kept) on HTTP 200 with a session cookie. */
    protected boolean login() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + mIp + ":" + mPort
                    + "/iserver/services/security/login.json").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            String body = new JSONObject().put("username", mUserName).put("password", mPassword)
                    .put("rememberme", false).toString();
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            String cookie = c.getHeaderField("Set-Cookie");
            mBLogin = c.getResponseCode() == 200 && cookie != null && cookie.contains("JSESSIONID=");
            if (mBLogin) m_jsessionid = cookie.substring(cookie.indexOf("JSESSIONID=")).split(";")[0];
            else notifyError("login failed: HTTP " + c.getResponseCode());
            c.disconnect();
        } catch (Exception e) {
            mBLogin = false;
            notifyError("login failed: " + e.getMessage());
        }
        return mBLogin;
    }

    /** Reads the accepted job's result location ("newResourceLocation") and tells the listener; false when absent. */
    protected boolean getMapAddr(JSONObject jobResponse) {
        String location = jobResponse.optString("newResourceLocation", "");
        if (location.isEmpty()) {
            notifyError("no result location in the job response");
            return false;
        }
        if (listener != null) listener.onExecuteFinished(location);
        return true;
    }

    protected void notifyError(String error) {
        if (listener != null) listener.onExecuteFailed(error);
    }

    /** The same as notifyError (the name the subclasses use). */
    protected void a(String error) {
        notifyError(error);
    }
}
