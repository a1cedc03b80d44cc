/*
 * Sends a secured command over the security controller's TLS channel and waits for its reply. The
 * write is zipped with a stream of decrypted responses, filtered to those whose first byte equals
 * the command's first byte. The pair is wrapped in a SessionCommandResponse and reduced to a
 * CommandResult. ResponseIdPredicate, ResultCombiner and ResultExtractor call the public static
 * helpers here with classId 1.
 */
package com.solraria.kaas.library.internal.command;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.flowable.FlowableElementAtSingle;
import io.reactivex.internal.operators.flowable.FlowableTimeoutTimed;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class SessionCommandSender implements CommandSender {

    /**
     * Bytes 1 and 2 of a response must equal this pair for the command to count as successful.
     */
    private static final byte[] RESPONSE_HEADER = { (byte) 0x00, (byte) 0x90 };

    private final SecurityController securityController;

    public SessionCommandSender(SecurityController securityController) {
        this.securityController = securityController;
    }

    public static boolean isResponseTo(byte commandId, UnencryptedData response) {
        try {
            return matchesHeader(commandId, response);
        } catch (Throwable throwable) {
            // Errors from matchesHeader propagate unchanged, such as
            // ArrayIndexOutOfBoundsException on empty data, and they make the filter error the
            // stream.
            throw sneakyThrow(throwable);
        }
    }

    public static SessionCommandResponse combine(SecurityController.OperationResult result, UnencryptedData response) {
        try {
            return wrapResult(result, response);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Single<CommandResult> send(int timeoutSeconds, byte[] securedCommand) {
        final Single<SecurityController.OperationResult> writeData = securityController.tlsWriteData(securedCommand);

        // Waits for the first response whose id matches the command.
        final Flowable<UnencryptedData> receiveData = securityController.tlsDataReceived()
                .filter(new ResponseIdPredicate(securedCommand[0], 1))
                .timeout(timeoutSeconds, TimeUnit.SECONDS, Schedulers.computation());

        // zip emits once both the write result and a matching response arrive. The Single fails on
        // an error from either side, on a TimeoutException when no match comes within
        // timeoutSeconds, or on a NoSuchElementException if the stream completes first.
        return Single.zip(writeData, receiveData.firstOrError(), new ResultCombiner(1))
                .map(new ResultExtractor(1));
    }

    private static SessionCommandResponse wrapResult(SecurityController.OperationResult result, UnencryptedData response) throws Exception {
        return new SessionCommandResponse(result, response);
    }

    private static boolean matchesHeader(byte secureRemoteCommand, UnencryptedData unsecuredResponse) throws Exception {
        Byte responseId = unsecuredResponse.getData()[0];
        return secureRemoteCommand == responseId;
    }

    public static byte[] getResponseHeader() {
        return RESPONSE_HEADER;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked or not, passes through unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class SessionCommandResponse {

        private final SecurityController.OperationResult result;
        private final UnencryptedData response;

        private SessionCommandResponse(SecurityController.OperationResult result, UnencryptedData response) {
            this.result = result;
            this.response = response;
        }

        public final CommandResult toCommandResult() {
            // copyOfRange zero-pads past the end, so a one- or two-byte response gives the header
            // {0x00, 0x00}, which never matches.
            byte[] responseHeader = Arrays.copyOfRange(response.getData(), 1, 3);
            boolean headerMatches = Arrays.equals(responseHeader, SessionCommandSender.getResponseHeader());

            if (result.isSuccessful() && headerMatches) {
                return CommandResult.SUCCESSFUL;
            }

            // Example: a successful write with data {id, 0x6A, 0x82, 0x05} fails the header check
            // and returns valueOf(0x05); with only three bytes it returns ERROR_UNKNOWN.
            return (response.getData().length > 3) ? CommandResult.valueOf(response.getData()[3])
                    : CommandResult.ERROR_UNKNOWN;
        }

    }

}
