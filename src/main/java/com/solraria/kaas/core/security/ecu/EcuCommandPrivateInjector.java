/*
 * Fills the five collaborator fields of an EcuCommandPrivate from injected Providers. The
 * constructor keeps one Provider per source. injectMembers asks each Provider for a value and
 * hands it to the matching static setter. Each setter writes the target's field directly, so those
 * fields must be visible from this package.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.security.core.EccKeypairSource;
import com.solraria.kaas.core.security.ecu.auth.AuthSource;
import com.solraria.kaas.core.security.ecu.deviceid.DeviceIdSource;
import com.solraria.kaas.core.security.ecu.storage.MessageSource;

import javax.inject.Provider;

public final class EcuCommandPrivateInjector {
    private Provider<AuthSource> authProvider;
    /**
     * Typed as KeypairManager, yet its value lands in the target's commandSource field.
     */
    private Provider<KeypairManager> commandProvider;
    private Provider<DeviceIdSource> deviceIdProvider;
    private Provider<MessageSource> messageProvider;
    private Provider<EccKeypairSource> serialNumberProvider;


    public EcuCommandPrivateInjector(
            Provider<DeviceIdSource> deviceIdProvider,
            Provider<AuthSource> authProvider,
            Provider<KeypairManager> commandProvider,
            Provider<EccKeypairSource> serialNumberProvider,
            Provider<MessageSource> messageProvider) {
        this.deviceIdProvider = deviceIdProvider;
        this.authProvider = authProvider;
        this.commandProvider = commandProvider;
        this.serialNumberProvider = serialNumberProvider;
        this.messageProvider = messageProvider;
    }

    /**
     * Plain assignment with no null check, so a null source is stored as is and replaces any
     * earlier value.
     */
    public static void injectAuthSource(EcuCommandPrivate target, AuthSource source) {
        target.authSource = source;
    }

    public static void injectCommandSource(EcuCommandPrivate target, KeypairManager source) {
        target.commandSource = source;
    }

    public static void injectSerialNumberSource(EcuCommandPrivate target, EccKeypairSource source) {
        target.serialNumberSource = source;
    }

    public static void injectMessageSource(EcuCommandPrivate target, MessageSource source) {
        target.messageSource = source;
    }

    public static void injectDeviceIdSource(EcuCommandPrivate target, DeviceIdSource source) {
        target.deviceIdSource = source;
    }

    /**
     * Every call asks each Provider again, so whether targets share instances depends on the
     * Provider's scope; the argument must be an EcuCommandPrivate or the cast throws
     * ClassCastException.
     */
    public final void injectMembers(Object obj) {
        EcuCommandPrivate instance = (EcuCommandPrivate) obj;
        injectDeviceIdSource(instance, this.deviceIdProvider.get());
        injectAuthSource(instance, this.authProvider.get());
        injectCommandSource(instance, this.commandProvider.get());
        injectSerialNumberSource(instance, this.serialNumberProvider.get());
        injectMessageSource(instance, this.messageProvider.get());
    }
}
