/*
 * Receives an asynchronous outcome, either a result through onSuccess or a Throwable through
 * onFailure.
 */
package com.solraria.kaas.library;

public interface Callback<T> {
    void onSuccess(T result);
    void onFailure(Throwable e);
}
