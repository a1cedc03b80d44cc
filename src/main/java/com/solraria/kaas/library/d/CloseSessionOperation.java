/*
 * Ends a session in two stages. It first runs DisconnectOperation and treats any failure there as
 * success. It then evicts every cached key, ECU message and ECU command, resets the security
 * controller and clears both preference stores. The result is TRUE unless a clearing call throws,
 * and closeSessionStep is a static bridge that lets DispatchFunction (kind 5) run the private
 * clearing step.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.preferences.VirtualKeyPreferences;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

/**
 * Operation to disconnect from the vehicle and delete the local session.
 */
public class CloseSessionOperation extends Operation<Boolean, Object> {

  private final SecurityController securityController;
  private final VirtualKeyRepository keyRepository;
  private final KaasPreferences sessionFlag;
  private final VirtualKeyPreferences keyWriter;
  private final EcuMessageRepository messageRepository;
  private final EcuCommandRepository commandRepository;
  private final DisconnectOperation disconnectOperation;

  /**
   * The executor goes to the Operation base class; the session factory is accepted for injection
   * but not kept.
   */
  @Inject public CloseSessionOperation(
      BoundedExecutor executor,
      KaasSessionFactory kaasSessionFactory,
      SecurityController securityController,
      VirtualKeyRepository keyRepository,
      KaasPreferences sessionFlag,
      VirtualKeyPreferences keyWriter,
      EcuMessageRepository messageRepository,
      EcuCommandRepository commandRepository,
      DisconnectOperation disconnectOperation
  ) {

    super(executor);

    this.securityController = securityController;
    this.keyRepository = keyRepository;
    this.sessionFlag = sessionFlag;
    this.keyWriter = keyWriter;
    this.messageRepository = messageRepository;
    this.commandRepository = commandRepository;
    this.disconnectOperation = disconnectOperation;
  }

  public static SingleSource<Boolean> closeSessionStep(
      CloseSessionOperation operation,
      Boolean result) throws Exception {
    return operation.closeSession(result);
  }

  /**
   * The disconnect result is ignored. If any call here throws, the calls after it are skipped, and
   * because this runs inside flatMap the exception becomes the returned Single's error.
   */
  private SingleSource<Boolean> closeSession(Boolean result) throws Exception {
    this.keyRepository.evictAll();
    this.messageRepository.evictAll();
    this.commandRepository.evictAll();

    this.securityController.reset();
    this.sessionFlag.clearAll();
    this.keyWriter.clearAll();

    return Single.just(Boolean.TRUE);
  }

  @Override public String operationName() {
    return "CloseSession";
  }

  @Override public Single<Boolean> execute(Object obj) {
    // onErrorReturn turns a failed disconnect, such as the SessionClosedException for a closed
    // session, into true so that local cleanup still runs.
    return this.disconnectOperation.execute(null)
                                   .onErrorReturn(e -> true)
                                   .flatMap(result -> closeSessionStep(this, result));
  }
}
