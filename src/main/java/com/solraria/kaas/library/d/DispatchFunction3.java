/*
 * Lets one Function class stand in for four lambda bodies, choosing by kind which static helper
 * receives target, argument and the emitted object.
 */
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
  public DispatchFunction3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
  }

  @Override
  public final Object apply(Object object) {
        // Each kind fixes the expected types. Kind 0 revokes with a String argument, kind 2
        // requests a token with a Boolean, and kind 1 handles a Throwable with a List. Any other
        // kind, for example 3, reaches invokeDiscover with a KaasBleClient target and a
        // VirtualKeyPrivate input. A mismatched value throws ClassCastException.
        switch (this.kind) {
            case 0: {
                return RevokeVirtualKeyUseCase.revokeWith((RevokeVirtualKeyUseCase)this.target, (String)this.argument, (VirtualKeyRevocationResult)object);
            }
            case 2: {
                return CreateSessionRequestTokenUseCase.callSync((CreateSessionRequestTokenUseCase)this.target, (Boolean)this.argument, (Boolean)object);
            }
            case 1: {
                return GetVirtualKeysUseCase.handleErrorSafe((GetVirtualKeysUseCase)this.target, (List)this.argument, (Throwable)object);
            }
        }
        return DiscoverVehicleData.invokeDiscover((KaasBleClient)this.target, (List)this.argument, (VirtualKeyPrivate)object);
    }
}
