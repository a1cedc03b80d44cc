package com.solraria.kaas.library.d;

import io.reactivex.functions.Function;

// Dispatches to the use case function selected by kind.
public final class VirtualKeyFunction2 implements Function {
    public final int kind;
    public final String keyId;
    public final SelectVirtualKeyUseCase useCase;
  public VirtualKeyFunction2(SelectVirtualKeyUseCase selectVirtualKeyUseCase, String string, int n) {
        this.kind = n;
        this.useCase = selectVirtualKeyUseCase;
        this.keyId = string;
  }

  @Override
  public final Object apply(Object object) {
        int n = this.kind;
        SelectVirtualKeyUseCase selectVirtualKeyUseCase = this.useCase;
        String string = this.keyId;
        // Kind 0 expects a String and checks it against keyId. Any other kind expects a Boolean
        // and fetches the key for keyId.
        switch (n) {
            default: {
                return SelectVirtualKeyUseCase.fetchVirtualKeySafe(selectVirtualKeyUseCase, string, (Boolean)object);
            }
            case 0: 
        }
        return SelectVirtualKeyUseCase.checkSelectedKeyIdSafe(selectVirtualKeyUseCase, string, (String)object);
    }
}
