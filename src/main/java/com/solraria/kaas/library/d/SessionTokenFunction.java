package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Function;

import java.util.List;

// Dispatches to the use case function selected by kind.
public final class SessionTokenFunction implements Function {
    public final int kind;
    public final List keys;
  public SessionTokenFunction(int n, List list) {
        this.kind = n;
        this.keys = list;
  }

  @Override
  public final Object apply(Object object) {
        int n = this.kind;
        List list = this.keys;
        // Kind 0 treats the input as one VirtualKeyPrivate for keepFirstSafe. Every other kind
        // expects a List and calls returnKeysSafe.
        switch (n) {
            default: {
                return GetVirtualKeysUseCase.returnKeysSafe(list, (List)object);
            }
            case 0: 
        }
        return GetVirtualKeysUseCase.keepFirstSafe(list, (VirtualKeyPrivate)object);
    }
}
