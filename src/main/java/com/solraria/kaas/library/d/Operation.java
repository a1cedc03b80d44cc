package com.solraria.kaas.library.d;

import com.solraria.kaas.library.c.BoundedExecutor;

import io.reactivex.Single;

/** Internal operation: execute builds the Single that other operations and the facade compose. */
public abstract class Operation<T, P> extends OperationBase<T, P> {

  public Operation(BoundedExecutor executor) {
    super(executor);
  }

  public abstract String operationName();

  public Single<T> execute(P params) {
    return super.createSingle(params);
  }

  @Override public final String logTag() {
    return operationName();
  }

  @Override public final Single<T> createSingle(P params) {
    return execute(params);
  }
}
