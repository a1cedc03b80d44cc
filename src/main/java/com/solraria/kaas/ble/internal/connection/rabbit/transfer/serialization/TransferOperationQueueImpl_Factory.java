/*
 * Supplies TransferOperationQueueImpl instances by taking an ExecutorService and a callback
 * Scheduler from two injected providers and passing them to the constructor. Each get() call asks
 * both providers again and builds a new queue. create() wraps the providers in a factory, and
 * newInstance() builds a queue directly when both dependencies are already at hand.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class TransferOperationQueueImpl_Factory implements Provider<TransferOperationQueueImpl> {
  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Scheduler> callbackSchedulerProvider;

  public TransferOperationQueueImpl_Factory(Provider<ExecutorService> executorServiceProvider,
      Provider<Scheduler> callbackSchedulerProvider) {
    this.executorServiceProvider = executorServiceProvider;
    this.callbackSchedulerProvider = callbackSchedulerProvider;
  }

  @Override
  public TransferOperationQueueImpl get() {
    // The providers are read here rather than in the constructor, so each queue gets whatever they
    // return at call time.
    return newInstance(executorServiceProvider.get(), callbackSchedulerProvider.get());
  }

  public static TransferOperationQueueImpl_Factory create(
      Provider<ExecutorService> executorServiceProvider,
      Provider<Scheduler> callbackSchedulerProvider) {
    return new TransferOperationQueueImpl_Factory(executorServiceProvider, callbackSchedulerProvider);
  }

  public static TransferOperationQueueImpl newInstance(ExecutorService executorService,
      Scheduler callbackScheduler) {
    return new TransferOperationQueueImpl(executorService, callbackScheduler);
  }
}
