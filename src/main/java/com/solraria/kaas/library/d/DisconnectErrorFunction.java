package com.solraria.kaas.library.d;

import io.reactivex.functions.Function;

// Dispatches error handling to the use case function selected by kind.
public final class DisconnectErrorFunction implements Function {
    public final int kind;
    public final UseCase useCase;
  public DisconnectErrorFunction(UseCase disconnect, int n) {
        this.kind = n;
        this.useCase = disconnect;
  }

  @Override
  public final Object apply(Object object) {
    int n = this.kind;
    UseCase useCase2 = this.useCase;
    // Kind 0 passes the error to callRx. Every other kind passes it to callFallbackPublisher.
    switch (n) {
            default:
                return UseCase.callFallbackPublisher(useCase2, (Throwable)object);
            case 0: 
    }
      return UseCase.callRx(useCase2, (Throwable)object);
  }
}
