/*
 * Base for SDK operations: a subclass supplies a Flowable or Single for given params, and the base
 * wraps it in a Callable that can be started once. createFlowableCallable and createSingleCallable
 * add a single retry after an unauthorized error when a security controller is set, then logging,
 * then subscription on the bounded executor. FlowableCallable and SingleCallable carry the built
 * stream and track a PENDING, RUNNING, COMPLETED state. async, rx and reactivex check the state
 * with StateGuard before starting, sync does too on SingleCallable, and cancel disposes or cancels
 * whatever subscription was recorded and marks the callable COMPLETED.
 */
package com.solraria.kaas.library.d;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.Callback;
import com.solraria.kaas.library.StateGuard;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.BlockingMultiObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.flowable.FlowableDoFinally;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.single.SingleDoFinally;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.concurrent.CancellationException;

abstract class OperationBase<T, Params> {

  private final BoundedExecutor executor;
  /**
   * Null when the executor-only constructor is used; recovery then never retries and passes the
   * unauthorized error on unchanged.
   */
  @Nullable private final SecurityController securityController;

  public OperationBase(BoundedExecutor executor) {
    this.executor = executor;
    securityController = null;
  }

  public OperationBase(
      BoundedExecutor executor, SecurityController securityController) {
    this.executor = executor;
    this.securityController = securityController;
  }

  /**
   * Order matters: recovery sits upstream of the logging hooks, so logError only sees errors
   * recovery did not absorb, such as a second failure from the retry, and doOnNext also logs
   * values emitted by the retried stream.
   */
  public com.solraria.kaas.library.Callable<T, Flowable<T>> createFlowableCallable(Params params) {
    Flowable<T> flowable = createFlowable(params)
        .onErrorResumeNext((Throwable throwable) -> recoverPublisher(params, throwable))
        .doOnError(throwable -> logError(params, throwable))
        .doOnNext(result -> logSuccess(params, result))
        .doOnCancel(() -> logAborted(params));
    return new FlowableCallable(bindFlowable(flowable));
  }

  /**
   * Subclasses override this and/or createFlowable; calling the matching create*Callable on a
   * subclass that lacks the override throws here while the callable is being built, not when it
   * runs.
   */
  public Single<T> createSingle(Params params) {
    throw new UnsupportedOperationException("Method not found in implementation");
  }

  public Flowable<T> createFlowable(Params params) {
    throw new UnsupportedOperationException("Method not found in implementation");
  }

  public com.solraria.kaas.library.Callable<T, Single<T>> createSingleCallable(Params params) {
    Single<T> single = createSingle(params)
        .onErrorResumeNext((Throwable throwable) -> recoverSingle(params, throwable))
        .doOnError(throwable -> logError(params, throwable))
        .doOnSuccess(result -> logSuccess(params, result))
        .doOnDispose(() -> logAborted(params));
    return new SingleCallable(bindSingle(single));
  }

  /**
   * Passed to Plop.tag before every log line, so each operation's messages carry its own tag.
   */
  public abstract String logTag();

  /**
   * Runs from doOnCancel or doOnDispose, when the subscriber cancels before the stream finishes.
   */
  private void logAborted(Params params) throws Exception {
    Plop.tag(logTag());
    if (params != null) {
      Plop.w("Aborted.\nParams: %s", params.toString());
    } else {
      Plop.w("Aborted");
    }
  }

  private void logError(Params params, Throwable throwable) throws Exception {
    Plop.tag(logTag());
    if (params != null) {
      Plop.e(throwable, "Error: %s.\nParams: %s", throwable.getClass().getCanonicalName(), params.toString());
    } else {
      Plop.e(throwable, "Error: %s.", throwable.getClass().getCanonicalName());
    }
  }

  private void logSuccess(Params params, T result) throws Exception {
    Plop.tag(logTag());
    if (params != null) {
      Plop.i("Success.\nParams: %s.\nResult: %s", params.toString(), result.toString());
    } else {
      Plop.i("Success.\nResult: %s", result.toString());
    }
  }

  // On an unauthorized error, continues with the security controller's result when one is set.
  // Static bridges for the shared callback classes (DisconnectAction, DisconnectConsumer).
  static void callAborted(OperationBase base, Object params) throws Exception { base.logAborted(params); }

  static void callError(OperationBase base, Object params, Throwable throwable) throws Exception { base.logError(params, throwable); }

  static void callSync(OperationBase base, Object params, Object result) throws Exception { base.logSuccess(params, result); }

  /**
   * Retries once: runs the controller's Single with null params, discards its value and calls
   * createFlowable again with the same params; the retried stream has no recovery of its own, and
   * a failing controller Single passes its error on.
   */
  private Publisher<T> recoverPublisher(Params params, Throwable throwable) throws Exception {
    if (throwable instanceof ApiUnauthorizedException &
        securityController != null) {
      return securityController.createSingle(null).toFlowable()
          .flatMap(result -> createFlowable(params));
    } else {
      return Flowable.error(throwable);
    }
  }

  /**
   * Same single retry as recoverPublisher, for the Single path.
   */
  private SingleSource<T> recoverSingle(Params params, Throwable throwable) throws Exception {
    if (throwable instanceof ApiUnauthorizedException &
        securityController != null) {
      return securityController.createSingle(null)
          .flatMap(result -> createSingle(params));
    } else {
      return Single.error(throwable);
    }
  }

  /**
   * Schedulers.from wraps the executor in a new Scheduler each call, so subscription and upstream
   * work start on the executor's threads.
   */
  private Flowable<T> bindFlowable(Flowable<T> flowable) {
    return flowable.subscribeOn(Schedulers.from(executor));
  }

  private Single<T> bindSingle(Single<T> single) {
    return single.subscribeOn(Schedulers.from(executor));
  }

  /**
   * Ignores its argument and always emits a SessionClosedException error.
   */
  private static Publisher closedSessionPublisher(Boolean value) throws Exception {
    return Flowable.error(
        new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
  }

  private static SingleSource closedSessionSingle(Boolean value) throws Exception {
    return Single.error(
        new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
  }

  /**
   * Callable over a multi-value stream; the result is only available through async, rx or
   * reactivex.
   */
  public final class FlowableCallable implements Callable<T, Flowable<T>> {

    private State state = State.PENDING;
    @NonNull private final Flowable<T> flowable;
    private Disposable disposable;
    /**
     * Set only by rx and reactivex through doOnSubscribe, while disposable is set only by async;
     * cancel clears whichever of them is present.
     */
    private Subscription subscription;

    public FlowableCallable(@NonNull Flowable<T> flowable) {
      this.flowable = flowable;
    }

    @Override
    public final State getState() {
      return state;
    }

    @Override
    public final void checkStateNotRunning(State newState) {
      StateGuard.ensurePending(this, newState);
    }

    @Override
    public final T sync() throws Throwable {
      // Always throws, because a Flowable may emit more than one value.
      throw new UnsupportedOperationException("This method may emit multiple values, use asynchronous execution");
    }

    @Override
    public final void cancel() {
      // COMPLETED is set first, so the pending check in a later async or rx sees a non-PENDING
      // state even if nothing was ever started.
      state = State.COMPLETED;
      if (disposable != null) {
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
        disposable = null;
      }
      if (subscription != null) {
        subscription.cancel();
        subscription = null;
      }
    }

    @Override
    public final void async(@NonNull Callback<T> callback) {
      if (callback == null) {
        throw new IllegalArgumentException("callback is null");
      }
      StateGuard.ensurePending(this, state);
      state = State.RUNNING;
      // FlowableDoFinally runs markCompleted once the stream completes, fails or is cancelled.
      Flowable<T> f = new FlowableDoFinally<T>(flowable, this::markCompleted);
      // RequestMax asks for an unbounded number of items, so every value reaches
      // callback.onSuccess; completion itself calls nothing on the callback.
      LambdaSubscriber<T> subscriber =
          new LambdaSubscriber<T>(callback::onSuccess, callback::onFailure, Functions.EMPTY_ACTION,
              FlowableInternalHelper.RequestMax.INSTANCE);
      f.subscribe(subscriber);
      // Stored so cancel can dispose the subscriber and stop delivery.
      disposable = subscriber;
    }

    @Override
    public final Flowable<T> rx() {
      // State stays PENDING until the returned Flowable is subscribed; setSubscription then
      // records the Subscription and sets RUNNING, so calling rx twice before subscribing passes
      // the check both times.
      StateGuard.ensurePending(this, state);
      Flowable<T> consumer = new FlowableDoFinally<T>(
          flowable.doOnSubscribe(this::setSubscription),
          this::markCompleted);
      return consumer;
    }

    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public final Flowable<T> reactivex() {
      // Builds the same stream as rx.
      StateGuard.ensurePending(this, state);
      Flowable<T> consumer = new FlowableDoFinally<T>(
          flowable.doOnSubscribe(this::setSubscription),
          this::markCompleted);
      return consumer;
    }

    // Static bridges for the shared callback classes (LifecycleStartHandler, FinallyHandler).
    static void invokeSetSubscription(OperationBase.FlowableCallable c, Subscription s) throws Exception { c.setSubscription(s); }

    static void invokeMarkCompleted(OperationBase.FlowableCallable c) throws Exception { c.markCompleted(); }

    private void setSubscription(Subscription s) throws Exception {
      subscription = s;
      state = State.RUNNING;
    }

    private void markCompleted() throws Exception {
      state = State.COMPLETED;
    }

  }

  public final class SingleCallable implements Callable<T, Single<T>> {

    private State state = State.PENDING;
    @NonNull private final Single<T> single;
    private Disposable disposable;

    public SingleCallable(@NonNull Single<T> single) {
      this.single = single;
    }

    @Override
    public final State getState() {
      return state;
    }

    @Override
    public final void checkStateNotRunning(State newState) {
      StateGuard.ensurePending(this, newState);
    }

    /**
     * Blocks the calling thread until the Single succeeds or fails; the disposable recorded by
     * setDisposable belongs to the SingleDoOnDispose layer, so cancel from another thread sends a
     * CancellationException to the observer and blockingGet returns instead of waiting forever.
     */
    @Override
    public final T sync() throws Throwable {
      StateGuard.ensurePending(this, state);
      BlockingMultiObserver<T> observer = new BlockingMultiObserver<>();
      Single<T> s = new SingleDoFinally<T>(
          new SingleDoOnSubscribe<T>(
              new SingleDoOnDispose<T>(single, () -> observer.onError(new CancellationException())),
              this::setDisposable),
          this::markCompleted);
      s.subscribe(observer);
      return observer.blockingGet();
    }

    @Override
    public final void cancel() {
      // As in FlowableCallable, COMPLETED is set before disposing, so the callable cannot be
      // started afterwards.
      state = State.COMPLETED;
      if (disposable != null) {
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
        disposable = null;
      }
    }

    @Override
    public final void async(@NonNull Callback<T> callback) {
      if (callback == null) {
        throw new IllegalArgumentException("callback is null");
      }
      StateGuard.ensurePending(this, state);
      state = State.RUNNING;
      // markCompletedState runs after success, error or dispose; the callback sees at most one
      // onSuccess or onFailure.
      Single<T> f = new SingleDoFinally<T>(single, this::markCompletedState);
      ConsumerSingleObserver<T> observer =
          new ConsumerSingleObserver<T>(callback::onSuccess, callback::onFailure);
      f.subscribe(observer);
      disposable = observer;
    }

    @Override
    @Deprecated
    public final Single<T> reactivex() {
      // Behaves the same as rx.
      StateGuard.ensurePending(this, state);
      Single<T> source = new SingleDoFinally<T>(
          new SingleDoOnSubscribe<T>(single, this::setRxDisposable), this::markFinished);
      return source;
    }

    @Override
    public final Single<T> rx() {
      StateGuard.ensurePending(this, state);
      // Like FlowableCallable.rx, state becomes RUNNING only when the returned Single is
      // subscribed.
      Single<T> source = new SingleDoFinally<T>(
          new SingleDoOnSubscribe<T>(single, this::setRxDisposable), this::markFinished);
      return source;
    }

    // Static bridges for the shared callback classes (DisconnectConsumer2, SingleFinallyHandler).
    static void invokeSetDisposable(OperationBase.SingleCallable c, Disposable d) throws Exception { c.setDisposable(d); }

    static void invokeSetRxDisposable(OperationBase.SingleCallable c, Disposable d) throws Exception { c.setRxDisposable(d); }

    static void invokeMarkCompleted(OperationBase.SingleCallable c) throws Exception { c.markCompleted(); }

    static void invokeMarkCompletedState(OperationBase.SingleCallable c) throws Exception { c.markCompletedState(); }

    static void invokeMarkFinished(OperationBase.SingleCallable c) throws Exception { c.markFinished(); }

    /**
     * setDisposable and setRxDisposable do the same thing: keep the upstream Disposable for cancel
     * and move to RUNNING.
     */
    private void setDisposable(Disposable disposable) throws Exception {
      this.disposable = disposable;
      state = State.RUNNING;
    }

    private void setRxDisposable(Disposable disposable) throws Exception {
      this.disposable = disposable;
      state = State.RUNNING;
    }

    /**
     * markCompleted, markCompletedState and markFinished all set COMPLETED; they are separate
     * entries for the sync, async and rx paths.
     */
    private void markCompleted() throws Exception {
      state = State.COMPLETED;
    }

    private void markCompletedState() throws Exception {
      state = State.COMPLETED;
    }

    private void markFinished() throws Exception {
      state = State.COMPLETED;
    }

  }

}
