package com.solraria.kaas.library.push;

import io.reactivex.Single;

/** Gives the SDK the phone's push token, when the app has push notifications enabled for it. */
public interface PushController {
    Single<String> getPushToken();

    boolean isEnabled();
}
