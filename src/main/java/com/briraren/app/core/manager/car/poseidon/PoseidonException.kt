/*
 * Carries a PoseidonError as a throwable, comparing by that error.
 */
package com.briraren.app.core.manager.car.poseidon

data class PoseidonException(
    val error: PoseidonError
) : Exception()
