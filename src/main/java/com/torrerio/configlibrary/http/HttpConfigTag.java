/*
 * Keeps the server addresses the app connects to. The strings are joined at compile time. The GET_
 * methods read flags in HttpConstantConfigTag on every call to choose between two prebuilt
 * addresses: one pair for the REST base, one for MQ push.
 * The setting sinfcloud.server (see server) puts one host:port in place of the given ones.
 */
package com.torrerio.configlibrary.http;

import android.net.Uri;

import com.torrerio.configlibrary.constant.HttpConstantConfigTag;

public class HttpConfigTag {


    public static final String IP = "203.0.113.10";
    public static final String PORT_IP = "12000";
    public static final String DOMAIN_NAME = "www.geo-portal.example";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    //接口地址端口后的头
    public static final String IP_PREFIX = "/api";
    public static final String INTERFACE_PIEFIX = "/api";

    /**
     * This is a compile-time constant, so classes that use it get the value inlined, and changing
     * IP or PORT_IP means rebuilding them too.
     */
    public static final String HTTP_URL = HTTP + IP + ":" + PORT_IP;
    public static final String I_SERVER_PORT = "12002";
    /*接口服务器地址*/
    public static final String I_SERVER_URL = HTTP + server(IP + ":" + I_SERVER_PORT);
    /*测试域名*/
    public static final String HTTP_TEST = HTTP + IP + ":" + PORT_IP;
    public static final String HTTP_DOMAIN_NAME = HTTP + DOMAIN_NAME + IP_PREFIX;//http
    public static final String HTTP_DOMAIN_NAME_URL = HTTP + DOMAIN_NAME;
    public static final String HTTP_INFO = HTTP_URL + IP_PREFIX;

    public static final String TEST_IP = IP;//测试使用ip

    //域名端口信息地址
    public static final String PORT_DOMAIN_NAME = "/mobile/";

    //域名地址
    public static final String GET_HTTP_URL() {
        return HttpConstantConfigTag.IS_DOMAIN_NAME ? HTTP + server(DOMAIN_NAME) + IP_PREFIX
                : HTTP + server(IP + ":" + PORT_IP) + IP_PREFIX;
    }

    //测试地址
    public static final String GET_TEST_URL() {
        // Neither branch here adds IP_PREFIX, unlike GET_HTTP_URL, so the result is a bare host
        // without /api.
        return HttpConstantConfigTag.IS_TEST ? HTTP + server(IP + ":" + PORT_IP) : GET_ON_SITE_URL();
    }

    /** Whether the address is on the configured server: the scheme, host and port of GET_TEST_URL(). */
    public static boolean isServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(GET_TEST_URL());
        return target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
                && server.getScheme().equalsIgnoreCase(target.getScheme()) && target.getPort() == server.getPort();
    }

    //现场地址
    private static final String GET_ON_SITE_URL() {
        return HttpConstantConfigTag.IS_DOMAIN_NAME ? HTTP + server(DOMAIN_NAME) : HTTP + server(IP + ":" + PORT_IP);
    }

    private static final String MQ_IP = "mq.example";
    private static final String MQ_PORT_IP = "8082";
    private static final String MQ_PORT_DOMAIN = "8082";
    private static final String MQ_TCP = "tcp://";
    public static final String MQ_INFO_IP = MQ_TCP + MQ_IP+":"+MQ_PORT_IP;
    public static final String MQ_DOMAIN = "mq.example";
    public static final String MQ_INFO_DOMAIN = MQ_TCP + MQ_DOMAIN+":"+MQ_PORT_DOMAIN;

    /*MQ推送地址*/
    public static final String GET_MQ_INFO() {
        return HttpConstantConfigTag.IS_MQ_DOMAIN_NAME ? MQ_TCP + server(MQ_DOMAIN + ":" + MQ_PORT_DOMAIN)
                : MQ_TCP + server(MQ_IP + ":" + MQ_PORT_IP);
    }

    /**
     * Setting: the system property sinfcloud.server (host:port) points the REST, iServer and MQ
     * addresses at that machine (e.g. the backend stand-in); read on each call, except by the
     * I_SERVER_URL field. Unset, the given address stays.
     */
    public static final String SERVER_PROPERTY = "sinfcloud.server";

    public static String server(String givenHostPort) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? givenHostPort : server;
    }
}
