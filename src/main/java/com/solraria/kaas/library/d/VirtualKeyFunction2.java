/*
 * Maps emitted values for SelectVirtualKeyUseCase, passing a fixed key id alongside each emitted
 * object.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Function;

// Dispatches to the use case function selected by kind.
public final class VirtualKeyFunction2 implements Function {
    public final int kind;
    public final String keyId;
    public final SelectVirtualKeyUseCase useCase;
  public VirtualKeyFunction2(SelectVirtualKeyUseCase useCase, String keyId, int kind) {
        this.kind = kind;
        this.useCase = useCase;
        this.keyId = keyId;
  }

  @Override
  public final Object apply(Object object) {
        // Kind 0 expects a String and calls checkSelectedKeyIdSafe. Any other kind expects a
        // Boolean and calls fetchVirtualKeySafe. Both receive the same keyId, and a mismatched
        // input type fails the cast.
        switch (this.kind) {
            default: {
                return SelectVirtualKeyUseCase.fetchVirtualKeySafe(this.useCase, this.keyId, (Boolean)object);
            }
            case 0: 
        }
        return SelectVirtualKeyUseCase.checkSelectedKeyIdSafe(this.useCase, this.keyId, (String)object);
    }
}
