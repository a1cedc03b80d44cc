/*
 * Consumer step for the ECU command chains that holds a repository, a list captured when the chain
 * is built, and an opcode. Each value it receives is cast to Boolean and passed with that list to
 * a repository wrapper. Opcode 0 deletes the list from the store only when the flag is TRUE; any
 * other opcode maps the list and deletes it whatever the flag.
 */
package com.solraria.kaas.core.repository.data.a;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class EcuCommandSyncConsumer implements Consumer {
    public final int opcode;
    public final EcuCommandDataRepository synchronizer;
    public final List commands;

    public EcuCommandSyncConsumer(EcuCommandDataRepository synchronizer, List values, int opcode) {
        this.opcode = opcode;
        this.synchronizer = synchronizer;
        this.commands = values;
    }

    @Override
    public final void accept(Object value) {
        int opcode = this.opcode;
        EcuCommandDataRepository synchronizer = this.synchronizer;
        List values = this.commands;

        switch (opcode) {
            case 0:
                EcuCommandDataRepository.sendCommandsIfNeededSafe(
                    synchronizer, values, (Boolean) value
                );
                break;
            default:
                EcuCommandDataRepository.transformAndSendSafe(
                        synchronizer, values, (Boolean) value
                );
            }
    }
}
