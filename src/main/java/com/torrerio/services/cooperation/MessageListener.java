package com.torrerio.services.cooperation;

/**
 * 接收或发送消息的状态监听器
 */
public interface MessageListener {
    /**
     * 监听接收消息发生异常或具体的错误信息
     *
     * @param errorMsg
     */
    void onError(String errorMsg);

    /**
     * 监听接收消息
     *
     * @param fromUserId 发送人ID
     * @param sendTime 发送时间
     * @param message    消息体可以为xml或json等
     */
    void onReceived(String fromUserId, long sendTime, String message);
}
