package com.torrerio.configlibrary.constant;

/**
 * 声明：记录网络请求常量
 * */
public class HttpConstantConfigTag {
    /*是否是正式链接( ：true：正式 false:测试)*/
    public static final Boolean IS_DOMAIN_NAME = false;
    /*是否是测试服务（ true:测试 false:正式）*/
    public static final Boolean IS_TEST = IS_DOMAIN_NAME;
    /*是否是特殊链接( ：true：正式 false:测试)*/
    public static final Boolean IS_SPECIFIC_PREFIX = IS_TEST;
    /*是否是Mq消息推送正式服务（ true:测试 false:正式）*/
    public static final Boolean IS_MQ_DOMAIN_NAME = IS_SPECIFIC_PREFIX;
    /*连接时间*/
    public static final int ConnectTimeout = 10000;
    /*读取时间*/
    public static final int ReadTimeOut = 10000;
    /*写入时间*/
    public static final int WriteTimeOut = 10000;
    /*头部文件token*/
    public static final String HEADER_TOKEN = "access_token";
    /*头部文件moduleId*/
    public static final String HEADER_MODULE_ID = "module_id";
    /*传输文件模式*/
    public static final String mediaType = "application/json";


}
