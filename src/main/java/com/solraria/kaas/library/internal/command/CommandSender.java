/*
 * Contract for sending one secured command and emitting its CommandResult, with the timeout given
 * in seconds.
 */
package com.solraria.kaas.library.internal.command;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

public interface CommandSender {

    Single<CommandResult> send(int timeoutSeconds, byte[] securedCommand);
}
