/*
 * Declares a Parcelable store for ECU command entities: varargs insert and delete, clearing all
 * rows, and a one-shot Single that reads every stored command.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import io.reactivex.Single;

import java.util.List;

/**
 * Contract for the cache of ECU commands.
 */

public interface EcuCommandStore extends Parcelable {


    void insertCommands(com.solraria.kaas.core.repository.entity.EcuCommandEntity... commands);

    void clearCommands();

    Single<List<com.solraria.kaas.core.repository.entity.EcuCommandEntity>> getAllCommands();

    void deleteCommands(com.solraria.kaas.core.repository.entity.EcuCommandEntity... commands);
}
