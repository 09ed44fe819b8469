package com.google.firebase.messaging;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase's message: a data message made from its data map, with an id of its own
 * and no notification part.
 */
public class RemoteMessage {
    private final String messageId = UUID.randomUUID().toString();
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public String getMessageId() {
        return messageId;
    }

    public Notification getNotification() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
    }
}
