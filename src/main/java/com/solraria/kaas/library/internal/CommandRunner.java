package com.solraria.kaas.library.internal;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.Single;

/** Source of the selected virtual key that the commands run against. */
public interface CommandRunner {
    Single<VirtualKeyPrivate> selectedVirtualKey();
}
