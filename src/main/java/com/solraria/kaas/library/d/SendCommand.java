/*
 * Sends a one-byte command to the vehicle of the selected virtual key, after the BLE connection
 * check passes. The sender is chosen by the key's device module type. buildSingle first requires
 * an open session, then runs the selected key through ConnectionChecker's check, then dispatches.
 * RCK, RCK_2 and RABBIT use senders built around the SecurityController, MOUSE uses a sender that
 * needs none, and SAE or any other type fails. As in ScanVehicle, the time from subscription to
 * success is logged through a shared AtomicReference.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.command.CommandSenderImpl;
import com.solraria.kaas.library.internal.command.TlsCommandSender;
import com.solraria.kaas.library.internal.command.SessionCommandSender;
import com.solraria.kaas.library.internal.command.SuccessCommandSender;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.task.connection.ConnectionChecker;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SendCommand extends UseCase {

  private final KaasBleClient bleClient;
  private final SecurityController securityController;
  private final KaasPreferences session;
  private final CommandRunner commandRunner;

  @Inject
  public SendCommand(BoundedExecutor boundedExecutor,
      KaasSessionFactory sessionFactory, KaasPreferences session,
      CommandRunner commandRunner, SecurityController securityController,
      KaasBleClient bleClient) {
    super(boundedExecutor);
    this.session = session;
    this.commandRunner = commandRunner;
    this.securityController = securityController;
    this.bleClient = bleClient;
  }

  @Override public final String getName() {
    return "SendCommand";
  }

  @Override
  public final Single buildSingle(Object o) {
    final SendCommandParams parameters = (SendCommandParams) o;
    // Evaluated at build time, so a closed session yields a failing Single without looking up the
    // key or touching BLE.
    if (!session.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    AtomicReference<DateTime> startTime = new AtomicReference<>();

    // The connection check sits between the key lookup and the dispatch. If it emits an error, the
    // dispatch lambda below never runs and no sender is created.
    Single<VirtualKeyPrivate> source = commandRunner.selectedVirtualKey()
                                                    .flatMap(ConnectionChecker.checkConnectedFunction(
                                                        bleClient));

    // Each call constructs a new sender. The command is wrapped as a one-element byte array
    // holding Command.getValue(), so a command whose value is 0x01 is sent as {0x01}. The timeout
    // is passed through as given.
    return source.flatMap(key -> {
      switch (key.getSharedDeviceModuleType()) {
        case  RCK:
          return new CommandSenderImpl(securityController).send(parameters.timeout, new byte[] {
                  parameters.command.getValue()
          });
        case  RCK_2:
          return new SessionCommandSender(securityController).send(parameters.timeout, new byte[] {
                  parameters.command.getValue()
          });
        case  RABBIT:
          return new TlsCommandSender(securityController).send(parameters.timeout, new byte[] {
                  parameters.command.getValue()
          });
        case  MOUSE:
          return new SuccessCommandSender().send(parameters.timeout, new byte[] {
                  parameters.command.getValue()
          });
        // Because this throw happens inside the flatMap mapper, the returned Single fails with
        // this exception rather than throwing to the caller of buildSingle.
        case  SAE:
          throw new UnsupportedOperationException("SAE not supported");
        default:
          throw new UnsupportedOperationException("Missing implementation");
      }
    }).doOnSubscribe(disposable -> {
      // The start time is taken at subscription, so the logged duration includes the key lookup
      // and the connection check as well as the send itself.
      startTime.set(new DateTime());
    }).doOnSuccess(commandResult -> {
      DateTime endTime = new DateTime();
      // Logged only on success, so a failed send leaves no duration entry.
      Plop.d("[SPEED] [SEND COMMAND] [%s]", Utils.parseToIntervalTime(startTime.get(), endTime));
    });
  }

  /**
   * Immutable parameters built through create(). command must be non-null because both toString
   * and buildSingle call methods on it. timeout is not range-checked here.
   */
  public static final class SendCommandParams {

    private final int timeout;
    private final Command command;

    private SendCommandParams(Command command, int timeout) {
      this.command = command;
      this.timeout = timeout;
    }

    @Override public final String toString() {
      return "Params{" +
          "timeout=" +
          timeout +
          ", command=" +
          command.toString() +
          '}';
    }

    public static SendCommandParams create(Command command, int timeout) {
      return new SendCommandParams(command, timeout);
    }
  }
}
