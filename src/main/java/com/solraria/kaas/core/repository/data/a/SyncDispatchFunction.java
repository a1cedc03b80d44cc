/*
 * Opcode-driven Function that carries two values fixed when a chain is built, first and second,
 * and combines them with the incoming stream value in a static wrapper of another class. The
 * fields are plain Objects, so each branch casts them to the types its wrapper needs, and a
 * mismatch shows up as ClassCastException only when the chain runs.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.functions.Function;

import java.util.List;

public final class SyncDispatchFunction implements Function {
    public final int opcode;
    public final Object first;
    public final Object second;

    public SyncDispatchFunction(int opcode, final Object first, final Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        int opcode = this.opcode;
        Object second = this.second;
        Object first = this.first;
        Object value1 = value;

        switch (opcode) {
            // Used as the error handler of a single-command send: first is the repository, second
            // the command, and the value is the error, so the failed command can be removed.
            case 0:
                return EcuCommandDataRepository
                        .recoverSingleCommandSafe(
                                (EcuCommandDataRepository) first,
                                (EcuCommand) second,
                                (Throwable) value1
                        );
            // Pairs a String captured at build time with the List that the stream delivers.
            case 2:
                return RemoteSyncRepository
                        .callSharedDevice(
                                (RemoteSyncRepository) first,
                                (String) second,
                                (List) value1
                        );
            // Built by pushCommands with the repository and the caller's private list; the value
            // is the list reloaded from the store.
            case 1:
                return EcuCommandDataRepository
                        .syncCommandsWithIdsSafe(
                                (EcuCommandDataRepository) first,
                                (List) second,
                                (List) value1
                        );
            // Every other opcode is read as a revoke step: second must be the request and the
            // value its response.
            default:
                return VirtualKeyCoordinator
                        .callRevokeKeyAndReload(
                                (VirtualKeyCoordinator) first,
                                (RevokeVirtualKeyJsonRequest) second,
                                (RevokeVirtualKeyJsonResponse) value1
                        );
        }
    }
}
