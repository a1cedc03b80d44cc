/*
 * BiFunction adapter that casts both of its inputs to List and forwards them, with the stored
 * repository, to RemoteSyncRepository.callEncodedCommand. Its switch has only a default branch, so
 * the opcode never changes the result.
 */
package com.solraria.kaas.core.repository.data.a;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class RemoteCommandBiFunction implements BiFunction {
    public final int opcode;
    public final RemoteSyncRepository repository;

    public RemoteCommandBiFunction(RemoteSyncRepository repository, int opcode) {
        this.opcode = opcode;
        this.repository = repository;
    }

    @Override
    public final Object c(Object o1, Object o2) {
        int opcode = this.opcode;
        RemoteSyncRepository repository = this.repository;

        switch (opcode) {
            default:
                return RemoteSyncRepository.callEncodedCommand(
                        repository, (List) o1, (List) o2
                );
        }
    }
}
