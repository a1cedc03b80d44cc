/*
 * Loads the stored virtual keys for an open session, checks each one's middleware signature and
 * returns them converted for callers. createFlowable chains the steps in order: read the selected
 * key, remember it, fetch the full key list, look the selection up again (disconnecting the device
 * when that key has vanished), fan the list out so each key is verified, gather the keys back into
 * a list, query ECU messages for their shared device ids, then map the result. The selectedKey
 * field carries the remembered key from the fetch step to the error handler. The static wrappers
 * ending in Safe let the lambdas call methods that declare checked exceptions, and
 * buildRequestBytes defines the byte layout SignatureVerifier checks.
 */
package com.solraria.kaas.library.d;

import android.util.Base64;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.flowable.FlowableToListSingle;
import io.reactivex.internal.operators.single.SingleFlatMapIterableFlowable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GetVirtualKeysUseCase extends SessionOperation<List<VirtualKey>, Object> {

    private final SecurityController securityController;
    private final KaasPreferences preferences;
    private final VirtualKeyConverter resultSink;
    private final VirtualKeyRepository virtualKeyRepository;
    private final EcuMessageRepository ecuMessageRepository;
    private final CommandRunner commandRunner;
    private final KaasBleClient bleClient;
    /**
     * Written by rememberAndFetch only when the key has a Bluetooth name and read by handleError;
     * it is never cleared, so a later call whose lookup yields a nameless key keeps the previous
     * value.
     */
    private VirtualKeyPrivate selectedKey;

    @Inject
    public GetVirtualKeysUseCase(
            BoundedExecutor executor,
            KaasSessionFactory sessionFactory,
            SecurityController securityController,
            KaasPreferences preferences,
            VirtualKeyConverter resultSink,
            VirtualKeyRepository virtualKeyRepository,
            EcuMessageRepository ecuMessageRepository,
            com.solraria.kaas.library.d.SecurityController sessionContext,
            CommandRunner commandRunner,
            KaasBleClient bleClient
    ) {
        super(executor, sessionContext);
        this.securityController = securityController;
        this.preferences = preferences;
        this.resultSink = resultSink;
        this.virtualKeyRepository = virtualKeyRepository;
        this.ecuMessageRepository = ecuMessageRepository;
        this.commandRunner = commandRunner;
        this.bleClient = bleClient;
    }

    /**
     * Each wrapper here adds no logic: it forwards to its private counterpart and rethrows
     * whatever it throws, checked exceptions included, unwrapped, so RxJava receives the original
     * error.
     */
    public static SingleSource handleErrorSafe(GetVirtualKeysUseCase useCase, List keys, Throwable error) {
        try {
            return useCase.handleError(keys, error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static List keepFirstSafe(List keys, VirtualKeyPrivate selected) {
        try {
            return keepFirst(keys, selected);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Iterable flattenKeysSafe(List keys) {
        try {
            return flattenKeys(keys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource emptyKeysOnError(Throwable error) {
        try {
            return emptyKeyFallback(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource rememberAndFetchSafe(GetVirtualKeysUseCase useCase, VirtualKeyPrivate key) {
        try {
            return useCase.rememberAndFetch(key);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource attachEcuMessagesSafe(GetVirtualKeysUseCase useCase, List keys) {
        try {
            return useCase.attachEcuMessages(keys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource verifyKeysSafe(GetVirtualKeysUseCase useCase, List keys) {
        try {
            return useCase.verifyKeys(keys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static List returnKeysSafe(List keys, List ecuMessages) {
        try {
            return returnKeys(keys, ecuMessages);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Flowable<List<VirtualKey>> createFlowable(Object param) {
        // The session flag is checked when the Flowable is built, not when it is subscribed, so
        // opening or closing the session later does not affect an already built chain.
        if (preferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {

            // A failing selection lookup is replaced by a freshly constructed VirtualKeyPrivate,
            // so the key list is still fetched; the flatMap steps then run strictly one after
            // another, each waiting for the previous Single.
            Single keysRequest =
                    commandRunner.selectedVirtualKey()
                            .onErrorResumeNext(error -> emptyKeysOnError((Throwable) error))
                            .flatMap(key -> rememberAndFetchSafe(this, (VirtualKeyPrivate) key))
                            .flatMap(list -> verifyKeysSafe(this, (List) list));

            // Turns the list into a stream of single keys so each can be verified on its own; an
            // empty list completes at once and ends up as an empty result list.
            Flowable keys = new SingleFlatMapIterableFlowable(keysRequest, list -> flattenKeysSafe((List) list));
            // Every key must carry a valid middleware signature before the list is rebuilt.
            Flowable verifiedKeys = keys.flatMap(new SignatureVerifier(preferences, securityController));
            // Collects the verified keys into one list; because flatMap propagates the first
            // error, one bad signature fails the whole request rather than dropping just that key.
            Single checkedKeys = new FlowableToListSingle(verifiedKeys)
                    .flatMap(list -> attachEcuMessagesSafe(this, (List) list));
            // The 2 passed to VirtualKeyFunction selects its conversion for this use case;
            // SelectVirtualKeyUseCase passes 3.
            return checkedKeys
                    .map(new VirtualKeyFunction(resultSink, 2))
                    .toFlowable();
        } else {
            // With the session closed, no repository or Bluetooth call is made; subscribers
            // receive this error straight away.
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

    }

    private SingleSource rememberAndFetch(VirtualKeyPrivate vk)
            throws Exception {
        // Keys without a Bluetooth name, such as the fallback from the error path, leave
        // selectedKey as it was.
        if (vk.getBluetoothName() != null) {
            selectedKey = vk;
        }
        // firstOrError takes only the first list the repository emits and fails with
        // NoSuchElementException if it completes without one.
        return virtualKeyRepository.getVirtualKeys().firstOrError();
    }

    // Looks the selected key up again; the keys are returned even when that lookup fails.
    private SingleSource<List<VirtualKeyPrivate>> verifyKeys(List<VirtualKeyPrivate> keys)
            throws Exception {
        // Both the map and the error fallback yield the same keys list, so this step only matters
        // for its side effects: a lookup error reaches handleError, which may disconnect the
        // device.
        return commandRunner.selectedVirtualKey()
                .map(selected -> (List<VirtualKeyPrivate>) keepFirstSafe(keys, selected))
                .onErrorResumeNext(error -> handleErrorSafe(this, keys, error));
    }

    private SingleSource<List<VirtualKeyPrivate>> handleError(List<VirtualKeyPrivate> keys,
                                                              Throwable error) throws Exception {
        // Only a VirtualKeyException leads to a disconnect, and only when a named key was
        // remembered and the client knows a device by that name; other errors are passed over
        // without logging.
        if (error instanceof VirtualKeyException) {
            Plop.w("Virtual key selected is no more available.");
            if (selectedKey != null && selectedKey.getBluetoothName() != null) {
                KaasDevice device = bleClient.getKaasDevice(selectedKey.getBluetoothName());
                if (device != null) {
                    Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                    device.disconnect();
                }
            }
        }
        // Always succeeds with the original list, so a failed re-check of the selection never
        // fails the key request.
        return Single.just(keys);
    }

    private SingleSource<List<VirtualKeyPrivate>> attachEcuMessages(List<VirtualKeyPrivate> keys)
            throws Exception {
        // Collects distinct, non-empty shared device ids in first-seen order; for ids "a", "a", ""
        // and null the list ends up as just "a".
        List<String> ids = new ArrayList<>();
        for (VirtualKeyPrivate key : keys) {
            if (!ids.contains(key.getSharedDeviceId())
                    && !(key.getSharedDeviceId() == null || key.getSharedDeviceId().length() == 0)) {
                ids.add(key.getSharedDeviceId());
            }
        }

        // With no ids, which includes an empty key list, the ECU repository is not queried at all.
        if (ids.size() == 0) {
            return Single.just(keys);
        }
        // The fetched messages go to returnKeys, which yields the keys as given, so this step
        // passes the list through when the query succeeds and fails the request when it errors.
        return ecuMessageRepository.getEcuMessages(ids)
                .map(messages -> (List<VirtualKeyPrivate>) returnKeysSafe(keys, messages));
    }

    private static List<VirtualKeyPrivate> returnKeys(List<VirtualKeyPrivate> keys,
                                                      List ecuMessages) throws Exception {
        return keys;
    }

    private static Iterable<VirtualKeyPrivate> flattenKeys(List<VirtualKeyPrivate> keys) throws Exception {
        return keys;
    }

    private static SingleSource<VirtualKeyPrivate> emptyKeyFallback(Throwable throwable)
            throws Exception {
        return Single.just(new VirtualKeyPrivate());
    }

    private static List<VirtualKeyPrivate> keepFirst(List<VirtualKeyPrivate> keys,
                                                     VirtualKeyPrivate selected) throws Exception {
        return keys;
    }

    @Override
    public final String operationName() {
        return "GetVirtualKeys";
    }

    /**
     * Concatenates key fields into the byte string whose middleware signature SignatureVerifier
     * checks, so the order, widths and encodings here decide which signatures verify. Strings use
     * String.getBytes with the platform default charset, and dates become getMillis() divided by
     * 1000 and truncated to int, so 1500 ms gives 1.
     */
    public static byte[] buildRequestBytes(VirtualKeyPrivate virtualKey) {
        List<byte[]> unsignedArrays = new ArrayList<>();
        unsignedArrays.add(virtualKey.getId().getBytes());                                       // Virtual Key ID
        unsignedArrays.add(KaasSessionFactory.toBytes((int) virtualKey.getSerialNumber(), 4)); // Serial number
        unsignedArrays.add(KaasSessionFactory.toBytes((int) (virtualKey.getIntervalStartDate().getMillis() / 1000), 4));        // Interval start
        unsignedArrays.add(KaasSessionFactory.toBytes((int) (virtualKey.getIntervalEndDate().getMillis() / 1000), 4));          // Interval end
        unsignedArrays.add(virtualKey.getSharedDeviceId().getBytes());                                    // Shared device ID
        unsignedArrays.add(virtualKey.getBluetoothName().getBytes());                                   // Bluetooth name
        unsignedArrays.add(Base64.decode(virtualKey.getSharedDevicePublicKey(), Base64.DEFAULT));                 // Shared device public key
        // One requested byte for the ECU message version, then a single flag byte: 0x01 when the
        // client device public key is online, 0x00 otherwise.
        unsignedArrays.add(KaasSessionFactory.toBytes((int) virtualKey.getEcuMessageVersion(), 1)); // ecu message version
        if (virtualKey.isFlagClientDevicePublicKeyOnline()){
            unsignedArrays.add(new byte[]{(byte) 0x01});
        } else {
            unsignedArrays.add(new byte[]{(byte) 0x00});
        }
        unsignedArrays.add(virtualKey.getClientDeviceActionsAllowed().getBytes());
        unsignedArrays.add(KaasSessionFactory.toBytes(virtualKey.getClientDeviceNumberOfActionsAllowed(), 4));

        // Null arrays count as zero length here and are skipped in the copy loop, so the two
        // passes agree; arrays of length 3, 4 and null total 7, and the copy writes indexes 0 to
        // 2, then 3 to 6.
        int unsignedBytesLength = 0;
        for (byte[] array : unsignedArrays) {
            unsignedBytesLength += (array != null ? array.length : 0);
        }

        byte[] unsignedBytes = new byte[unsignedBytesLength];

        // marker is the next free index in unsignedBytes; after the loop it equals
        // unsignedBytesLength.
        int marker = 0;
        for (byte[] array : unsignedArrays) {
            if (array != null) {
                System.arraycopy(array, 0, unsignedBytes, marker, array.length);
                marker += array.length;
            }
        }
        return unsignedBytes;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
