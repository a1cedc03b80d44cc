/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the shared KAAS object. A
 * refreshed token goes to onTokenRefresh, whose Boolean result or error is only logged. A message
 * carrying the synchronisation value becomes a synchronisation PushMessage passed to
 * onNotificationReceive. Both paths do nothing unless a session is open. A NotInitializedException
 * raised inside either try block is logged and not rethrown, so the callback returns normally.
 */
package com.solraria.kaas.library.push;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.exception.NotInitializedException;
import com.solraria.kaas.logging.Plop;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import lombok.SneakyThrows;

public class KAASFirebaseMessagingService extends FirebaseMessagingService {
    public static final String KEY_SYNCHRONISATION = "SYNCHRONISATION";

    @Override
    public void onNewToken(String token) {
        Plop.d("Refreshed token: %s", token);
        try {
            KAAS kaas = KAAS.shared;
            if (kaas.isSessionOpened()) {
                // The subscription returned here is not stored, so the update runs to completion
                // or error with only the two log methods observing it.
                kaas.onTokenRefresh(token)
                        .reactivex()
                        .subscribe(KAASFirebaseMessagingService::logTokenUpdateSuccess, KAASFirebaseMessagingService::logTokenUpdateFailure);
            }
        } catch (NotInitializedException exception) {
            Plop.e(exception);
        }
    }

    @SneakyThrows
    private static void logTokenUpdateSuccess(Boolean result) {
        Plop.d("Token update was successful: %b", result);
    }

    @SneakyThrows
    private static void logTokenUpdateFailure(Throwable throwable) {
        Plop.e(throwable, "Token update failed.");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The dump string is built on every message, even when no registered tree logs at DEBUG.
        Plop.d("Push notification received! Push message: %s", dumpRemoteMessage(remoteMessage));

        try {
            if (isKeycorePushForSynchronisation(remoteMessage)) {
                KAAS kaas = KAAS.shared;
                if (kaas.isSessionOpened()) {
                    PushMessage pushMessage = PushMessage.createForSynchronisation();
                    kaas.onNotificationReceive(pushMessage);
                }
            }
        } catch (NotInitializedException exception) {
            Plop.e(exception);
        }
    }

    @NonNull
    private String dumpRemoteMessage(RemoteMessage remoteMessage) {
        StringBuilder stringBuilder = new StringBuilder("RemoteMessage: ");
        if (remoteMessage != null && remoteMessage.getData() != null) {
            stringBuilder.append("Data=[");
            for (String key : remoteMessage.getData().keySet()) {
                stringBuilder.append(key).append("=").append(remoteMessage.getData().get(key)).append(", ");
            }
            stringBuilder.append("]");
        }
        return stringBuilder.toString();
    }

    private boolean isKeycorePushForSynchronisation(RemoteMessage message) {
        if (message == null || message.getData() == null) {
            return false;
        }

        // Checks values, not keys. Data {action=SYNCHRONISATION} qualifies, while a key named
        // SYNCHRONISATION with any other value does not.
        return message.getData().containsValue(KEY_SYNCHRONISATION);
    }
}
