/*
 * Sends a chat message through MessageService to the signed-in user's own queue on a real RabbitMQ broker
 * (Debian's rabbitmq-server on 127.0.0.1:5672, which .ci/run starts) and checks it comes back with its sender.
 */
package com.torrerio.services.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class MessageServiceTest {

    @Test
    public void aMessageToOneselfArrivesWithItsSender() throws Exception {
        // Both listeners are set on the shared instance before connecting, because connection and
        // delivery are reported only through them.
        MessageService service = MessageService.getInstance();
        CountDownLatch connected = new CountDownLatch(1);
        AtomicReference<String> failure = new AtomicReference<>();
        // Both outcomes count down the latch, so the wait ends either way; a failure's text is
        // kept so the null check below shows it.
        service.setConnectServiceListener(new ConnectServiceListener() {
            @Override
            public void onSuccess(String userId) {
                connected.countDown();
            }

            @Override
            public void onFailed(String error) {
                failure.set(error);
                connected.countDown();
            }
        });
        CountDownLatch received = new CountDownLatch(1);
        AtomicReference<String> got = new AtomicReference<>();
        // An error also ends the wait, stored with an "error: " prefix so the final comparison
        // prints it.
        service.setMessageListener(new MessageListener() {
            @Override
            public void onError(String errorMsg) {
                got.set("error: " + errorMsg);
                received.countDown();
            }

            @Override
            public void onReceived(String fromUserId, long sendTime, String message) {
                got.set(fromUserId + ": " + message);
                received.countDown();
            }
        });

        // A nanoTime suffix gives a user id that is unlikely to repeat between runs, and that id
        // is both the connecting user and the recipient.
        String user = "tester" + System.nanoTime();
        service.connectService("guest", "guest", "/", "127.0.0.1", 5672, user);
        assertTrue(connected.await(20, TimeUnit.SECONDS));
        assertEquals(null, failure.get());

        // Receiving starts before sending, so the message is listened for before it goes out; the
        // reply must read "sender: text".
        service.receiveMessage();
        service.sendMessage(user, "险情已上报");
        assertTrue(received.await(20, TimeUnit.SECONDS));
        assertEquals(user + ": 险情已上报", got.get());
    }
}
