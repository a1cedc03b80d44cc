/*
 * One Function object whose kind field picks which static operation step to call, casting the
 * stored context and the incoming parameter to the types that step expects. A context or parameter
 * of the wrong type surfaces as ClassCastException only when apply runs, not at construction.
 */
package com.solraria.kaas.library.d;

import android.util.Pair;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.external.UserAuthenticationController;

import io.reactivex.functions.Function;

/** Function shared by several operations; the kind selects the step to run. */
public final class DispatchFunction implements Function {

  public final int kind;
  public final Object context;

  public DispatchFunction(final Object context, final int kind) {

    this.kind = kind;
    this.context = context;
  }

  @Override public Object apply(final Object param) throws Exception {
    // Kinds 0 to 6 each map to one step; any other value, including negatives, falls through to
    // ConnectionStateOperation.observeVirtualKey.
    switch (kind) {
      case 0:
        // Kind 0 needs a SecurityController context and a SessionRequestBuilder parameter.
        return GetSessionTokenOperation.fetchPublicKeyUnchecked(
                (SecurityController) context,
                (GetSessionTokenOperation.SessionRequestBuilder) param
        );
      case 1:
        // Kind 1 returns a Publisher rather than a SingleSource, for use as a retry handler.
        return AuthRetryFunction.retryOnAuthError((UserAuthenticationController) context, (Throwable) param);
      case 2:
        return SignatureVerifier.toSingleOrErrorSafe(
                (VirtualKeyPrivate) context,
                (Boolean) param
        );
      case 3:
        return IsConnectedOperation.invokeIsConnected(
                (IsConnectedOperation) context,
                (VirtualKeyPrivate) param
        );
      case 4:
        return DisconnectOperation.invokeDisconnect((KaasBleClient) context,
                                                    (VirtualKeyPrivate) param);
      case 5:
        return CloseSessionOperation.closeSessionStep((CloseSessionOperation) context, (Boolean) param);
      case 6:
        return OpenSessionUseCase.runConfigure((OpenSessionUseCase) context, (Pair) param);
      default:
        return ConnectionStateOperation.observeVirtualKey((ConnectionStateOperation) context, (VirtualKeyPrivate) param);
    }
  }
}
