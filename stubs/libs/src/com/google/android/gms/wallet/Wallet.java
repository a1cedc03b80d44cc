// Stand-in for the unserved Play services Wallet (Google Pay) API: a local payments client.
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
    /**
     * The context is ignored here, unlike Play services, which builds the client on it.
     */
    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {
        final int environment;

        WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
