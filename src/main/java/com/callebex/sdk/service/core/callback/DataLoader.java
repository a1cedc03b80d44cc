package com.callebex.sdk.service.core.callback;

/** Receives data loaded from the SDK's local store. */
public interface DataLoader<T> {
    void onDataLoaded(T data);
}
