package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

import java.util.List;

// Dispatches to the use case function selected by kind.
public final class TokenCreationFunction implements Function {
    public final int kind;
    public final GetVirtualKeysUseCase useCase;
  public TokenCreationFunction(GetVirtualKeysUseCase object, int n) {
        this.kind = n;
        this.useCase = object;
  }

  @Override
  public final Object apply(Object object) {
        GetVirtualKeysUseCase virtualKeysUseCase = this.useCase;
        int n = this.kind;
        // Kind 0 fetches keys for one VirtualKeyPrivate. Kind 1 attaches ECU messages to a List.
        // Any other kind verifies the List.
        switch (n) {
            default: {
                return GetVirtualKeysUseCase.verifyKeysSafe(virtualKeysUseCase, (List)object);
            }
            case 1: {
                return GetVirtualKeysUseCase.attachEcuMessagesSafe(virtualKeysUseCase, (List)object);
            }
            case 0: 
        }
        return GetVirtualKeysUseCase.rememberAndFetchSafe(virtualKeysUseCase, (VirtualKeyPrivate)object);
    }
}
