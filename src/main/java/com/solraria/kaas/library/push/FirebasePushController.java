/*
 * Supplies a push token through Firebase instance ID. getInstance runs as soon as getPushToken is
 * called, while getToken runs only when the returned Single is subscribed, inside map. Anything
 * thrown there reaches the subscriber as an error, and the controller always reports itself
 * enabled.
 */
package com.solraria.kaas.library.push;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;

import lombok.SneakyThrows;

public class FirebasePushController implements PushController {
    @Override
    public Single<String> getPushToken() {
        Single<FirebaseInstanceId> firebaseInstanceId = Single.just(FirebaseInstanceId.getInstance());


        return firebaseInstanceId.map(FirebasePushController::retrieveToken);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @SneakyThrows
    private static String retrieveToken(FirebaseInstanceId instanceId) {
        return instanceId.getToken();
    }


}
