/*
 * Adapts use case callbacks to an RxJava Consumer, routing each emitted object by kind.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Consumer;

// Dispatches to the use case callback selected by kind.
public final class DisconnectConsumer implements Consumer {
    public final int kind;
    public final Object value;
    public final UseCase useCase;
  public DisconnectConsumer(UseCase useCase, Object value, int kind) {
        this.kind = kind;
        this.useCase = useCase;
        this.value = value;
  }

  @Override
  public final void accept(Object object) throws Exception {
        // Kinds 0 and 2 cast the input to Throwable and call callError. Kind 1 and any other kind
        // pass the raw object to callSync. A non-Throwable sent with kind 0 or 2 throws
        // ClassCastException.
        switch (this.kind) {
            case 2:
            case 0: {
                UseCase.callError(this.useCase, this.value, (Throwable)object);
                return;
            }
            case 1:
        }

        UseCase.callSync(this.useCase, this.value, object);
    }
}
