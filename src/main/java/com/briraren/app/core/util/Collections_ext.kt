/*
 * Turns a list into a set, reporting failures and returning empty instead.
 */
package com.briraren.app.core.util

fun <T> List<T>.toSetOrEmpty(): Set<T> =
    runCatching { toSet() }.getOrElse {
        CrashlyticsUtil.report(Exception("Unable to create set from list", it))

        setOf()
    }
