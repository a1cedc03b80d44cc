package com.solraria.kaas.library.push;

/** What a push message asks the SDK to do. */
public enum PushAction {
    SYNCHRONISATION
}
