/*
 * Maps emitted values through GetVirtualKeysUseCase helpers, with kind choosing the helper and its
 * expected input type.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

import java.util.List;

// Dispatches to the use case function selected by kind.
public final class TokenCreationFunction implements Function {
    public final int kind;
    public final GetVirtualKeysUseCase useCase;
  public TokenCreationFunction(GetVirtualKeysUseCase useCase, int kind) {
        this.kind = kind;
        this.useCase = useCase;
  }

  @Override
  public final Object apply(Object object) {
        // Kind 0 passes a single VirtualKeyPrivate to rememberAndFetchSafe. Kind 1 passes a List
        // to attachEcuMessagesSafe. Every other kind passes a List to verifyKeysSafe. An input of
        // the wrong type fails the cast.
        switch (this.kind) {
            default: {
                return GetVirtualKeysUseCase.verifyKeysSafe(this.useCase, (List)object);
            }
            case 1: {
                return GetVirtualKeysUseCase.attachEcuMessagesSafe(this.useCase, (List)object);
            }
            case 0: 
        }
        return GetVirtualKeysUseCase.rememberAndFetchSafe(this.useCase, (VirtualKeyPrivate)object);
    }
}
