package com.solraria.kaas.core.repository.cache.database;

/** Room's date converter for the virtual_key table; the generated DAO holds one (its dates are converted inline). */
public class DateConverter {
}
