// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2.util;

public class AdyenConfigParameters {
    public final String directoryServerId;
    public final String directoryServerPublicKey;

    private AdyenConfigParameters(String directoryServerId, String directoryServerPublicKey) {
        this.directoryServerId = directoryServerId;
        this.directoryServerPublicKey = directoryServerPublicKey;
    }

    public static class Builder {
        private final String directoryServerId;
        private final String directoryServerPublicKey;

        public Builder(String directoryServerId, String directoryServerPublicKey) {
            this.directoryServerId = directoryServerId;
            this.directoryServerPublicKey = directoryServerPublicKey;
        }

        public AdyenConfigParameters build() {
            return new AdyenConfigParameters(directoryServerId, directoryServerPublicKey);
        }
    }
}
