package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.converter.VirtualKeyConverter;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Returns the currently selected virtual key.
 */
public class GetSelectedVirtualKeyUseCase extends UseCase<VirtualKey, Object> {

  private final KaasPreferences sessionPreferences;
  private final VirtualKeyConverter keyHolder;
  private final CommandRunner commandRunner;

  /**
   * @param boundedExecutor   executor service to process action.
   * @param options              session factory, not used here.
   * @param sessionPreferences   session preferences.
   * @param keyHolder converts the selected key.
   * @param commandRunner        provides the selected virtual key.
   */
  @Inject
  public GetSelectedVirtualKeyUseCase(BoundedExecutor boundedExecutor,
      KaasSessionFactory options,
      KaasPreferences sessionPreferences,
      VirtualKeyConverter keyHolder,
      CommandRunner commandRunner) {
    super(boundedExecutor);
    this.sessionPreferences = sessionPreferences;
    this.keyHolder = keyHolder;
    this.commandRunner = commandRunner;
  }

  @Override
  public final String getName() {
    return "GetSelectedVirtualKey";
  }

  /**
   * Returns the selected virtual key, or an error when the SDK session is closed.
   */
  @Override
  public final Single<VirtualKey> buildSingle(Object param) {
    // A false result counts as a closed session. It fails with SessionClosedException before the
    // selected key is read.
    if (!this.sessionPreferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    } else {
      Single<VirtualKeyPrivate> single = this.commandRunner.selectedVirtualKey();
      // Fails fast with NullPointerException if keyHolder is null, before the mapping function is
      // built.
      Objects.requireNonNull(this.keyHolder);
      // Each emitted VirtualKeyPrivate is converted to the public VirtualKey through keyHolder.
      // Errors from getSelectedKey pass through unchanged.
      return single.map(new VirtualKeyFunction(this.keyHolder, 4));
    }
  }
}
