/*
 * Lets a DirectionRequest run with two optional lambdas instead of a DirectionCallback object.
 * Each callback method forwards to its lambda, and a lambda left null makes that outcome do
 * nothing.
 */
package com.akexorcist.googledirection.util

import com.akexorcist.googledirection.DirectionCallback
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.request.DirectionRequest
import com.akexorcist.googledirection.request.DirectionTask

fun DirectionRequest.execute(
    onDirectionSuccess: ((Direction?) -> Unit)? = null,
    onDirectionFailure: ((Throwable) -> Unit)? = null
) = execute(object : DirectionCallback {
    override fun onDirectionSuccess(direction: Direction?) {
        onDirectionSuccess?.invoke(direction)
    }

    override fun onDirectionFailure(t: Throwable) {
        onDirectionFailure?.invoke(t)
    }
})
