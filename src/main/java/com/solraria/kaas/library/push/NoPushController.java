/*
 * Push controller that always reports push as disabled and emits an empty token at once, without
 * any external call.
 */
package com.solraria.kaas.library.push;

import io.reactivex.Single;

public class NoPushController implements PushController {
    private static final String PUSH_TOKEN = "";

    @Override
    public Single<String> getPushToken() {
        return Single.just(PUSH_TOKEN);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
