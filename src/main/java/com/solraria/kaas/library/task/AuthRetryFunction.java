/*
 * Retry handler for RxJava retryWhen. Each upstream error that is an authentication or lock-screen
 * error becomes a user prompt, and the stream the controller returns decides whether the source is
 * resubscribed. handleError picks the prompt, apply puts a two-minute deadline on it, and
 * cancelAuthentication withdraws the prompt when that deadline passes. Any other error, or a null
 * controller, is re-emitted, which ends the retry loop with that error.
 */
package com.solraria.kaas.library.task;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

final class AuthRetryFunction implements Function<Flowable<Throwable>, Publisher<?>> {

    private UserAuthenticationController controller;

    public AuthRetryFunction(UserAuthenticationController controller) {
        this.controller = controller;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
        // Only the wait for the prompt's first item is timed. Each later item gets
        // Flowable.never() as its deadline, so once the user answers, no further timeout applies.
        // If the timer fires first, the prompt stream is dropped and the deferred fallback runs.
        return throwableFlowable
                .flatMap(error -> Flowable.fromPublisher(handleError(controller, error))
                    .timeout(
                        Flowable.timer(2, TimeUnit.MINUTES), item -> Flowable.never(),
                        // It is called when the user didn't reauthenticate within 2 minutes
                        Flowable.defer(() -> {
                            // defer keeps the cancel call from running when the chain is
                            // assembled; it runs only if the timeout switches to this fallback,
                            // and the TimeoutException then ends the retries.
                            cancelAuthentication(controller, null);
                            return Flowable.error(new TimeoutException());
                        })
                    ));
    }

    private static Publisher handleError(UserAuthenticationController controller, Throwable error)
        throws Exception {
        // With no controller there is no one to prompt the user, so every error, including
        // authentication ones, is passed on and stops the retries.
        if (controller == null) {
            return Flowable.error(error);
        } else if (error instanceof UserNotAuthenticatedException) {
            Plop.w("Request for user authentication");
            return controller.requestUserAuthentication();
        } else if (error instanceof NoSecureLockScreenException) {
            Plop.w("Request for user to setup lock screen");
            return controller.requestSecureLockScreen();
        } else {
            return Flowable.error(error);
        }
    }

    private static void cancelAuthentication(UserAuthenticationController controller, Subscriber subscriber) {
        // Does nothing without a controller, which matches handleError passing errors through in
        // that case.
        if (controller != null) {
            controller.requestCancelAuthentication();
        }
    }
}
