/*
 * Turns an upstream Throwable into a replacement value for RxJava error handling through one of
 * two use case hooks.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Function;

// Dispatches error handling to the use case function selected by kind.
public final class DisconnectErrorFunction implements Function {
    public final int kind;
    public final UseCase useCase;
  public DisconnectErrorFunction(UseCase useCase, int kind) {
        this.kind = kind;
        this.useCase = useCase;
  }

  @Override
  public final Object apply(Object object) {
    // Kind 0 calls callRx, and every other kind calls callFallbackPublisher. A non-Throwable input
    // fails the cast.
    switch (this.kind) {
            default:
                return UseCase.callFallbackPublisher(this.useCase, (Throwable)object);
            case 0: 
    }
      return UseCase.callRx(this.useCase, (Throwable)object);
  }
}
