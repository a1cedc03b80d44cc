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
        // Kind 0 treats the input as one VirtualKeyPrivate for passThroughKeys. Every other kind
        // expects a List and calls keepFirst.
        switch (n) {
            default: {
                return VirtualKeysUseCase.keepFirst(list, (List)object);
            }
            case 0: 
        }
        return VirtualKeysUseCase.passThroughKeys(list, (VirtualKeyPrivate)object);
    }
}
