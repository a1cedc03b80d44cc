/*
 * Selects one virtual key by id for an open session, stores its id and returns it converted.
 * createSingle resolves the id from the request, runs the close operation when a different key was
 * stored before, fetches the key from the repository, requires both a Bluetooth name and a shared
 * device id, and then writes its id under SELECTED_VIRTUAL_KEY_ID. That stored preference both
 * drives the close decision and records the result for later calls.
 */
package com.solraria.kaas.library.d;

import android.text.TextUtils;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import javax.inject.Inject;

public class SelectVirtualKeyUseCase extends SessionOperation {

    private final KaasPreferences preferences;
    private final VirtualKeyRepository virtualKeyRepository;
    private final VirtualKeyConverter resultSink;
    /**
     * Executed only when the requested key differs from the stored one; its Boolean result is not
     * used by the following step.
     */
    private final CloseSessionOperation stateManager;

    @Inject
    public SelectVirtualKeyUseCase(
            BoundedExecutor executor,
            KaasSessionFactory sessionFactory,
            KaasPreferences preferences,
            VirtualKeyConverter resultSink,
            VirtualKeyRepository virtualKeyRepository,
            CloseSessionOperation sessionStateManager) {
        super(executor);
        this.preferences = preferences;
        this.virtualKeyRepository = virtualKeyRepository;
        this.resultSink = resultSink;
        stateManager = sessionStateManager;

    }

    @Override
    public final Single createSingle(Object param) {
        SelectVirtualKeyRequest request = (SelectVirtualKeyRequest) param;
        if (preferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {

            // "0" is the default when nothing is stored, and checkSelectedKeyId skips the close
            // for it.
            String selectedVirtualKeyId = preferences.getString(KaasPreferences.PrefKey.SELECTED_VIRTUAL_KEY_ID,"0");
            String virtualKeyId;
            // A full VirtualKey in the request takes precedence over a bare id; with neither, the
            // Single fails before any repository call.
            if(request.getVirtualKey() != null) {
                virtualKeyId = request.getVirtualKey().getId();
            } else if( request.getVirtualKeyId() != null) {
                virtualKeyId = request.getVirtualKeyId();
            } else {
                return Single.error(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
            }

            // Selecting another key than the stored one closes the current session first.
            Single selection = Single.just(virtualKeyId)
                    .flatMap(id -> checkSelectedKeyIdSafe(this, selectedVirtualKeyId, id))
                    .onErrorResumeNext(Functions.justFunction(Single.just(Boolean.TRUE)))
                    .flatMap(ok -> fetchVirtualKeySafe(this, virtualKeyId, (Boolean) ok))
                    .map(keys -> firstValidKeySafe((List) keys))
                    .doOnSuccess(selected -> storeSelectedKeySafe(this, (VirtualKeyPrivate) selected));
            return selection.map(new VirtualKeyFunction(resultSink, 3));
        }
        return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    private SingleSource fetchVirtualKey(String virtualKeyId, Boolean ignore)
            throws Exception {

        return virtualKeyRepository.getVirtualKey(virtualKeyId);

    }

    private SingleSource<Boolean> checkSelectedKeyId(String selectedIdVirtualKey, String vkIdRequested){
        // Stored "7" with requested "9" runs the close; stored "0", or stored "7" with requested
        // "7", returns TRUE without it.
        if((!selectedIdVirtualKey.equals("0")) && (!vkIdRequested.equals(selectedIdVirtualKey))){
            return stateManager.execute(null);
        } else {
            return Single.just(Boolean.TRUE);
        }

    }

    /**
     * The wrappers below forward to their private counterparts and rethrow anything thrown,
     * checked exceptions included, so the lambdas need no try blocks.
     */
    public static SingleSource fetchVirtualKeySafe(SelectVirtualKeyUseCase useCase, String virtualKeyId, Boolean ignore) {
        try {
            return useCase.fetchVirtualKey(virtualKeyId, ignore);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SingleSource checkSelectedKeyIdSafe(SelectVirtualKeyUseCase useCase, String selectedIdVirtualKey,
            String vkIdRequested) {
        try {
            return useCase.checkSelectedKeyId(selectedIdVirtualKey, vkIdRequested);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static VirtualKeyPrivate firstValidKeySafe(List keys) {
        try {
            return firstValidKey(keys);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void storeSelectedKeySafe(SelectVirtualKeyUseCase useCase, VirtualKeyPrivate selected) {
        try {
            useCase.storeSelectedKey(selected);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void storeSelectedKey(VirtualKeyPrivate selected) throws Exception {
        preferences.setString(
                KaasPreferences.PrefKey.SELECTED_VIRTUAL_KEY_ID,
                selected.getId());
    }

    private static VirtualKeyPrivate firstValidKey(List<VirtualKeyPrivate> keys) throws Exception {
        // An empty result becomes a VirtualKeyException; only the first element is inspected, so
        // any further entries are ignored.
        if (keys.isEmpty()) {
            throw new VirtualKeyException(
                    "The VirtualKey requested does not exists");
        }
        VirtualKeyPrivate selected = keys.get(0);
        // TextUtils.isEmpty treats null and "" alike, so a key lacking either field is rejected.
        if (TextUtils.isEmpty(selected.getBluetoothName()) ||
                TextUtils.isEmpty(selected.getSharedDeviceId())) {
            throw new VirtualKeyException(
                    "VirtualKey not consistent (missing bluetoothName and SharedDeviceId).");
        }
        return selected;
    }

    @Override
    public final com.solraria.kaas.library.Callable execute(Object param) {
        // Declared final here; the behaviour of execute and enqueue comes from SessionOperation.
        return super.execute(param);
    }

    @Override
    public final com.solraria.kaas.library.Callable enqueue(Object param) {
        return super.enqueue(param);
    }

    @Override
    public final String operationName() {
        return "SelectVirtualKey";
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable propagates unchanged through
        // the wrappers.
        throw (T) thrown;
    }
}
