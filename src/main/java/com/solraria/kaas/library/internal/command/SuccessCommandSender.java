/*
 * Reports success without sending anything: both arguments are ignored, and the returned Single
 * emits CommandResult.SUCCESSFUL as soon as it is subscribed.
 */
package com.solraria.kaas.library.internal.command;

import com.solraria.kaas.library.external.CommandResult;

import io.reactivex.Single;

public final class SuccessCommandSender implements CommandSender {

    @Override
    public final Single<CommandResult> send(int timeoutSeconds, byte[] securedCommand) {
        return Single.just(CommandResult.SUCCESSFUL);
    }

}
