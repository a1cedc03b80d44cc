package com.solraria.kaas.library.d;

import io.reactivex.functions.Consumer;

// Dispatches to the use case callback selected by kind.
public final class DisconnectConsumer implements Consumer {
    public final int kind;
    public final Object value;
    public final UseCase useCase;
  public DisconnectConsumer(UseCase useCase2, Object object, int n) {
        this.kind = n;
        this.useCase = useCase2;
        this.value = object;
  }

  @Override
  public final void accept(Object object) throws Exception {
        int n = this.kind;
        UseCase useCase2 = this.useCase;
        Object object2 = this.value;
        // Kinds 0 and 2 treat the input as a Throwable for callError. Kind 1 and all other kinds
        // pass it to callSync.
        switch (n) {
            case 2:
            case 0: {
                UseCase.callError(useCase2, object2, (Throwable)object);
                return;
            }
            case 1:
        }

        UseCase.callSync(useCase2, object2, object);
    }
}
