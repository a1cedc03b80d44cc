package com.callebex.sdk.service.core.callback;

import com.callebex.sdk.service.CalleBexService;

/** Notified once the SDK's service is bound and ready. */
public interface ServiceStateCallback {
    void onServiceReady(CalleBexService service);
}
