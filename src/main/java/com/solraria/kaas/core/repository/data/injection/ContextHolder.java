package com.solraria.kaas.core.repository.data.injection;

import android.content.Context;

import javax.inject.Inject;

/** Receives the repository layer's Context from RepositoryComponent#inject. */
public class ContextHolder {
    @Inject
    public Context context;
}
