/*
 * Adapts a use case callback to an RxJava Action, so a completion or dispose hook can call
 * UseCase.callAborted with the stored value.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;

// Dispatches to the use case callback selected by kind.
public final class DisconnectAction implements Action {
    public final int kind;
    public final Object value;
    public final UseCase useCase;
  public DisconnectAction(UseCase useCase, Object value, int kind) {
        this.kind = kind;
        this.useCase = useCase;
        this.value = value;
  }

  @Override
  public final void run() throws Exception {
        // Kind 0 and every other kind reach callAborted with the same arguments, so kind does not
        // change behaviour here.
        switch (this.kind) {
            default: {
                UseCase.callAborted(this.useCase, this.value);
                return;
            }
            case 0:
        }
      UseCase.callAborted(this.useCase, this.value);
    }
}
