/*
 * Opcode-driven Function that routes each value of an ECU command chain to one
 * EcuCommandDataRepository wrapper, casting it to the type that wrapper expects: 0 sends one
 * EcuCommand, 2 and 3 treat the value as a Throwable for recovery, and 4 stores a list and reloads
 * it. A value of the wrong type fails with ClassCastException.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.entity.EcuCommand;

import io.reactivex.functions.Function;

import java.util.List;

public final class EcuCommandSyncFunction implements Function {
    public final int opcode;
    public final EcuCommandDataRepository synchronizer;

    public EcuCommandSyncFunction(EcuCommandDataRepository synchronizer, int opcode) {
        this.opcode = opcode;
        this.synchronizer = synchronizer;
    }

    @Override
    public final Object apply(Object value) {
        int opcode = this.opcode;
        EcuCommandDataRepository synchronizer = this.synchronizer;

        switch (opcode) {
            case 0:
                return EcuCommandDataRepository.sendSingleCommandSafe(
                        synchronizer, (EcuCommand) value);
            case 3:
            case 2:
                return EcuCommandDataRepository.recoverFromErrorSafe(
                        synchronizer, (Throwable) value
                );
            case 4:
                return EcuCommandDataRepository.saveAndLoadCommandsSafe(
                        synchronizer, (List<EcuCommand>) value);
            // Opcode 1 and every unlisted opcode, such as 5 from syncCommands, send the list as
            // one batch.
            case 1:
                return EcuCommandDataRepository.syncCommandsRemoteSafe(
                        synchronizer, (List<EcuCommand>) value);
            default:
                return EcuCommandDataRepository.syncCommandsRemoteSafe(
                        synchronizer, (List<EcuCommand>) value);
        }
    }
}
