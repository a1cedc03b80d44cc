package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;

import io.reactivex.functions.Function;

import java.util.List;

// Dispatches to the use case function selected by kind.
public final class DispatchFunction3 implements Function {
    public final int kind;
    public final Object target;
    public final Object argument;
  public DispatchFunction3(int n, Object object, Object object2) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
  }

  /**
   * The argument is the value emitted upstream. target and argument must match the casts for this
   * kind, or apply throws ClassCastException.
   */
  @Override
  public final Object apply(Object object) {
        int n = this.kind;
        Object object2 = this.argument;
        Object object3 = this.target;
        // Kinds 0, 1 and 2 route to the named use cases. Any other kind falls through to
        // discoverData, with target cast to the BLE client.
        switch (n) {
            case 0: {
                return RevokeVirtualKeyUseCase.revokeWith((RevokeVirtualKeyUseCase)object3, (String)object2, (VirtualKeyRevocationResult)object);
            }
            case 2: {
                return CreateSessionRequestTokenUseCase.callSync((CreateSessionRequestTokenUseCase)object3, (Boolean)object2, (Boolean)object);
            }
            case 1: {
                return GetVirtualKeysUseCase.handleErrorSafe((GetVirtualKeysUseCase)object3, (List)object2, (Throwable)object);
            }
        }
        return DiscoverVehicleData.invokeDiscover((KaasBleClient)object3, (List)object2, (VirtualKeyPrivate)object);
    }
}
