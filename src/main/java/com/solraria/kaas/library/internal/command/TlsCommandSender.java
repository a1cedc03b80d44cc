/*
 * Sends a secured command through the security controller's TLS write and resolves it with the
 * first decrypted response whose first byte matches the command's first byte, within a timeout in
 * seconds. The write result and the response are zipped, wrapped in a SuccessCommandResponse and
 * reduced to a CommandResult. ResponseIdPredicate, ResultCombiner and ResultExtractor use the
 * public static helpers as entry points with classId 0.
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

public final class TlsCommandSender implements CommandSender {

    /**
     * A response succeeds only if its bytes 1 and 2 equal this pair and the write also succeeded.
     */
    private static final byte[] RESPONSE_HEADER = { (byte) 0x00, (byte) 0x90 };

    private final SecurityController securityController;

    public TlsCommandSender(SecurityController securityController) {
        this.securityController = securityController;
    }

    public static boolean isResponseTo(byte commandId, UnencryptedData response) {
        try {
            return matchesHeader(commandId, response);
        } catch (Throwable throwable) {
            // A throwable from matchesHeader, such as an index error on empty response data, is
            // rethrown as is and errors the filtered stream.
            throw sneakyThrow(throwable);
        }
    }

    public static SuccessCommandResponse combine(SecurityController.OperationResult result, UnencryptedData response) {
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
                .filter(new ResponseIdPredicate(securedCommand[0], 0))
                .timeout(timeoutSeconds, TimeUnit.SECONDS, Schedulers.computation());

        // The timeout sits after the filter, so it covers the wait for a matching response rather
        // than any traffic. If it fires, the zip fails with TimeoutException, and a stream that
        // completes without a match fails with NoSuchElementException.
        return Single.zip(writeData, receiveData.firstOrError(), new ResultCombiner(0))
                .map(new ResultExtractor(0));
    }

    private static SuccessCommandResponse wrapResult(SecurityController.OperationResult result, UnencryptedData response) throws Exception {
        return new SuccessCommandResponse(result, response);
    }

    private static boolean matchesHeader(byte secureRemoteCommand, UnencryptedData unsecuredResponse) throws Exception {
        Byte responseId = unsecuredResponse.getData()[0];
        return secureRemoteCommand == responseId;
    }

    public static byte[] getResponseHeader() {
        // Returns the shared array itself, so callers must not modify it.
        return RESPONSE_HEADER;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets any throwable escape without a throws clause; the method never
        // returns normally.
        throw (T) thrown;
    }

    public static final class SuccessCommandResponse {

        private final SecurityController.OperationResult result;
        private final UnencryptedData response;

        private SuccessCommandResponse(SecurityController.OperationResult result, UnencryptedData response) {
            this.result = result;
            this.response = response;
        }

        public final CommandResult toCommandResult() {
            // Example: data {id, 0x00, 0x90} with a successful write gives the header {0x00, 0x90}
            // and SUCCESSFUL. Data shorter than three bytes is zero-padded by copyOfRange and
            // never matches.
            byte[] responseHeader = Arrays.copyOfRange(response.getData(), 1, 3);
            boolean headerMatches = Arrays.equals(responseHeader, TlsCommandSender.getResponseHeader());

            if (result.isSuccessful() && headerMatches) {
                return CommandResult.SUCCESSFUL;
            }

            // A failed write with a matching header also lands here, returning the code in byte 3
            // when it is present.
            return (response.getData().length > 3) ? CommandResult.valueOf(response.getData()[3])
                    : CommandResult.ERROR_UNKNOWN;
        }

    }

}
