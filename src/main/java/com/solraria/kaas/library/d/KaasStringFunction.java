/*
 * Adapts a GetSessionTokenOperation.SessionRequestBuilder into an RxJava Function over a String,
 * handing the input and builder to one of three static GetSessionTokenOperation methods and
 * returning that method's result.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Function;

/**
 * index selects which GetSessionTokenOperation step receives the String input.
 */
public final class KaasStringFunction implements Function {

  public final int index;
  public final GetSessionTokenOperation.SessionRequestBuilder target;

  public KaasStringFunction(GetSessionTokenOperation.SessionRequestBuilder target, int index) {
    this.index = index;
    this.target = target;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object apply(Object object) {
    switch (this.index) {
      case 0:
        return GetSessionTokenOperation.applyPushToken(this.target, (java.lang.String) object);
      case 1:
        return GetSessionTokenOperation.applyOfflinePublicKey(this.target, (java.lang.String) object);
      // Any index other than 0 or 1 reaches the online public key step, and each branch casts the
      // input to String, so a non-String value fails with ClassCastException.
      default:
        return GetSessionTokenOperation.applyOnlinePublicKey(this.target, (java.lang.String) object);
    }
  }

}
