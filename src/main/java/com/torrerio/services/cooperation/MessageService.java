/*
 * Wraps a RabbitMQ connection as one shared service for one-to-one and group text messaging
 * between users identified by string IDs. connectService must run first: it opens one connection
 * with a publishing and a consuming channel, and declares the caller's own direct exchange,
 * personal queue and group queue, all named from the user ID. sendMessage publishes to the
 * recipient's direct exchange, while group traffic goes through one fanout exchange per group,
 * which creatGroup, joinGroup, exitGroup and deleteGroup declare, bind, unbind and delete.
 * receiveMessage and receiveGroupMessage start consumers that turn each delivery's headers and
 * body into listener callbacks. Each public operation checks its arguments first, then does its
 * broker work inside a ThreadUtils.SimpleTask and reports results only through listeners.
 */
package com.torrerio.services.cooperation;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class MessageService {
    public static final String TAG = "MessageService";
    /**
     * ID of the connected user, stored by connectService once it gets a non-empty value; it names
     * this user's exchange and queues and is sent as the FromUserId header on every outgoing
     * message.
     */
    private String userId;

    /**
     * The connection and both channels stay null until connectService succeeds; while they are
     * null the send methods report "not connected" and the receive methods return without any
     * callback. disconnectService closes them but leaves the references set.
     */
    private Connection connection = null;
    private Channel publishChannel = null;
    private Channel consumeChannel = null;
    /**
     * Gets connectService results; may be null, in which case connect failures are only printed.
     */
    private ConnectServiceListener connectServiceListener = null;
    //发送或接收消息状态监听器
    private MessageListener messageListener = null;
    /**
     * Gets group send errors and group deliveries; like the other listeners it may be null, and
     * every call on it is guarded.
     */
    private GroupMessageListener groupMessageListener = null;

    /**
     * Lazily created single instance; the private constructor makes getInstance the only way to
     * obtain it.
     */
    private static MessageService instance = null;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from building two
     * instances.
     */
    public static MessageService getInstance() {
        if (instance == null) {
            synchronized (MessageService.class) {
                if (instance == null) {
                    instance = new MessageService();
                }
            }
        }
        return instance;
    }

    private MessageService() {
    }

    /**
     * 设置连接消息服务状态监听器
     *
     * @param connectServiceListener
     */
    public void setConnectServiceListener(ConnectServiceListener connectServiceListener) {
        // Listeners can be set or replaced at any time; background work reads the field at the
        // moment it reports, so a replacement may receive the result of a request made before it
        // was set.
        this.connectServiceListener = connectServiceListener;
    }

    /**
     * 设置发送和接收单点消息状态监听器
     *
     * @param messageListener
     */
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 设置发送和接收群消息状态监听器
     *
     * @param groupMessageListener
     */
    public void setGroupMessageListener(GroupMessageListener groupMessageListener) {
        this.groupMessageListener = groupMessageListener;
    }

    /**
     * 连接服务器<br/>
     *
     * @param username
     * @param password
     * @param virtualHost
     * @param urlHost
     * @param port
     * @param userId
     */
    public void connectService(final String username, final String password, final String virtualHost, final String urlHost, final int port, String userId) {

        // A null or empty ID is rejected before any network work, so userId and the broker objects
        // keep whatever values they had.
        if (userId == null || userId.isEmpty()) {
            if (connectServiceListener != null) {
                connectServiceListener.onFailed("connectService() FAILED! UserID is null or empty");
            }
            return;
        }

        // Stored before the task runs so the names built in the task, and every later send and
        // receive, use this ID.
        this.userId = userId;

        // The broker setup runs in the task's doInBackground; the outcome is reported only through
        // connectServiceListener, never through a return value.
        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doConnect();
            }

            public Void doConnect() {
                try {
                    // Each call builds a fresh factory from the given credentials, virtual host,
                    // host and port.
                    ConnectionFactory connectionFactory = new ConnectionFactory();
                    connectionFactory.setUsername(username);
                    connectionFactory.setPassword(password);
                    connectionFactory.setVirtualHost(virtualHost);
                    connectionFactory.setHost(urlHost);
                    connectionFactory.setPort(port);
                    //设置自动重连
                    connectionFactory.setAutomaticRecoveryEnabled(true);
                    //设置重试间隔为5s
                    connectionFactory.setNetworkRecoveryInterval(5000);

                    // Opening the connection is where TimeoutException can arise; an IOException
                    // here or in any later declare skips the remaining steps and goes to onFailed.
                    connection = connectionFactory.newConnection();
                    //创建用于发送消息的通道
                    publishChannel = connection.createChannel();
                    //创建用于接收消息的通道
                    consumeChannel = connection.createChannel();

                    // 声明本人的交换机
                    String exchangeName = "exchange_" + MessageService.this.userId;
                    // Durable, non-auto-delete direct exchange named exchange_<userId>;
                    // redeclaring an existing exchange with the same settings succeeds, so
                    // connecting again as the same user does not fail on it.
                    publishChannel.exchangeDeclare(exchangeName, "direct", true,
                            false, null);
                    // 声明本人的消息接收队列
                    String queueName = "queue_" + MessageService.this.userId;
                    // Both queues are durable, non-exclusive and not auto-deleted, so they and
                    // their persistent messages outlast this connection and wait for the next
                    // consumer. queue_group_<userId> is left unbound here and only fills once a
                    // group exchange is bound to it.
                    publishChannel.queueDeclare(queueName, true, false, false, null);
                    String groupQueueName = "queue_group_" + MessageService.this.userId;
                    publishChannel.queueDeclare(groupQueueName, true, false, false, null);
                    // Example: for user u1 this binds queue_u1 to exchange_u1 with key
                    // queue_key_u1, exactly the exchange and routing key sendMessage builds when
                    // another user sends to u1, so the direct exchange routes those messages into
                    // this queue.
                    String queueKey = "queue_key_" + MessageService.this.userId;
                    // 将队列绑定到交换机上
                    publishChannel.queueBind(queueName, exchangeName, queueKey);

                    // Success is reported only after every declare and bind has returned; the ID
                    // passed is the method parameter, the same value as the stored field.
                    if (connectServiceListener != null) {
                        connectServiceListener.onSuccess(userId);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (connectServiceListener != null) {
                        connectServiceListener.onFailed("connectService(): IOException:" + e.getMessage());
                    }
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    if (connectServiceListener != null) {
                        connectServiceListener.onFailed("connectService(): TimeoutException:" + e.getMessage());
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }


    /**
     * 发送聊天信息单聊
     *
     * @param toUserId 收信人用户ID
     * @param message    文本信息可以为xml或json等
     */
    public void sendMessage(final String toUserId, final String message) {
        // Both checks run before any task is created and report through messageListener; an empty
        // ID or message is treated like null.
        if (toUserId == null || toUserId.isEmpty()) {
            if (messageListener != null) {
                messageListener.onError("sendMessage(): userId is null");
            }
            return;
        }
        if (message == null || message.isEmpty()) {
            if (messageListener != null) {
                messageListener.onError("sendMessage(): message is null");
            }
            return;
        }

        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doSend();
            }

            public Void doSend() {

                try {
                    // Only a null check: publishChannel is null until connectService has succeeded
                    // at least once.
                    if (publishChannel == null) {
                        if (messageListener != null) {
                            messageListener.onError("sendMessage(): not connected");
                        }
                        return null;
                    }

                    AMQP.BasicProperties.Builder propBuilder = new AMQP.BasicProperties().builder();
                    // 持久化消息,Persistent非持久：1  持久：2
                    propBuilder.deliveryMode(2);

                    /**
                     * 一些持久化属性在BasicProperties.Builder中提供，但是也可以新建基本属性
                     * ----------------------------------------------------------------------------------------------------------------------------------------
                     * 参数名称             | 属性类型                                                  | 描述
                     * ----------------------------------------------------------------------------------------------------------------------------------------
                     * contentType         | String                                                    | 内容类型(例如：application/json)
                     * contentEncoding     | String                                                    | 内容编码
                     * headers             | Map<String, Object>                                       | 消息头(key/value对)
                     * deliveryMode        | Integer                                                   | 非持久化(1)，持久化(2)
                     * priority            | Integer                                                   | 优先级(0-9)
                     * correlationId       | String                                                    | 关联id
                     * replyTo             | String                                                    | 响应queue名称
                     * expiration          | String                                                    | 消息有效期(到期时间)
                     * messageId           | String                                                    | 消息id
                     * timestamp           | java.util.Date                                            | 消息发送时间
                     * type                | String                                                    | 消息类型名称
                     * userId              | String                                                    | 用户id
                     * appId               | String                                                    | 应用id
                     * clusterId           | String                                                    |
                     * ----------------------------------------------------------------------------------------------------------------------------------------
                     */
                    Map<String, Object> properties = new HashMap<>();
                    // Headers carry the sender ID and the send time in epoch milliseconds; the
                    // receiving handler reads these two keys back, and a delivery lacking a
                    // numeric SendTime ends in onError there.
                    properties.put("FromUserId", userId);
                    properties.put("SendTime", System.currentTimeMillis());
                    propBuilder.headers(properties);


                    // Example: sending to u2 publishes to exchange_u2 with key queue_key_u2, which
                    // reaches queue_u2 through the binding made by u2's own connectService.
                    String exchangeName = "exchange_" + toUserId;
                    String queueKey = "queue_key_" + toUserId;

                    // 发送单个消息
                    // * 消息内容格式为：byte[]
                    // * 这里为了给消息进行其他的附加设置,采用了重载的方式
                    publishChannel.basicPublish(exchangeName, queueKey, propBuilder.build(), message.getBytes());

                } catch (IOException e) {
                    // Only IOException is caught here; it is reported through onError and the
                    // message is not retried.
                    if (messageListener != null) {
                        messageListener.onError("sendMessage(): Exception:" + e.getMessage());
                    }
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * 接收聊天聊天消息(该方法只需要调用一次，其他可适当结合命令进行文件等操作)
     */
    public void receiveMessage() {
        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doConnect();
            }

            public Void doConnect() {
                try {
                    // Without a prior connect, no consumer is registered and no callback of any
                    // kind is made, not even onError.
                    if (consumeChannel == null) {
                        return null;
                    }
                    // A prefetch of one means the broker sends this consumer one unacknowledged
                    // message at a time, so the next delivery waits for the basicAck below.
                    consumeChannel.basicQos(1);

                    // autoAck is false, so each delivery must be acknowledged explicitly; each
                    // call of receiveMessage registers another consumer on queue_<userId>.
                    consumeChannel.basicConsume("queue_" + userId, false, new DefaultConsumer(consumeChannel) {
                        @Override
                        public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                            String msg = "";
                            try {
                                /*-------通过properties获取传递的其他属性---------*/
                                Map<String, Object> headers = properties.getHeaders();
                                // String.valueOf turns a missing FromUserId into the text "null"
                                // instead of failing, whereas a missing or non-numeric SendTime
                                // makes Long.valueOf throw, and a delivery with no headers makes
                                // headers.get throw. Any of these goes to the catch and onError.
                                String fromUserId = String.valueOf(headers.get("FromUserId"));
                                long sendTime = Long.valueOf(String.valueOf(headers.get("SendTime")));

                                // The body is decoded as UTF-8 before being handed to the
                                // listener.
                                msg = new String(body, "UTF-8");
                                if (messageListener != null) {
                                    messageListener.onReceived(fromUserId, sendTime, msg);
                                }
                            } catch (Exception e) {

                                if (messageListener != null) {
                                    messageListener.onError(e.getMessage());
                                }

                                e.printStackTrace();
                            } finally {
                                // The ack in finally runs whether the callback succeeded or threw,
                                // so a delivery that could not be parsed or handled is still
                                // removed from the queue and is not redelivered; it also releases
                                // the single prefetch slot.
                                consumeChannel.basicAck(envelope.getDeliveryTag(), false);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when basicQos or basicConsume fails; errors inside handleDelivery
                    // are handled there instead.
                    if (messageListener != null) {
                        messageListener.onError("receiveMessage(): Exception:" + e.getMessage());
                    }
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }


    /**
     * 发送群消息
     *
     * @param groupId 群组id
     * @param message   文本信息可以为xml或json等
     */
    public void sendGroupMessage(final String groupId, final String message) {
        // Same caller-side checks as sendMessage, reported through groupMessageListener instead.
        if (groupId == null || groupId.isEmpty()) {
            if (groupMessageListener != null) {
                groupMessageListener.onError("sendGroupMessage(): groupId is null or empty!");
            }
            return;
        }
        if (message == null || message.isEmpty()) {
            if (groupMessageListener != null) {
                groupMessageListener.onError("sendGroupMessage(): message is null or empty!");
            }
            return;
        }

        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doSend();
            }

            public Void doSend() {
                try {

                    // Only a null check, as in sendMessage.
                    if (publishChannel == null) {
                        if (groupMessageListener != null) {
                            groupMessageListener.onError("sendGroupMessage(): not connected");
                        }
                        return null;
                    }

                    AMQP.BasicProperties.Builder propBuilder = new AMQP.BasicProperties().builder();
                    // 持久化消息
                    propBuilder.deliveryMode(2);
                    // GroupId is added because every group this user belongs to delivers into the
                    // same queue_group_<id> queue, so the header is the only way a receiver can
                    // tell groups apart.
                    Map<String, Object> propert = new HashMap<>();
                    propert.put("FromUserId", userId);
                    propert.put("GroupId", groupId);
                    propert.put("SendTime", System.currentTimeMillis());
                    propBuilder.headers(propert);
                    // Fanout ignores the routing key, hence the empty string; the broker copies
                    // the message to every queue_group_<id> bound to exchange_group_<groupId>,
                    // including the sender's own queue when the sender is a member.
                    String groupExchangeName = "exchange_group_" + groupId;

                    // 发送消息，消息内容格式为：byte[]
                    publishChannel.basicPublish(groupExchangeName, "", propBuilder.build(), message.getBytes());

                } catch (IOException e) {

                    if (groupMessageListener != null) {
                        groupMessageListener.onError("sendGroupMessage(): Exception:" + e.getMessage());
                    }

                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }


    /**
     * 接收群消息(该方法只需要调用一次，其他可适当结合命令进行文件等操作)
     */
    public void receiveGroupMessage() {
        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doConnect();
            }

            public Void doConnect() {
                try {
                    if (consumeChannel == null) {
                        return null;
                    }

                    consumeChannel.basicQos(1);
                    // Consumes the single group queue shared by all of this user's groups;
                    // prefetch, manual acknowledgement and error handling follow the same pattern
                    // as receiveMessage.
                    consumeChannel.basicConsume("queue_group_" + userId, false, new DefaultConsumer(consumeChannel) {
                        @Override
                        public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                            String msg = "";
                            try {
                                /*-------通过properties获取传递的其他属性---------*/
                                Map<String, Object> headers = properties.getHeaders();
                                String fromUserId = String.valueOf(headers.get("FromUserId"));
                                // A missing GroupId header yields the text "null", while a missing
                                // SendTime sends the delivery to onError.
                                String groupId = String.valueOf(headers.get("GroupId"));
                                long sendTime = Long.valueOf(String.valueOf(headers.get("SendTime")));
                                msg = new String(body, "UTF-8");

                                if (groupMessageListener != null) {
                                    groupMessageListener.onReceived(groupId, fromUserId, sendTime, msg);
                                }

                            } catch (Exception e) {

                                if (groupMessageListener != null) {
                                    groupMessageListener.onError(e.getMessage());
                                }

                                e.printStackTrace();
                            } finally {
                                // Acknowledged even after a failure, which also lets the next
                                // group delivery through the prefetch limit of one.
                                consumeChannel.basicAck(envelope.getDeliveryTag(), false);
                            }
                        }
                    });

                } catch (Exception e) {
                    if (groupMessageListener != null) {
                        groupMessageListener.onError("receiveGroupMessage(): Exception:" + e.getMessage());
                    }
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * 建群,绑定队列
     * @param groupId
     * @param userIds
     * @param resultListener
     */
    public void creatGroup(final String groupId, final List<String> userIds,final ProcessResultListener resultListener) {
        // Both inputs are validated before any broker work; duplicate IDs in userIds only repeat
        // the same bind, which the broker accepts.
        if (groupId == null || groupId.isEmpty()) {
            if (resultListener != null) {
                resultListener.onError("declareGroupSession()：groupId is null or empty!");
            }
            return;
        }
        if (userIds == null || userIds.isEmpty()) {
            if (resultListener != null) {
                resultListener.onError("declareGroupSession()：userIDs is null or empty!");
            }
            return;
        }
        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doConnect();
            }

            public Void doConnect() {
                try {

                    //声明交换机(广播模式)
                    String groupExchangeName = "exchange_group_" + groupId;
                    // Durable fanout exchange; redeclaring an existing group with the same
                    // settings succeeds, so this can also add members to an existing group.
                    // publishChannel is not checked here: if it is null, the resulting exception
                    // is caught below and reported through onError.
                    publishChannel.exchangeDeclare(groupExchangeName, "fanout", true, false, null);

                    //绑定队列
                    for (int i = 0; i < userIds.size(); i++) {
                        String queueName = "queue_group_" + userIds.get(i);
                        publishChannel.queueBind(queueName, groupExchangeName, "");
                    }

                    // Called only after the exchange and all bindings exist; the text names the
                    // group exchange.
                    if (resultListener != null) {
                        resultListener.onComplete("declareGroupSession(): success:" + "exchange_group_" + groupId);
                    }

                } catch (Exception e) {

                    if (resultListener != null) {
                        resultListener.onError("declareGroupSession(): Exception: " + e.getMessage());
                    }
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }


    /**
     * 绑定群队列(将本人加入群)
     *
     * @param groupId 群组id
     * @param resultListener  结果监听
     */
    public void joinGroup(final String groupId, final ProcessResultListener resultListener) {
        if (groupId == null || groupId.isEmpty()) {
            if (resultListener != null) {
                resultListener.onError("joinGroupSession()：groupId is null or empty!");
            }
            return;
        }

        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doConnect();
            }

            public Void doConnect() {
                try {
                    //群交换机名称
                    String groupExchangeName = "exchange_group_" + groupId;
                    //绑定当前用户队列
                    String queueName = "queue_group_" + userId;
                    // Binds this user's group queue to an existing group exchange without
                    // declaring it, so the group must already have been created by creatGroup.
                    // There is no channel check; if publishChannel is null, the exception is
                    // reported through onError.
                    publishChannel.queueBind(queueName, groupExchangeName, "");

                    if (resultListener != null) {
                        resultListener.onComplete("joinGroupSession(): success: " + "exchange_group_" + groupId);
                    }

                } catch (Exception e) {

                    if (resultListener != null) {
                        resultListener.onError("joinGroupSession(): Exception: " + e.getMessage());
                    }

                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * 解除与群队列的绑定(将本人从群组中移除)
     *
     * @param groupId 群id
     * @param resultListener  结果监听
     */
    public void exitGroup(final String groupId, final ProcessResultListener resultListener) {
        if (groupId == null || groupId.isEmpty()) {
            if (resultListener != null) {
                resultListener.onError("quitGroupSession()：groupId is null or empty!");
            }
            return;
        }

        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return  doConnect();
            }

            public  Void doConnect() {
                try {
                    // Unlike the send methods, this also checks isOpen, so a channel already
                    // closed by disconnectService is reported as not connected.
                    if (publishChannel != null && publishChannel.isOpen()) {
                        //群交换机名称
                        String groupExchangeName = "exchange_group_" + groupId;
                        //解绑当前用户队列
                        String queueName = "queue_group_" + userId;
                        // Unbinding only stops new group messages from reaching this user's queue;
                        // messages already queued stay there for receiveGroupMessage.
                        publishChannel.queueUnbind(queueName, groupExchangeName, "");
                    } else {
                        if (resultListener != null) {
                            resultListener.onError("quitGroupSession(): not connected");
                        }
                        return null;
                    }

                    if (resultListener != null) {
                        resultListener.onComplete("quitGroupSession(): success: " + "exchange_group_" + groupId);
                    }

                } catch (Exception e) {

                    if (resultListener != null) {
                        resultListener.onError("quitGroupSession(): Exception: " + e.getMessage());
                    }
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * 删除群(删除群交换机)
     *
     * @param groupId
     * @param resultListener 结果监听
     */
    public void deleteGroup(final String groupId, final ProcessResultListener resultListener) {
        if (groupId == null || groupId.isEmpty()) {
            if (resultListener != null) {
                resultListener.onError("deleteGroupSession()：groupId is null or empty!");
            }
            return;
        }
        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return  doConnect();
            }

            public  Void doConnect() {
                try {

                    // Same null and open check as exitGroup.
                    if (publishChannel != null && publishChannel.isOpen()) {
                        //删除群交换机
                        String groupExchangeName = "exchange_group_" + groupId;
                        // Deleting the exchange removes all of its bindings, which ends the group
                        // for every member at once; members' queues and the messages already in
                        // them are left in place.
                        publishChannel.exchangeDelete(groupExchangeName);
                    } else {
                        if (resultListener != null) {
                            resultListener.onError("deleteGroupSession(): not connected");
                        }
                        return null;
                    }

                    if (resultListener != null) {
                        resultListener.onComplete("deleteGroupSession(): success: " + "exchange_group_" + groupId);
                    }
                } catch (IOException e) {

                    if (resultListener != null) {
                        resultListener.onError("deleteGroupSession(): Exception: " + e.getMessage());
                    }
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }


    /**
     * 退出连接
     */
    public void disconnectService() {
        ThreadUtils.execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                return doConnect();
            }

            public Void doConnect() {
                try {
                    // Closes both channels before the connection that owns them; each step is
                    // skipped when that object is null or already closed, so calling this before
                    // connecting, or a second time, closes nothing.
                    if (publishChannel != null && publishChannel.isOpen()) {
                        publishChannel.close();
                    }
                    if (consumeChannel != null && consumeChannel.isOpen()) {
                        consumeChannel.close();
                    }
                    if (connection != null && connection.isOpen()) {
                        connection.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * Result callback for creatGroup, joinGroup, exitGroup and deleteGroup. Each of these reports
     * through one of the two methods unless the listener passed is null, with a text naming the
     * operation and, on success, the group exchange.
     */
    public  interface ProcessResultListener{
        void onComplete(String success);
        void onError(String error);
    }
}
