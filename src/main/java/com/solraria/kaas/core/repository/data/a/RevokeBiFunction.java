/*
 * BiFunction adapter that casts both of its inputs to List and passes them, with the stored
 * VirtualKeyCoordinator, to VirtualKeyCoordinator.callMergeKeys. Only the default branch exists,
 * so every opcode makes the same call, and inputs that are not Lists fail with ClassCastException.
 */
package com.solraria.kaas.core.repository.data.a;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class RevokeBiFunction implements BiFunction {
    public final int opcode;
    public final VirtualKeyCoordinator revoker;

    public RevokeBiFunction(VirtualKeyCoordinator revoker, int opcode) {
        this.opcode = opcode;
        this.revoker = revoker;
    }

    @Override
    public final Object c(Object key1, Object key2) {
        int opcode = this.opcode;
        VirtualKeyCoordinator revoker = this.revoker;

        switch (opcode){
            default:
                return VirtualKeyCoordinator
                        .callMergeKeys(
                                revoker,
                                (List) key1,
                                (List) key2
                        );
        }
    }
}
