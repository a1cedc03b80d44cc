/*
 * Decides, for the retryWhen in EcuAuthenticationController.openSession, whether a failed TLS
 * session open is retried. apply chains two flatMap steps over the stream of errors; in retryWhen
 * an emitted item triggers a resubscription, while an emitted error ends everything with that
 * error. The static methods cover filtering to user-not-authenticated errors, prompting the user
 * with a one-minute timeout, and turning the answer into a retry or the original error.
 */
package com.solraria.kaas.library.internal.authentication;

import android.os.Build;
import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Handle user auth retry
 */
final class UserAuthRetryHandler implements Function<Flowable<Throwable>, Publisher<?>> {

    private UserAuthenticationController userAuthController;

    public UserAuthRetryHandler(UserAuthenticationController pUserAuthController) {
        userAuthController = pUserAuthController;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> flowable) {
        UserAuthenticationController userAuthController = this.userAuthController;

        // Every error passes the filter step first, so only errors it re-emits as items reach the
        // retry step.
        Flowable flowable1 = flowable.flatMap(new ErrorHandlerFunction(userAuthController, 1));
        UserAuthenticationController userController = this.userAuthController;
        ListOrErrorFunction retryFn = new ListOrErrorFunction(1, this, userController);
        return flowable1.flatMap(retryFn);
    }

    public static Publisher retryAfterUserAuth(UserAuthRetryHandler handler, UserAuthenticationController auth, Throwable error) {
        UserAuthenticationController userAuthCtrl = handler.userAuthController;
        AuthRetryPublisher authTimeout = new AuthRetryPublisher(userAuthCtrl, 1);
        // The timeout fallback uses the handler's own controller, while the prompt itself goes to
        // the auth argument. The original error is handed on to the decision step.
        return auth.requestUserAuthentication()
                .timeout(1, TimeUnit.MINUTES, authTimeout) // the amount is not in the source: one minute
                .flatMap(new RetryDecisionFunction(1, error));
    }

    public static Publisher retryIfAuthenticated(Throwable error, Boolean authenticated) {
        // A null Boolean throws NullPointerException on unboxing. For example, false ends
        // retryWhen with the original error, while true emits one item and the session open is
        // resubscribed.
        if (!authenticated) {
            return Flowable.error(error);
        }
        return Flowable.just(Boolean.TRUE);
    }

    /**
     * Only lets through errors that a user authentication can solve
     */
    public static Publisher filterUserNotAuthenticated(UserAuthenticationController controller, Throwable error) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Both the platform keystore exception and the library's own UserNotAuthenticatedException
        // qualify. Any other error, such as an I/O failure, ends the retry chain at once.
        if (!(error instanceof UserNotAuthenticatedException)
                && !(error instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException)) {
            return Flowable.error(error);
        }
        if (controller == null) {
            Plop.e(error, "No implementation from UserAuthenticationController` provided");
            return Flowable.error(error);
        }
        // The error is emitted as an item, not as an error, so the next step can prompt the user.
        return Flowable.just(error);
    }

    /**
     * Takes a Subscriber, so it can act as the body of a Publisher. The subscriber receives a
     * single FALSE and then completes.
     */
    public static void cancelAuthentication(UserAuthenticationController controller, Subscriber subscriber) {
        controller.requestCancelAuthentication();
        // The request is treated as refused, so the original error ends the retrying.
        Flowable.just(Boolean.FALSE).subscribe(subscriber);
    }

}
