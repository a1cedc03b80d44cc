package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;

// Dispatches to the use case callback selected by kind.
public final class DisconnectAction implements Action {
    public final int kind;
    public final Object value;
    public final UseCase useCase;
  public DisconnectAction(UseCase useCase2, Object object, int n) {
        this.kind = n;
        this.useCase = useCase2;
        this.value = object;
  }

  @Override
  public final void run() throws Exception {
        int n = this.kind;
        Object object = this.value;
        UseCase useCase2 = this.useCase;
        // Every kind, 0 or any other, ends in callAborted with value, so kind does not change the
        // result.
        switch (n) {
            default: {
                UseCase.callAborted(useCase2, object);
                return;
            }
            case 0:
        }
      UseCase.callAborted(useCase2, object);
    }
}
