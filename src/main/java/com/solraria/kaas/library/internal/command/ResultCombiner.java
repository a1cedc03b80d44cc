/*
 * Zip function that pairs a write result with its matching response. It builds TlsCommandSender's
 * response object when classId is 0 and SessionCommandSender's for any other value.
 */
package com.solraria.kaas.library.internal.command;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.UnencryptedData;

import io.reactivex.functions.BiFunction;

public final class ResultCombiner implements BiFunction {

    // Selects which sender handles the call.
    public final int classId;

    public ResultCombiner(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object apply(Object writeResult, Object response) {
        // Use the same classId as the ResultExtractor that follows, because the extractor casts to
        // the type built here.
        switch (this.classId) {
            case 0:
                return TlsCommandSender.combine((SecurityController.OperationResult) writeResult, (UnencryptedData) response);
            default:
                return SessionCommandSender.combine((SecurityController.OperationResult) writeResult, (UnencryptedData) response);
        }
    }
}
