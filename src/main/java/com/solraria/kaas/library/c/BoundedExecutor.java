/*
 * Marker executor type with no members of its own; operations take it and hand it to their base
 * class.
 */
package com.solraria.kaas.library.c;

import java.util.concurrent.Executor;

public interface BoundedExecutor extends Executor {}
