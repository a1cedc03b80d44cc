/*
 * Resolves the currently selected virtual key. It reads the key's id from preferences and fails at
 * once with NoSelectedVirtualKeyException when the id is the default "0". Otherwise it loads the
 * key from the repository and emits the first element of the returned list. Any error on the
 * repository path goes to mapMissingKeyError.
 */
package com.solraria.kaas.library.internal;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import javax.inject.Inject;

public final class SelectedVirtualKeyProvider implements CommandRunner {

    private final KaasPreferences commandRunner;
    private final VirtualKeyRepository repository;

    @Inject
    public SelectedVirtualKeyProvider(KaasPreferences commandRunner, VirtualKeyRepository repository) {
        this.commandRunner = commandRunner;
        this.repository = repository;
    }

    @Override
    public final Single<VirtualKeyPrivate> selectedVirtualKey() {
        // An absent preference yields "0", so an unset selection and a stored "0" are treated
        // alike.
        String virtualKeyId = commandRunner.getString(KaasPreferences.PrefKey.SELECTED_VIRTUAL_KEY_ID, "0");
        if (virtualKeyId.equals("0")) {
            return Single.error(new NoSelectedVirtualKeyException("Select one `VirtualKey` using `KaaS#selectVirtualKey()` first"));
        }

        return repository.getVirtualKey(virtualKeyId)
                .map(SelectedVirtualKeyProvider::firstVirtualKey)
                .onErrorResumeNext(SelectedVirtualKeyProvider::mapMissingKeyError);
    }

    /**
     * An empty list makes get(0) throw inside map, so that case also reaches mapMissingKeyError.
     */
    private static VirtualKeyPrivate firstVirtualKey(List<VirtualKeyPrivate> virtualKeys) {
        return virtualKeys.get(0);
    }

    // Any lookup error is reported as a missing selected key.
    private static SingleSource mapMissingKeyError(Throwable error) throws Exception {
        // This never returns a fallback source, so the Single still ends in error rather than
        // resuming.
        throw new VirtualKeyException("Selected VirtualKey no longer exists");
    }

}
