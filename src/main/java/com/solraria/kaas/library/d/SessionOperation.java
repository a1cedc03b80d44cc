/*
 * Adapts OperationBase to key-session operations: logTag comes from operationName, and execute and
 * enqueue return OperationBase's Single and Flowable callables for the given params.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.Callable;
import com.solraria.kaas.library.c.BoundedExecutor;

import io.reactivex.Flowable;
import io.reactivex.Single;

/** Operation on the key session: subclasses override createSingle or createFlowable. */
public abstract class SessionOperation<T, P> extends OperationBase<T, P> {

  public SessionOperation(BoundedExecutor executor) {
    super(executor);
  }

  /**
   * Passes a SecurityController on to OperationBase; the other constructor passes none.
   */
  public SessionOperation(BoundedExecutor executor, SecurityController securityController) {
    super(executor, securityController);
  }

  public abstract String operationName();

  @Override public final String logTag() {
    return operationName();
  }

  public Callable<T, Single<T>> execute(P params) {
    return createSingleCallable(params);
  }

  public Callable<T, Flowable<T>> enqueue(P params) {
    return createFlowableCallable(params);
  }
}
