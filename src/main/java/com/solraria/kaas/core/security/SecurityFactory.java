/*
 * Builds and holds one process-wide SecurityController, an EcuCommandPrivate constructed from a
 * Config of handshake, retry, keyguard and key-in-RAM timings. Either getSecurityController
 * overload initializes KeyguardValidity first and then creates the controller, both under a lock
 * with a null check before and after it, so only the first call's context or Config takes effect
 * and every later call returns the stored instance. Config starts from defaults, and its setters
 * check their values and return the same Config for chaining.
 */
package com.solraria.kaas.core.security;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.security.auth.keyguard.KeyguardValidity;
import com.solraria.kaas.core.security.d.EcuCommandPrivate;

import java.util.concurrent.TimeUnit;

public enum SecurityFactory {
    INSTANCE;

    /**
     * Null until the first getSecurityController call and never cleared here, so configurations
     * passed after that are ignored.
     */
    private SecurityController securityController;

    private SecurityController createController(SecurityFactory.Config config) {
        return this.createKeystoreController(config);
    }

    private SecurityController createKeystoreController(SecurityFactory.Config config) {
        return new EcuCommandPrivate(config.context, config.tlsHandshakeTimeoutValue, config.tlsHandshakeTimeoutUnit, config.tlsHandshakeRetryNumber, config.tlsHandshakeRetryDelayValue, config.tlsHandshakeRetryDelayUnit, config.keyPairInRamDurationValue, config.keyPairInRamDurationUnit);
    }

    /**
     * Uses a default Config, so the handshake timeout is 5 seconds with no retries and keyguard
     * validity is 60 seconds, matching the literal passed to KeyguardValidity.
     */
    public final SecurityController getSecurityController(Context context) {
        if (this.securityController == null) {
            synchronized (this) {
                if (this.securityController == null) {
                    // Runs before the controller is created, and only once, because it sits inside
                    // the inner null check.
                    KeyguardValidity.initialize(context, 60);
                    this.securityController = this.createController(new SecurityFactory.Config(context));
                }
            }
        }

        return this.securityController;
    }

    /**
     * Same as the Context overload, but takes the keyguard validity, converted to seconds, and all
     * timings from the given Config.
     */
    public final SecurityController getSecurityController(@NonNull SecurityFactory.Config config) {
        if (this.securityController == null) {
            synchronized (this) {
                if (this.securityController == null) {
                    KeyguardValidity.initialize(config.context, config.getKeyguardValidity());
                    this.securityController = this.createController(config);
                }
            }
        }

        return this.securityController;
    }

    public static class Config {

        private static final int DEFAULT_KEYGUARD_VALIDITY = 60;
        private final Context context;
        private int tlsHandshakeTimeoutValue;
        private TimeUnit tlsHandshakeTimeoutUnit;
        private int tlsHandshakeRetryNumber;
        private int tlsHandshakeRetryDelayValue;
        private TimeUnit tlsHandshakeRetryDelayUnit;
        private int keyguardValidity;
        private TimeUnit keyguardValidityUnit;
        /**
         * Defaults to 0, a value its setter rejects, so 0 reaches the controller only when the
         * setter is never called.
         */
        private int keyPairInRamDurationValue;
        private TimeUnit keyPairInRamDurationUnit;

        public Config(@NonNull Context context) {
            this.tlsHandshakeTimeoutValue = 5;
            TimeUnit unit = TimeUnit.SECONDS;
            this.tlsHandshakeTimeoutUnit = unit;
            this.tlsHandshakeRetryNumber = 0;
            this.tlsHandshakeRetryDelayValue = 0;
            this.tlsHandshakeRetryDelayUnit = TimeUnit.MILLISECONDS;
            this.keyguardValidityUnit = unit;
            this.keyguardValidity = 60;
            this.keyPairInRamDurationValue = 0;
            this.keyPairInRamDurationUnit = unit;
            this.context = Utils.checkNotNull(context, "Context cannot be null");
        }

        /**
         * Converts to whole seconds with truncation: 2 MINUTES gives 120, while 1500 MILLISECONDS
         * gives 1.
         */
        private int getKeyguardValidity() {
            return (int) this.keyguardValidityUnit.toSeconds(this.keyguardValidity);
        }

        public SecurityFactory.Config setKeyPairInRamDuration(int value, @NonNull TimeUnit unit) {
            // Zero and negative values throw before any field changes.
            if (value <= 0) {
                throw new IllegalArgumentException("Material key in RAM value invalid");
            } else {
                this.keyPairInRamDurationValue = value;
                this.keyPairInRamDurationUnit = Utils.checkNotNull(unit, "Unit cannot be null");
                return this;
            }
        }

        public SecurityFactory.Config setKeyguardValidity(int keyguardValidity, @NonNull TimeUnit unit) {
            if (keyguardValidity <= 0) {
                throw new IllegalArgumentException("Keyguard validity value invalid");
            } else {
                this.keyguardValidityUnit = Utils.checkNotNull(unit, "Unit cannot be null");
                this.keyguardValidity = keyguardValidity;
                return this;
            }
        }

        public SecurityFactory.Config setTlsHandshakeRetryStrategy(int retryNumber, int retryDelay, @NonNull TimeUnit unit) {
            // Unlike the other setters, zero is allowed here for both the retry count and the
            // delay, which are also the defaults.
            if (retryNumber < 0) {
                throw new IllegalArgumentException("TLS handshake retry number value invalid, min 0.");
            } else if (retryDelay < 0) {
                throw new IllegalArgumentException("TLS handshake retry delay value invalid, min 0.");
            } else {
                this.tlsHandshakeRetryDelayUnit = Utils.checkNotNull(unit, "Unit cannot be null");
                this.tlsHandshakeRetryNumber = retryNumber;
                this.tlsHandshakeRetryDelayValue = retryDelay;
                return this;
            }
        }

        public SecurityFactory.Config setTlsHandshakeTimeout(int value, @NonNull TimeUnit unit) {
            // A zero or negative timeout throws and leaves the 5-second default or an earlier
            // setting in place.
            if (value <= 0) {
                throw new IllegalArgumentException("TLS handshake timeout value invalid");
            } else {
                this.tlsHandshakeTimeoutValue = value;
                this.tlsHandshakeTimeoutUnit = Utils.checkNotNull(unit, "Unit cannot be null");
                return this;
            }
        }
    }
}
