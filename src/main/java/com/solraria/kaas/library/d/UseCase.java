/*
 * Bridges OperationBase's hooks to the use-case API: createSingle and createFlowable are final and
 * delegate to buildSingle and buildFlowable, whose defaults reach OperationBase through super.
 * Subclasses override only the build methods, and execute and executeStream wrap them in
 * callables.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.c.BoundedExecutor;

import io.reactivex.Flowable;
import io.reactivex.Single;

/** Base of the public use cases: subclasses build a Single or a Flowable, run through OperationBase. */
public abstract class UseCase<T, P> extends OperationBase<T, P> {

  public UseCase(BoundedExecutor executor) {
    super(executor);
  }

  public UseCase(BoundedExecutor executor, SecurityController securityController) {
    super(executor, securityController);
  }

  public abstract String getName();

  public Single<T> buildSingle(P params) {
    return super.createSingle(params);
  }

  public Flowable<T> buildFlowable(P params) {
    return super.createFlowable(params);
  }

  @Override public final String logTag() {
    return getName();
  }

  /**
   * buildSingle's default calls super.createSingle rather than this method, so the delegation does
   * not loop.
   */
  @Override public final Single<T> createSingle(P params) {
    return buildSingle(params);
  }

  @Override public final Flowable<T> createFlowable(P params) {
    return buildFlowable(params);
  }

  public Callable<T, Single<T>> execute(P params) {
    return createSingleCallable(params);
  }

  public Callable<T, Flowable<T>> executeStream(P params) {
    return createFlowableCallable(params);
  }
}
