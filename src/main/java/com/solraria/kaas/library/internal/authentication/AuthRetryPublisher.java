package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.external.UserAuthenticationController;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Subscribing emits nothing to the subscriber; it only asks the controller to cancel user
 * authentication. Selector 0 goes through UserAuthRetryFunction, any other value through
 * UserAuthRetryHandler.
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
