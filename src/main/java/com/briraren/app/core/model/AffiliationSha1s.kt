/*
 * Holds a private, late-initialised list of untyped values.
 */
package com.briraren.app.core.model

class AffiliationSha1s {
    private lateinit var sha1s: List<Any>
}
