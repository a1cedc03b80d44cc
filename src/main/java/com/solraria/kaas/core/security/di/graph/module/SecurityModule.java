/*
 * Holds a context and device id and builds each security dependency on request: a serial number,
 * its store, a crypto engine, a command processor, a shared device id store, an id source and the
 * ecu command. The command processor and the shared device id store take the serial number as an
 * argument, so the component hands them one shared instance. The crypto engine has a second path
 * that loads another implementation by reflection when the default one cannot be built.
 */
package com.solraria.kaas.core.security.di.graph.module;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.solraria.kaas.core.security.core.SerialNumber;
import com.solraria.kaas.core.security.ecu.EcuCommand;
import com.solraria.kaas.core.security.ecu.EcuCommandImpl;
import com.solraria.kaas.core.security.ecu.command.CommandProcessor;
import com.solraria.kaas.core.security.ecu.command.CommandProcessorImpl;
import com.solraria.kaas.core.security.ecu.crypto.ClassResolver;
import com.solraria.kaas.core.security.ecu.crypto.CryptoEngine;
import com.solraria.kaas.core.security.ecu.crypto.DefaultCryptoEngine;
import com.solraria.kaas.core.security.ecu.crypto.SerialNumberStore;
import com.solraria.kaas.core.security.ecu.deviceid.SharedDeviceIdStore;
import com.solraria.kaas.core.security.ecu.deviceid.SharedDeviceIdStoreImpl;
import com.solraria.kaas.core.security.ecu.id.DeviceIdSource;
import com.solraria.kaas.core.security.ecu.id.IdSource;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Singleton;

public class SecurityModule {

    /**
     * Used by the serial number store and by both crypto engine paths.
     */
    private final Context context;
    /**
     * Only read by provideGetId, which passes it to DeviceIdSource.
     */
    private final int deviceId;

    public SecurityModule(Context context, int deviceId) {
        this.context = context;
        this.deviceId = deviceId;
    }

    @Singleton
    public SerialNumber provideSerialNumber() {
        return new SerialNumber();
    }

    @Singleton
    public SerialNumberStore provideEcuSerialNumber() {
        return new SerialNumberStore(context);
    }

    /**
     * Tries DefaultCryptoEngine first; on GeneralSecurityException or IOException it logs the
     * error and instead builds a resolved class through its Context constructor.
     */
    @Singleton
    public CryptoEngine provideEcu() {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            try {
                return new DefaultCryptoEngine(context);
            } catch (GeneralSecurityException | IOException e) {
                Plop.e(e);
                Context fallbackContext = context;
                try {
                    // Fall back to an implementation whose class is resolved by reflection
                    Object[] args = {fallbackContext};
                    return (CryptoEngine) ((Class) ClassResolver.resolve((char) (View.MeasureSpec.getSize(0)
                            + 30610), 56 - KeyEvent.getDeadChar(0, 0), TextUtils.indexOf("", '0') + 1))
                            .getDeclaredConstructor(Context.class).newInstance(args);
                } catch (Throwable reflectionError) {
                    // newInstance wraps exceptions thrown by the constructor in
                    // InvocationTargetException, so the cause is rethrown when present to surface
                    // the real error; otherwise the reflection error itself is thrown.
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns: it throws the original throwable, checked or not, so
            // callers see its real type even though none is declared, and the outer throw exists
            // only to satisfy the compiler.
            throw sneakyThrow(throwable);
        }
    }

    @Singleton
    public CommandProcessor provideCommand(SerialNumber serialNumber) {
        return new CommandProcessorImpl(serialNumber);
    }

    @Singleton
    public SharedDeviceIdStore provideEcuSharedDeviceId(SerialNumber provider) {
        return new SharedDeviceIdStoreImpl(provider);
    }

    @Singleton
    public IdSource provideGetId() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return new DeviceIdSource(deviceId);
    }

    /**
     * Returns its argument as is, because the caller builds the EcuCommandImpl; unlike the other
     * builders here, this one has no singleton annotation.
     */
    public EcuCommand provideEcuCommand(EcuCommandImpl command) {
        return command;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so any throwable passes through it
        // unchanged.
        throw (T) thrown;
    }
}
