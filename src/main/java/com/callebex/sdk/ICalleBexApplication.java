package com.callebex.sdk;

import com.callebex.sdk.service.Api;
import com.callebex.sdk.service.Ble;
import com.callebex.sdk.service.Core;
import com.callebex.sdk.service.Nfc;
import com.callebex.sdk.service.core.callback.ServiceStateCallback;

/** Access to the SDK's service interfaces: at once (null until the service is bound) or once it is ready. */
public interface ICalleBexApplication {
    Api getApi();

    Ble getBle();

    Core getCore();

    Nfc getNfc();

    void getApi(ServiceStateCallback serviceStateCallback);

    void getBle(ServiceStateCallback serviceStateCallback);

    void getCore(ServiceStateCallback serviceStateCallback);

    void getNfc(ServiceStateCallback serviceStateCallback);

    void setOnListenService(ServiceStateCallback serviceStateCallback);
}
