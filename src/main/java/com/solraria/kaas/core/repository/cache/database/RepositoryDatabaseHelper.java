/*
 * Declares a final class with no fields or methods.
 */
package com.solraria.kaas.core.repository.cache.database;

public final class RepositoryDatabaseHelper {
}
