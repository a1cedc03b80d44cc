package com.solraria.kaas.library.external;

import io.reactivex.Flowable;

/**
 * Implemented by the app when the SDK's keys need user authentication: the SDK asks the app to
 * authenticate the user (or to set up a secure lock screen) and waits for the answer (true when done).
 */
public interface UserAuthenticationController {
    Flowable<Boolean> requestUserAuthentication();

    Flowable<Boolean> requestSecureLockScreen();

    void requestCancelAuthentication();
}
