package com.solraria.kaas.library.d;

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
  private UserAuthenticationController authController;

  public AuthRetryFunction(final UserAuthenticationController authController) {

    this.authController = authController;
  }

  /** Asks the user to authenticate or to set up a lock screen, depending on the error. */
  public static Publisher retryOnAuthError(
      UserAuthenticationController authController,
      Throwable e) throws Exception {
    if (authController == null) {
      return Flowable.error(e);
    }
    if (e instanceof UserNotAuthenticatedException) {
      Plop.w("Request for user authentication");
      return authController.requestUserAuthentication();
    }
    if (e instanceof NoSecureLockScreenException) {
      Plop.w("Request for user to setup lock screen");
      return authController.requestSecureLockScreen();
    }
    return Flowable.error(e);
  }

  /**
   * Cancels the pending authentication request, if there is a controller, and ends with a timeout error.
   */
  private static void cancelAuthentication(
      UserAuthenticationController authController,
      Subscriber subscriber) {
    if (authController != null) {
      authController.requestCancelAuthentication();
    }
    Flowable.error(new TimeoutException()).subscribe(subscriber);
  }

  /**
   * Every upstream error goes through retryOnAuthError via DispatchFunction kind 1.
   */
  @Override public Publisher<?> apply(final Flowable<Throwable> exceptions) {
    final UserAuthenticationController controller = this.authController;
    // When the time runs out, the pending authentication request is cancelled.
    // @formatter:off
    return exceptions.flatMap(error -> Flowable.fromPublisher(retryOnAuthError(controller, error))
                     .timeout(Flowable.timer(1, TimeUnit.MINUTES), item -> Flowable.never(),
                         subscriber -> cancelAuthentication(controller, subscriber)));
    // @formatter:on
  }
}
