/*
 * Combines ECU messages fetched through RestApi with those held in an EcuMessageCache. Both read
 * paths pair a remote Single with the cache stream through Single.zip and a
 * RemoteCommandBiFunction. callEncodedCommand removes cached messages the remote list no longer
 * contains and then stores the remote list, so the cache follows the server. clearCommands and
 * observeAllCommands throw UnsupportedOperationException.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.RestApi;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.flowable.FlowableElementAtSingle;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public final class EcuCommandRepositoryImpl implements EcuCommandDataSource {

	private final RestApi restApi;
	private final com.solraria.kaas.core.repository.cache.EcuMessageCache cache;

	public EcuCommandRepositoryImpl(RestApi restApi,
                                    com.solraria.kaas.core.repository.cache.EcuMessageCache cache) {
		this.restApi = restApi;
		this.cache = cache;
	}

	// Entry points for the function objects, which cannot reach the private methods.
	public static List mergeCommands(EcuCommandRepositoryImpl repository, List remote, List cached) throws Exception {
		return repository.callEncodedCommand(remote, cached);
	}

	public static Publisher loadCachedCommands(EcuCommandRepositoryImpl repository, String headerHex, List list) throws Exception {
		return repository.callSharedDevice(headerHex, list);
	}

	@Override
	public final void clearCommands() {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	/**
	 * Returns the cache's live stream for a single header hex.
	 */
	private Publisher callSharedDevice(String s, List list) throws Exception {
		return cache.observe(s);
	}

	@Override
	public final Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> observeCommands(String headerHex) {
		// zip combines the remote result with the cache element only after both arrive; an error
		// from either source ends the result with that error.
		Single serviceEcuCommands = restApi.getEcuMessages(headerHex);
		Flowable sharedVKey = cache.observe(headerHex);

		// Operation code 0 selects this method's combine step, and the zipped result is then
		// passed through SyncDispatchFunction, which is given this repository and the same header
		// hex.
		return Single
				.zip(serviceEcuCommands, new FlowableElementAtSingle<>(sharedVKey), new RemoteCommandBiFunction(this,0))
				.r()
				.j(new SyncDispatchFunction(2,this, headerHex))
				.e();
	}

	@Override
	public final Single<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> loadCommands(List<String> headerHexValues) {
		// Does the same zip as observeCommands but over several headers and the whole cache
		// stream, with operation code 1, and returns a Single instead of a Flowable.
		Single serviceEcuCommands = restApi.getEcuMessages(headerHexValues);
		Flowable sharedVKeys = cache.observeAll();

		return Single.zip(serviceEcuCommands, new FlowableElementAtSingle<>(sharedVKeys), new RemoteCommandBiFunction(this,1));
	}

	@Override
	public final Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> observeAllCommands() {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	// Hands cached commands missing from the remote list to the cache for deletion, then stores the remote list.
	private List callEncodedCommand(List remote, List cached) throws Exception {
		List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> newCommandList = new ArrayList<>();

		List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> commands = (List) cached;

		// Each cached entry is compared by id against every remote entry. For example, cached ids
		// 1,2,3 and remote ids 2,3,4 leave only id 1 to be deleted, and then 2,3,4 are saved.
		for (com.solraria.kaas.core.repository.entity.EcuMessageEntity eCommand : commands) {
			boolean useCacheData = false;

			for (com.solraria.kaas.core.repository.entity.EcuMessageEntity exCommand : (List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>) remote) {
				if (exCommand.getId() == eCommand.getId()) {
					useCacheData = true;
					break;
				}
			}

			if (!useCacheData) {
				newCommandList.add(eCommand);
			}
		}

		// delete runs only when at least one cached entry is stale, so the cache is not touched
		// for an empty list.
		if (!newCommandList.isEmpty()) {
			cache.delete(newCommandList);
		}

		if (remote != null) {
			cache.save(remote);
		}
		// Returns the remote list unchanged, so the caller receives the server's view and not the
		// earlier cache contents.
		return remote;
	}

}
