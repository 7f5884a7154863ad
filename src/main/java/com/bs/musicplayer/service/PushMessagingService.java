package com.bs.musicplayer.service;

import androidx.annotation.NonNull;

import com.alroren.core.fcm.FirebaseMessagingServiceAbs;
import com.bs.musicplayer.receiver.NotifyHelper;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's messaging service (manifest, MESSAGING_EVENT): FCM's callbacks go through the base class's handlers, and a
 * processed push posts the trending-video notification.
 */
public class PushMessagingService extends FirebaseMessagingServiceAbs {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        handleMessage(message);
    }

    @Override
    public void onMessageSent(@NonNull String msgId) {
        handleMessageSent(msgId);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        handleNewToken(token);
    }

    @Override
    public void onMessageProcessed() {
        NotifyHelper.showTrendingNotification(this);
    }
}
