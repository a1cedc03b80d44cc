/*
 * Wraps a nullable inner Card that holds a nullable name; both start null.
 */
package com.briraren.app.core.model

class GooglePayResponse {
    private var card: Card? = null

    inner class Card {
        private var name: String? = null
    }
}
