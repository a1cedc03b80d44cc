/*
 * Repository contract for ecu commands: reading every stored entity, sending and syncing commands
 * as RxJava Singles, and evicting everything; implementations must also be Parcelable.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import io.reactivex.Single;

import java.util.List;

public interface EcuCommandRepository extends Parcelable {
  Single<List<EcuCommandEntity>> getAll();

  Single<Boolean> sendEcuCommands(List<EcuCommandPrivate> ecuCommands);

  Single<Boolean> syncUpEcuCommands();

  void evictAll();
}
