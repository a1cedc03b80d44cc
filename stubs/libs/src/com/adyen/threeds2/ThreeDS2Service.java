// Stand-in for the unserved Adyen 3DS2 SDK: transactions whose challenges complete at once (frictionless).
package com.adyen.threeds2;

import android.content.Context;

import com.adyen.threeds2.customization.UiCustomization;
import com.adyen.threeds2.util.AdyenConfigParameters;

public final class ThreeDS2Service {
    public static final ThreeDS2Service INSTANCE = new ThreeDS2Service();

    private AdyenConfigParameters config;

    public String getSDKVersion() {
        return "2.2.19";
    }

    public String getSdkVersion() {
        return getSDKVersion();
    }

    public void initialize(Context context, AdyenConfigParameters config, String locale, UiCustomization customization) {
        this.config = config;
    }

    /**
     * Ignores the directory server and its key; Adyen's SDK uses them to encrypt the device data
     * it collects.
     */
    public Transaction createTransaction(String directoryServerId, String messageVersion) {
        return new Transaction(messageVersion);
    }

    public Transaction createTransaction(Context context, String directoryServerId, String directoryServerPublicKey) {
        return new Transaction("2.1.0");
    }

    public void cleanup(Context context) {
        config = null;
    }
}
