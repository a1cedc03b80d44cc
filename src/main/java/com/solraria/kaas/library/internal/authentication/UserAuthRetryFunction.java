/*
 * Acts as the retryWhen handler for opening a secure session. A user-not-authenticated error, with
 * a controller present, leads to controller.requestUserAuthentication. A true answer within one
 * minute emits a value and retryWhen resubscribes to the session. A false answer ends retrying
 * with the original error. A timeout cancels the request and ends retrying with a
 * TimeoutException. Any other error, or a null controller, passes straight through as the failure.
 * The static delegates let ErrorHandlerFunction 0, ListOrErrorFunction 0, RetryDecisionFunction 0
 * and AuthRetryPublisher 0 reach the private steps.
 */
package com.solraria.kaas.library.internal.authentication;

import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

final class UserAuthRetryFunction implements Function<Flowable<Throwable>, Publisher<?>> {

    private UserAuthenticationController controller;

    public UserAuthRetryFunction(UserAuthenticationController controller) {
        this.controller = controller;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> flow) throws Exception {
        // resolveUserAuthRetry checks each error from the retry stream first, and the errors it
        // lets through go on to requestUserAuthRetry. An error from either stage ends the handler,
        // and retryWhen turns it into the session's final error.
        return flow.flatMap(new ErrorHandlerFunction(controller, 0))
                   .flatMap(new ListOrErrorFunction(0, this, controller));
    }

    private static Publisher resolveUserAuthRetry(UserAuthenticationController controller,
                                                  Throwable throwable) throws Exception {

        // Two UserNotAuthenticatedException classes are accepted, the Android keystore one and the
        // core security one. Each is checked separately with the same handling.
        if (throwable instanceof UserNotAuthenticatedException) {

            // With no controller there is no way to request authentication, so the error is logged
            // and returned as a failure instead of being retried.
            if (controller == null) {
                Plop.e(throwable, "No implementation from UserAuthenticationController` provided");
                return Flowable.error(throwable);
            }

            // Emitting the error as a value moves it on to the next flatMap, which requests
            // authentication.
            return Flowable.just(throwable);
        }

        if (throwable instanceof
                com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {

            if (controller == null) {
                Plop.e(throwable, "No implementation from UserAuthenticationController` provided");
                return Flowable.error(throwable);
            }

            return Flowable.just(throwable);
        }

        // Any other error ends retrying at once with that same error.
        return Flowable.error(throwable);
    }

    private static Publisher emitAuthResult(Throwable throwable, Boolean isAuthenticated) throws Exception {
        // false fails with the original error; true emits a single value, which is what makes
        // retryWhen resubscribe.
        if (!isAuthenticated) return Flowable.error(throwable);
        else return Flowable.just(Boolean.TRUE);
    }

    /**
     * Reached when AuthRetryPublisher 0 is subscribed; it asks the controller to cancel the
     * pending authentication and signals a timeout error to the subscriber.
     */
    private static void cancelAuthentication(UserAuthenticationController controller,
                                             Subscriber subscriber) {
        controller.requestCancelAuthentication();
        EmptySubscription.error(new TimeoutException(), subscriber);
    }

    private Publisher requestUserAuthRetry(UserAuthenticationController controller,
                                           Throwable                   throwable) throws Exception {

        // If no answer arrives within one minute, the fallback AuthRetryPublisher 0 runs
        // cancelAuthentication. Its TimeoutException passes through the following flatMap and ends
        // retrying.
        return controller.requestUserAuthentication()
                .timeout(1, TimeUnit.MINUTES, new AuthRetryPublisher(this.controller, 0)) // the amount is not in the source: one minute
                .flatMap(new RetryDecisionFunction(0, throwable));
    }

    public static void cancelAuthenticationDelegate(UserAuthenticationController controller, Subscriber subscriber) {
        cancelAuthentication(controller, subscriber);
    }

    /**
     * Called through ListOrErrorFunction 0, which passes this instance's own controller as the
     * argument.
     */
    public static Publisher retryWithAuthentication(UserAuthRetryFunction function,
                                                    UserAuthenticationController controller,
                                                    Throwable throwable) {
        try {
            return function.requestUserAuthRetry(controller, throwable);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Publisher resolveUserAuthRetryDelegate(UserAuthenticationController controller, Throwable throwable) {
        try {
            return resolveUserAuthRetry(controller, throwable);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Publisher emitAuthResultDelegate(Throwable throwable, Boolean isAuthenticated) {
        try {
            return emitAuthResult(throwable, isAuthenticated);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in TlsAuthenticationController: T becomes RuntimeException at
        // the call site, so any checked Throwable leaves the delegates unchanged.
        throw (T) thrown;
    }
}
