/*
 * Used inside a retryWhen handler to sort each error: apply passes the Throwable to a static
 * resolver and returns that resolver's Publisher. With selector 0, UserAuthRetryFunction re-emits
 * user-authentication errors so they go on toward a retry, and fails with every other error so
 * retrying stops. Any other selector uses UserAuthRetryHandler's filter instead.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.external.UserAuthenticationController;

import io.reactivex.functions.Function;

public final class ErrorHandlerFunction implements Function {

    public final int                         selector;
    public final UserAuthenticationController controller;

    public ErrorHandlerFunction(UserAuthenticationController controller, int selector) {
        this.selector = selector;
        this.controller = controller;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.selector) {
            case 0:  return UserAuthRetryFunction.resolveUserAuthRetryDelegate(controller, (Throwable)value);
            default: return UserAuthRetryHandler.filterUserNotAuthenticated(controller, (Throwable)value);
        }
    }
}
