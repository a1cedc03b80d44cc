package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

import java.util.List;

// Dispatches to the use case function selected by kind.
public final class SessionTokenFunction implements Function {
    public final int kind;
    public final List keys;
  public SessionTokenFunction(int kind, List keys) {
        this.kind = kind;
        this.keys = keys;
  }

  @Override
  public final Object apply(Object object) {
        // Kind 0 treats the input as one VirtualKeyPrivate for keepFirstSafe. Every other kind
        // expects a List and calls returnKeysSafe.
        switch (this.kind) {
            default: {
                return GetVirtualKeysUseCase.returnKeysSafe(this.keys, (List)object);
            }
            case 0: 
        }
        return GetVirtualKeysUseCase.keepFirstSafe(this.keys, (VirtualKeyPrivate)object);
    }
}
