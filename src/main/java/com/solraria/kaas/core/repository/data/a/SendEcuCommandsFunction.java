/*
 * Function step that casts its input to EcuCommandJsonRequest and returns RestApi.sendEcuCommands
 * for it. Both branches of the switch make the identical call, so opcodes 0 and 1, which the two
 * batch paths of EcuCommandDataRepository use, behave the same way.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;

import io.reactivex.functions.Function;

public final class SendEcuCommandsFunction implements Function {
    public final int opcode;
    public final RestApi api;

    public SendEcuCommandsFunction(RestApi restApi, int opcode) {
        this.opcode = opcode;
        this.api = restApi;
    }

    @Override
    public final Object apply(Object value) {
        int opcode = this.opcode;
        RestApi api = this.api;

        switch (opcode) {
            case 1:
                return api.sendEcuCommands(
                        (EcuCommandJsonRequest) value
                );
                default:
                    return api.sendEcuCommands(
                            (EcuCommandJsonRequest) value
                    );
        }
    }
}
