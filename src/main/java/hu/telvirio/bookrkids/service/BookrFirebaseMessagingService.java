/*
 * Firebase messaging service that logs refreshed tokens. For a message whose data field "type"
 * equals "message", it posts the notification's body and title as a StringPair on the default
 * EventBus.
 */
package hu.telvirio.bookrkids.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hu.telvirio.bookrkids.events.StringPair;
import hu.renvilio.bookrcore2.log.LogManager;

import org.greenrobot.eventbus.EventBus;

public class BookrFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = BookrFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(@NonNull String token) {
        LogManager.getInstance().logVerbose(TAG, "Refreshed token: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // These stay empty when the message has no notification block, so a data-only message of
        // type "message" posts empty body and title.
        String title = "";
        String body = "";

        if (remoteMessage.getNotification() != null) {
            LogManager.getInstance().logVerbose(TAG, "Notification data payload: " + remoteMessage.getData());
            body = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
        }

        if (remoteMessage.getData() != null) {
            LogManager.getInstance().logVerbose(TAG, "Message data payload: " + remoteMessage.getData());

            if ("message".equals(remoteMessage.getData().get("type"))) {
                // The pair is built body first, then title.
                EventBus.getDefault().post(new StringPair(body, title));
            }
        }
    }
}
