/*
 * Runs as a WorkManager RxWorker that pushes stored ECU commands upstream. createWork loads all
 * commands, then branches on whether the list is non-empty and the key core session is activated.
 * Only the activated, non-empty case syncs and maps its Boolean to success or retry. With no
 * commands and no session, the periodic unique work is cancelled. Every path other than the sync
 * returns success.
 */
package com.solraria.kaas.core.repository.data.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.KeyCoreSession;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import javax.inject.Inject;

public class SyncEcuCommandsWorker extends RxWorker {

	private EcuCommandRepository ecuCommandRepository;
	@Inject
	RestApi api;

	public SyncEcuCommandsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
		// Both dependencies come from RepositoryFactory.INSTANCE, so api does not depend on field
		// injection having run.
		this.ecuCommandRepository = RepositoryFactory.INSTANCE.getEcuCommandRepository();
		this.api = RepositoryFactory.INSTANCE.getRestApi();
	}

	@Override
	@NonNull
	public Single<Result> createWork() {

		// Activation is read here, before commands load, and checked again before syncing. A
		// session lost in between ends in success without a sync.
		final Boolean isActivated = KeyCoreSession.isActivated(getApplicationContext());

		return ecuCommandRepository.getAll().flatMap(elem -> (SingleSource<Result>) syncEcuCommands(isActivated, elem));
	}

	private SingleSource syncEcuCommands(final Boolean isActivated, final List elem)
												  throws Exception {
		// A null list is treated the same as an empty one.
		if (elem != null && !elem.isEmpty()) {
			if (isActivated) {
				Plop.i(" syncUpEcuCommands KeyCore and Ecu");
				if (!(KeyCoreSession.isActivated(getApplicationContext()))) {
					return (Single.just(Result.success()));
				}
				// The session's base URL, client id and access token are set on the RestApi just
				// before the sync call.
				this.api.baseUrl(KeyCoreSession.baseUrl(getApplicationContext()));
				this.api.setAuthentication(KeyCoreSession.clientId(getApplicationContext()), KeyCoreSession
						.accessToken(getApplicationContext()));

				return (this.ecuCommandRepository.syncUpEcuCommands().map(SyncEcuCommandsWorker::toResult));
			}
			Plop.i(" syncUpEcuCommands NoKeyCore and Ecu");
			return (Single.just(Result.success()));
		}
		if (isActivated) {
			Plop.i(" syncUpEcuCommands KeyCore and NoEcu case");
			return (Single.just(Result.success()));
		}
		Plop.i(" syncUpEcuCommands NoKeyCore and NoEcu");
		// Nothing to sync and no key core: cancel the periodic sync-up job
		Plop.d("Removing the Ecu Command Synchronization Up Periodic Job");
		WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("ECU_COMMAND_PERIODIC_SYNCHRONIZATION");
		return (Single.just(Result.success()));
	}

	/**
	 * False yields retry, so WorkManager reruns the work under its backoff policy instead of
	 * recording success.
	 */
	private static SyncEcuCommandsWorker.Result toResult(final Boolean success)
			throws Exception {
		if (success) {
			return (Result.success());
		} else {
			return (Result.retry());
		}
	}
}
