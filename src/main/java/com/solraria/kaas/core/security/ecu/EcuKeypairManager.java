/*
 * Produces the DeviceKeyPair, either by turning a stored Base64 string back into a key or by
 * taking a fresh EccKeypair from serialNumberSource and loading it into the DeviceKeyStore.
 * getKeyPair reads the string from ecuCommand, delays it by timeoutSeconds, lets resolveKeyPair
 * pick the path, then converts the StoredKey result. DeviceIdFunction and EcuMappingFunction call
 * back into the public static wrappers here. clearState wipes both ecuCommand and the key store.
 */
package com.solraria.kaas.core.security.ecu;

import android.text.TextUtils;
import android.util.Base64;

import com.solraria.kaas.ble.KeyPairConsumer;
import com.solraria.kaas.core.security.core.EccKeypair;
import com.solraria.kaas.core.security.core.EccKeypairSource;
import com.solraria.kaas.core.security.ecu.keystore.DeviceKeyStore;
import com.solraria.kaas.core.security.ecu.keystore.StoredKey;
import com.solraria.kaas.core.security.ecu.keystore.StoredKeyPair;
import com.solraria.kaas.core.security.ecu.storage.EcuCommandPrivate;
import com.solraria.kaas.core.security.keypair.DeviceKeyPair;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDelay;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import keydecode.DecodeKeyOnSubscribe;

public final class EcuKeypairManager implements KeypairManager {
    private final DeviceKeyStore keyStore;
    private final EcuCommandPrivate ecuCommand;
    private final EccKeypairSource serialNumberSource;
    /**
     * Starts at zero; getKeyPair reads it while building its chain, so a new value only affects
     * later getKeyPair calls.
     */
    private int timeoutSeconds = 0;

    @Inject
    public EcuKeypairManager(DeviceKeyStore keyStore, EcuCommandPrivate ecuCommand,
            EccKeypairSource serialNumberSource) {
        this.keyStore = keyStore;
        this.ecuCommand = ecuCommand;
        this.serialNumberSource = serialNumberSource;
    }

    private StoredKey loadKeyPairInternal(
            boolean create,
            StoredKeyPair data) throws Exception {
        // The key store decides how create is used, and the StoredKey it returns must be a
        // StoredKeyPair for toKeypair to accept it.
        return this.keyStore.loadKeyPair(data, create);
    }

    /**
     * Each public static wrapper forwards to a private member and passes any Throwable out through
     * rethrow, so checked exceptions reach the caller unwrapped instead of as RuntimeException.
     */
    public static void enableSharedDeviceAsync(
            EcuKeypairManager ecuKeypairManager, boolean enable, SingleEmitter emitter) {
        try {
            ecuKeypairManager.enableSharedDeviceNow(enable, emitter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static StoredKey encodeKeyPair(
            EcuKeypairManager ecuKeypairManager, boolean enable,
            StoredKeyPair data) {
        try {
            return ecuKeypairManager.encodeKeyPairInternal(enable, data);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static StoredKeyPair toKeyCommand(
            EccKeypair keyPair) {
        try {
            return buildKeyCommand(keyPair);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void onKeyPairLoaded(EcuKeypairManager ecuKeypairManager,
            EcuCommandPrivate.KeyType keyPairType, StoredKey keyPair) {
        try {
            ecuKeypairManager.publishDeviceId(keyPairType, keyPair);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void emitDecodedKey(String publicKeyInBase64,
            SingleEmitter singleEmitter) {
        try {
            decodeKey(publicKeyInBase64, singleEmitter);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static StoredKey loadKeyPair(
            EcuKeypairManager ecuKeypairManager, boolean create,
            StoredKeyPair encodedCommand) {
        try {
            return ecuKeypairManager.loadKeyPairInternal(create, encodedCommand);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static DeviceKeyPair toKeypairSource(
            StoredKey keyPair) {
        try {
            return toKeypair(keyPair);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private SingleSource resolveKeyPair(boolean create, EcuCommandPrivate.KeyType keyPairType,
            String publicKeyInBase64) throws Exception {
        // No stored key: take a fresh keypair and publish it once loaded
        if (TextUtils.isEmpty(publicKeyInBase64)) {
            // The new EccKeypair becomes a StoredKeyPair through EcuMappingFunction kind 13, then
            // DeviceIdFunction kind 0 loads it into the key store with the create flag.
            return this.serialNumberSource.getKeypair().h(new EcuMappingFunction(13)).h(new DeviceIdFunction(0, this, create)).d(new KeyPairConsumer(1, this, keyPairType));
        }

        // A non-empty string goes to DecodeKeyOnSubscribe, whose work runs only once the
        // SingleCreate is subscribed; DeviceIdFunction kind 1 then passes the emitted
        // StoredKeyPair to keyStore.encodeKeyPair with the create flag.
        DecodeKeyOnSubscribe decoder = new DecodeKeyOnSubscribe(publicKeyInBase64);
        return new SingleCreate<>(decoder).h(new DeviceIdFunction(1, this, create));
    }

    @Override
    public final Single<Boolean> enableSharedDevice(final boolean enable) {
        // Nothing reaches the handler until the returned Single is subscribed.
        return new SingleCreate<>(new DelegatingEmitterHandler(this, enable))
                .p(Schedulers.computation());
    }

    @Override
    public final void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final Single<DeviceKeyStore.DeviceId> getDeviceId() {
        // Unlike getKeyPair, the device id is read from the key store at call time, and every
        // subscriber receives that same value.
        return Single.just(this.keyStore.getDeviceId());
    }

    private void publishDeviceId(EcuCommandPrivate.KeyType keyPairType,
            StoredKey keyPair)
            throws Exception {
        // Base64.DEFAULT wraps lines and adds a trailing newline; decoding with DEFAULT, as
        // decodeKey does, accepts that form.
        String idInBase64 = Base64
                .encodeToString(keyPair.getEncoded(), Base64.DEFAULT);
        this.ecuCommand.putKey(keyPairType, idInBase64);
    }

    private static void decodeKey(String publicKeyInBase64,
            SingleEmitter<StoredKeyPair> singleEmitter) throws Exception {
        // Base64.decode throws IllegalArgumentException on malformed input, which emitDecodedKey
        // passes on through rethrow.
        byte[] id = Base64.decode(publicKeyInBase64, Base64.DEFAULT);
        singleEmitter.onSuccess(new StoredKeyPair(id));
    }

    private static StoredKeyPair buildKeyCommand(EccKeypair ecuCommand)
            throws Exception {
        return new StoredKeyPair(ecuCommand.getPrivateKey(), ecuCommand.getPublicKey());
    }

    @Override
    public final Single<DeviceKeyPair> getKeyPair(boolean create) {
        final EcuCommandPrivate.KeyType keyType;

        // The flag chooses both which stored string is read, CREATED for true and STORED for
        // false, and the create argument given to the key store later.
        if (create) {
            keyType = EcuCommandPrivate.KeyType.CREATED;
        } else {
            keyType = EcuCommandPrivate.KeyType.STORED;
        }

        // getKey runs now, while the chain is built, so the string is fixed before any delay.
        SingleJust<String> just = Single.just(this.ecuCommand.getKey(keyType));
        // With timeoutSeconds 3 the string is emitted about 3 s after subscription on the
        // computation scheduler; with 0 it is still handed to that scheduler.
        long delay = this.timeoutSeconds;
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // Reads the stored key after the configured delay
        return new SingleDelay<>(just, delay, unit, scheduler)
                .f(publicKeyInBase64 -> {
                    try {
                        return resolveKeyPair(create, keyType, publicKeyInBase64);
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                })
                .h(new EcuMappingFunction(12));
    }

    private void enableSharedDeviceNow(boolean enable, SingleEmitter<Boolean> observableEmitter) throws Exception {
        this.keyStore.setSharedDeviceEnabled(enable);
        observableEmitter.onSuccess(Boolean.TRUE);
    }

    private StoredKey encodeKeyPairInternal(boolean create,
            StoredKeyPair data) throws Exception {
        return this.keyStore.encodeKeyPair(data, create);
    }

    @Override
    public final void clearState() {
        // If ecuCommand.clear throws, keyStore.clear is skipped.
        this.ecuCommand.clear();
        this.keyStore.clear();
    }

    /**
     * Reached through EcuMappingFunction kind 12 at the end of getKeyPair; the cast throws
     * ClassCastException for any StoredKey that is not a StoredKeyPair.
     */
    private static DeviceKeyPair toKeypair(
            StoredKey devicePublicKey)
            throws Exception {
        StoredKeyPair client = (StoredKeyPair) devicePublicKey;
        return new DeviceKeyPair(client.getPrivateKey(), client.getPublicKey());
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so no throws clause is needed, and
        // erasure makes the cast a no-op; the declared return type lets callers write throw
        // rethrow(e) so the compiler sees that path end.
        throw (T) thrown;
    }
}
