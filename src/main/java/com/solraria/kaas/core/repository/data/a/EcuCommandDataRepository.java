/*
 * Keeps ECU commands in a local store and sends them to the server through RestApi, deleting sent
 * commands from the store. Each public operation starts from the store's commands and chains
 * opcode-dispatch steps (EcuCommandSyncFunction, EcuCommandSyncConsumer, SyncDispatchFunction)
 * that call back into the public static wrappers, which run a private method and let any exception
 * escape unchanged. If a batch send fails with an ApiException, recovery resends the stored
 * commands one at a time and drops each one that fails.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.ble.ApiResultMapper;
import com.solraria.kaas.ble.ApplyDispatcher;
import com.solraria.kaas.ble.internal.DispatchAdapter;
import com.solraria.kaas.core.repository.cache.EcuCommandStore;
import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.logging.Plop;

import app.dispatch.CallbackDispatcher;

import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMapIterableObservable;

import java.util.Arrays;
import java.util.List;

public final class EcuCommandDataRepository implements EcuCommandSyncRepository {
    private final RestApi api;
    private final EcuCommandStore cache;
    private final EcuCommandPrivateDataMapper mapper;

    public EcuCommandDataRepository(RestApi api, EcuCommandStore cache, EcuCommandPrivateDataMapper mapper) {
        this.api = api;
        this.cache = cache;
        this.mapper = mapper;
    }

    @Override
    public final Single<Boolean> syncCommands() {
        // Opcode 5 has no case of its own in EcuCommandSyncFunction, so the default branch passes
        // the stored list to syncCommandsRemote.
        return cache.getCommands()
                .f(
                        new EcuCommandSyncFunction(this, 5)
                );
    }

    @Override
    public final void subscribeSync() {
        // Same pipeline as syncCommands, since opcode 1 also reaches syncCommandsRemote, but
        // subscribed here; the result and any error go to the CallbackDispatcher consumers with
        // codes 2 and 3, not to the caller.
        cache.getCommands()
                .f(new EcuCommandSyncFunction(this, 1))
                .subscribe(new ConsumerSingleObserver<>(new CallbackDispatcher(2), new CallbackDispatcher(3)));
    }

    /**
     * Sends nothing itself: it maps the private commands to EcuCommand entities and deletes those
     * from the store. The Boolean comes from EcuCommandSyncConsumer opcode 1 and is not read.
     */
    private void transformAndSend(List<com.solraria.kaas.core.EcuCommandPrivate> commands, Boolean savedToCache)
            throws Exception {
        List<EcuCommand> ecuCommands = mapper.transform(commands);
        cache.deleteCommands(ecuCommands.toArray(new EcuCommand[ecuCommands.size()]));
    }

    /**
     * Returns the store's getCommands result rather than the input, so the next step in
     * pushCommands works on what the store reports after the insert.
     */
    private SingleSource saveAndLoadCommands(List<EcuCommand> commands) throws Exception {
        cache.insertCommands(commands.toArray(new EcuCommand[commands.size()]));

        return cache.getCommands();
    }

    private static void logError(Throwable throwable) throws Exception {
        final Throwable error = throwable;
        Plop.e(error, "Error while Synchronizing EcuCommand. SyncUpEcuCommand Failed.");
    }

    /**
     * Sends one command as a one-element request. If it fails, SyncDispatchFunction opcode 0
     * passes the error and this captured command to recoverSingleCommand, so one bad command does
     * not stop the per-command loop in recoverFromError.
     */
    private ObservableSource sendSingleCommand(EcuCommand command) throws Exception {
        final EcuCommand cmd = command;
        final EcuCommandJsonRequest request = new EcuCommandJsonRequest.Builder(
                Arrays.asList(cmd)
        ).build();

        return api
                .sendEcuCommands(request)
                .s()  // Toggle to Observable
                .onErrorResumeNext(
                        new SyncDispatchFunction(0, this, cmd)
                );
    }

    /**
     * Removes the failed command from the store and continues with a value built from Boolean.TRUE
     * instead of the error.
     */
    private ObservableSource recoverSingleCommand(EcuCommand command, Throwable throwable) throws Exception {
        final EcuCommand cmd = command;
        final Throwable error = throwable;
        Plop.w("Got Error for current ECU command: %s", error.getLocalizedMessage());

        // clean up the command
        cache.deleteCommand(cmd);

        return Single
                .g(Boolean.TRUE)
                .s();
    }

    /**
     * Second half of pushCommands: commands is the caller's private list, ecuCommands the store's
     * list after insertion. An empty store list gives false with no request. Otherwise
     * ApiResultMapper(12) must produce an EcuCommandJsonRequest, because SendEcuCommandsFunction
     * casts to it; the Boolean reply makes EcuCommandSyncConsumer opcode 1 delete the mapped
     * private commands, and errors go to recoverFromError through opcode 3.
     */
    private SingleSource syncCommandsWithIds(List<com.solraria.kaas.core.EcuCommandPrivate> commands,
                                             List<EcuCommand> ecuCommands)
            throws Exception {
        final List<com.solraria.kaas.core.EcuCommandPrivate> cmds = commands;

        if (ecuCommands.isEmpty()) {
            return Single.just(false);
        }
        return Single.just(ecuCommands)
                .h(
                        new ApiResultMapper(12)
                )
                .f(
                        new SendEcuCommandsFunction(api, 1)
                )
                .d(
                        new EcuCommandSyncConsumer(this, cmds, 1)
                )
                .j(
                        new EcuCommandSyncFunction(this, 3)
                );
    }

    // Clean up
    private void clearCache(List<EcuCommand> commands) throws Exception {
        // The list argument is ignored; every stored command is removed, not just the given ones.
        cache.clearCommands();
    }

    @Override
    public final Single<Boolean> pushCommands(List<com.solraria.kaas.core.EcuCommandPrivate> commands) {
        // Trace: the list passes ApplyDispatcher with the mapper, opcode 4 inserts the result and
        // reloads the store, then SyncDispatchFunction opcode 1 pairs the reloaded list with the
        // original private list for syncCommandsWithIds.
        return Single.just(commands)
                .h(new ApplyDispatcher(mapper, 12))
                .f(new EcuCommandSyncFunction(this, 4))
                .f(new SyncDispatchFunction(1, this, commands));
    }

    @Override
    public final Single<List<EcuCommand>> loadCommands() {
        return cache.getCommands();
    }

    /*
     * ================================================================================
     * Web Api
     * ================================================================================
     */

    private Single<Boolean> syncCommandsRemote(List<EcuCommand> commands) throws Exception {
        // Batch path for syncCommands and subscribeSync. Empty input returns FALSE with no
        // request. Otherwise ApiResultMapper(11) must yield the EcuCommandJsonRequest that
        // SendEcuCommandsFunction casts to; EcuCommandSyncConsumer opcode 0 deletes these same
        // commands only when the reply is TRUE, and errors go to recoverFromError via opcode 2.
        final List<EcuCommand> cmd = commands;

        if (cmd.isEmpty())
            return Single.just(Boolean.FALSE);

        return Single.just(cmd)
                .h(
                        new ApiResultMapper(11)
                )
                .f(
                        new SendEcuCommandsFunction(api, 0)
                )
                .d(
                        new EcuCommandSyncConsumer(this, cmd, 0)
                )
                .j(
                        new EcuCommandSyncFunction(this, 2)
                );
    }

    private SingleSource recoverFromError(Throwable throwable) throws Exception {
        final Throwable error = throwable;

        // Errors other than ApiException fail the Single unchanged and leave the store as it is.
        if (!(error instanceof ApiException)) {
            return Single.error(error);
        }

        Plop.w("Some ECU command messages are wrong, cleaning them...");

        // Rereads the store and emits each element of the Iterable that ApiResultMapper(9) yields;
        // concatMap with opcode 0 sends them one at a time in order, and toList gathers the
        // per-command results before the DispatchAdapter and ApiResultMapper(10) steps.
        return new SingleFlatMapIterableObservable<>(
                cache
                        .getCommands()
                        .d(
                                new CallbackDispatcher(1)
                        ),
                new ApiResultMapper(9)
        )
                .concatMap(
                        new EcuCommandSyncFunction(this, 0)
                )
                .toList()
                .d(
                        new DispatchAdapter(this, 2)
                )
                .h(
                        new ApiResultMapper(10)
                );
    }

    /*
     * Utility methods
     * ================================================================================
     */

    private static Iterable asIterable(List<EcuCommand> commands) throws Exception {
        // Returns the same list object, since a List is already an Iterable; nothing is copied.
        return commands;
    }

    private static void logCommandCount(List commands) throws Exception {
        final List cmds = commands;
        Plop.v("Got %d ECU commands to send", Integer.valueOf(cmds.size()));
    }

    private static EcuCommandJsonRequest buildRequest(List<EcuCommand> commands) throws Exception {
        return new EcuCommandJsonRequest.Builder(commands).build();
    }

    private static EcuCommandJsonRequest buildBatchRequest(List<EcuCommand> commands) throws Exception {
        // Same as buildRequest: the whole list goes into one request.
        return new EcuCommandJsonRequest.Builder(commands).build();
    }

    private static void logSyncDone(Boolean result) throws Exception {
        Plop.e("EcuCommandSynchronization Done. All EcuCommand from teh local database has been synchup with KeyCore server.");
    }

    private static Boolean shouldSync(List<?> values) throws Exception {
        return true;
    }

    private void sendCommandsIfNeeded(List<EcuCommand> values, Boolean shouldSend) throws Exception {
        // Unboxing means a null flag throws NullPointerException; TRUE deletes exactly the sent
        // commands, FALSE keeps them for a later sync.
        if (shouldSend) {
            cache.deleteCommands(values.toArray(new EcuCommand[values.size()]));
        }
    }

    /*
     * Entry points for the reactive callbacks
     * ================================================================================
     */

    public static void clearCacheSafe(EcuCommandDataRepository repository, List commands) {
        // Each wrapper is public and static so the dispatch classes can reach a private method;
        // any Throwable goes through rethrow, so checked exceptions escape with their original
        // type and no throws clause.
        try {
            repository.clearCache(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static EcuCommandJsonRequest buildRequestSafe(List commands) {
        try {
            return buildRequest(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void sendCommandsIfNeededSafe(EcuCommandDataRepository repository, List commands,
                                                Boolean shouldSend) {
        try {
            repository.sendCommandsIfNeeded(commands, shouldSend);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static EcuCommandJsonRequest buildBatchRequestSafe(List commands) {
        try {
            return buildBatchRequest(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void logErrorSafe(Throwable error) {
        try {
            logError(error);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static Iterable asIterableSafe(List commands) {
        try {
            return asIterable(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void logCommandCountSafe(List commands) {
        try {
            logCommandCount(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void transformAndSendSafe(EcuCommandDataRepository repository, List commands,
                                            Boolean savedToCache) {
        try {
            repository.transformAndSend(commands, savedToCache);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource recoverFromErrorSafe(EcuCommandDataRepository repository, Throwable error) {
        try {
            return repository.recoverFromError(error);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource syncCommandsRemoteSafe(EcuCommandDataRepository repository, List commands) {
        try {
            return repository.syncCommandsRemote(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource saveAndLoadCommandsSafe(EcuCommandDataRepository repository, List commands) {
        try {
            return repository.saveAndLoadCommands(commands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static Boolean shouldSyncSafe(List values) {
        try {
            return shouldSync(values);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static ObservableSource sendSingleCommandSafe(EcuCommandDataRepository repository, EcuCommand command) {
        try {
            return repository.sendSingleCommand(command);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource syncCommandsWithIdsSafe(EcuCommandDataRepository repository, List commands,
                                                       List ecuCommands) {
        try {
            return repository.syncCommandsWithIds(commands, ecuCommands);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static ObservableSource recoverSingleCommandSafe(EcuCommandDataRepository repository,
                                                            EcuCommand command, Throwable error) {
        try {
            return repository.recoverSingleCommand(command, error);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void logSyncDoneSafe(Boolean result) {
        try {
            logSyncDone(result);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call and the cast is erased, so the original
        // Throwable is thrown as it is; the return type only lets callers write throw rethrow(...)
        // so the compiler sees the branch end.
        throw (T) thrown;
    }
}
