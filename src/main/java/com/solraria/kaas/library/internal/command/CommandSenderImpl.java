/*
 * Sends a command over the security controller's TLS channel and waits for its reply. The write
 * result is zipped with the first received packet whose first byte equals the command's first
 * byte. The pair is wrapped in a Response, which is then mapped to a CommandResult. A matching
 * reply must arrive within the timeout, given in seconds, or the Single fails.
 */
package com.solraria.kaas.library.internal.command;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class CommandSenderImpl implements CommandSender {
  // Status bytes 0x00 0x90 that mark a successful command.
  private static final byte[] SUCCESS_CODE = {0, (byte) -112};

  private final SecurityController securityController;

  public CommandSenderImpl(SecurityController securityController) {
    this.securityController = securityController;
  }

  public static byte[] successCode() {
    return SUCCESS_CODE;
  }

  @Override
  public final Single<CommandResult> send(int timeout, byte[] command) {
    Single<SecurityController.OperationResult> writeResult = securityController.tlsWriteData(command);
    Flowable<UnencryptedData> received = securityController.tlsDataReceived();
    // command must hold at least one byte; an empty array throws here, before any stream is built.
    byte commandCode = command[0];
    // Packets that do not match are dropped by the filter, and the timeout bounds the wait for a
    // matching one.
    return Single.zip(writeResult, received
        .filter(data -> matchesCommand(commandCode, data))
        .timeout(timeout, TimeUnit.SECONDS, Schedulers.computation())
        .firstOrError(), CommandSenderImpl::createResponse)
        .map(Response::toCommandResult);
  }

  // A response belongs to the command when its first byte echoes the command code.
  private static boolean matchesCommand(byte command, UnencryptedData response) throws Exception {
    // Throws when the response data is empty.
    return command == response.getData()[0];
  }

  private static Response createResponse(SecurityController.OperationResult result, UnencryptedData data) throws Exception {
    return new Response(result, data);
  }

  public static final class Response {
    private final SecurityController.OperationResult result;
    private final UnencryptedData data;

    private Response(SecurityController.OperationResult result, UnencryptedData data) {
      this.result = result;
      this.data = data;
    }

    public final CommandResult toCommandResult() {
      // Bytes 1 and 2 of the reply must be 0x00 0x90; a reply {cmd, 0x00, 0x90} gives SUCCESSFUL.
      // A reply shorter than 3 bytes is zero-padded by copyOfRange and so cannot match.
      boolean isSuccess = result.isSuccessful() && Arrays.equals(Arrays.copyOfRange(data.getData(), 1, 3), successCode());
      if (isSuccess) {
        return CommandResult.SUCCESSFUL;
      }
      // Otherwise byte 3, when present, selects the result through CommandResult.valueOf; shorter
      // replies give ERROR_UNKNOWN.
      return data.getData().length > 3 ? CommandResult.valueOf(data.getData()[3]) : CommandResult.ERROR_UNKNOWN;
    }
  }
}
