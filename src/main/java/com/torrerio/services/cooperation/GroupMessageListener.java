package com.torrerio.services.cooperation;

/**
 * 接收或发送群消息的状态监听器
 */
public interface GroupMessageListener {
    /**
     * 监听接收到群消息发生异常或具体的错误信息
     *
     * @param errorMsg
     */
    void onError(String errorMsg);

    /**
     * 监听接收到群消息
     *
     * @param groupId  群组ID
     * @param fromUserId 发送人ID
     * @param sendTime 发送时间
     * @param message  消息可以为xml或json等
     */
    void onReceived(String groupId, String fromUserId, long sendTime, String message);
}
