package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.external.UserAuthenticationController;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Subscribing asks the controller to cancel user authentication and ends the subscriber: with a
 * timeout error for selector 0 (UserAuthRetryFunction), as a refusal for any other value
 * (UserAuthRetryHandler).
 */
public final class AuthRetryPublisher implements Publisher {

    public final int                         selector;
    public final UserAuthenticationController controller;

    public AuthRetryPublisher(UserAuthenticationController controller, int selector) {
        this.selector = selector;
        this.controller = controller;
    }

    @Override
    public final void subscribe(Subscriber subscriber) {
        switch(this.selector) {
            case 0:  UserAuthRetryFunction.cancelAuthenticationDelegate(controller, subscriber);
                break;
            default: UserAuthRetryHandler.cancelAuthentication(controller, subscriber);
                break;
        }
    }
}
