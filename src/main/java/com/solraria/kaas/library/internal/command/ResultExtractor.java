/*
 * Turns the combined response into a CommandResult, casting to TlsCommandSender's type for classId
 * 0 and to SessionCommandSender's type otherwise.
 */
package com.solraria.kaas.library.internal.command;

import io.reactivex.functions.Function;

public final class ResultExtractor implements Function {

    // Selects which sender's response type is expected.
    public final int classId;

    public ResultExtractor(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.classId) {
            case 0:
                // A classId that disagrees with the combiner's classId causes a ClassCastException
                // here.
                return ((TlsCommandSender.SuccessCommandResponse) obj).toCommandResult();
            default:
                return ((SessionCommandSender.SessionCommandResponse) obj).toCommandResult();
        }
    }
}
