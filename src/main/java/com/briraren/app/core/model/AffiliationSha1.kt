/*
 * Wraps a single private, late-initialized sha1 string.
 */
package com.briraren.app.core.model

class AffiliationSha1 {
    private lateinit var sha1: String
}
