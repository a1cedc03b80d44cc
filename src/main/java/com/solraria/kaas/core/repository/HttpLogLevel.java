package com.solraria.kaas.core.repository;

/** How much of the SDK's HTTP traffic is logged. */
public enum HttpLogLevel {
    NONE, BASIC, HEADERS, BODY
}
