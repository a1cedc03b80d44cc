/*
 * Two error cases, NoKey and DuplicateConnection, carrying no extra data.
 */
package com.briraren.app.core.manager.car.poseidon

enum class PoseidonError {
    NoKey,
    DuplicateConnection
}
