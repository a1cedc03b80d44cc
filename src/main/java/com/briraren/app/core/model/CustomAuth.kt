/*
 * Holds one private, late-initialized token string behind a no-argument constructor.
 */
package com.briraren.app.core.model

class CustomAuth() {
    private lateinit var token: String
}
