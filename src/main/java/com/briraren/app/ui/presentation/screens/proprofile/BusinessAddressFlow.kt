/*
 * Turns a stream of possibly-null users into a stream of their business addresses, collecting the
 * source again on each collection.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import com.briraren.app.core.model.server.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class BusinessAddressFlow(private val source: Flow<User?>) : Flow<User.BusinessAddress> {
    override suspend fun collect(collector: FlowCollector<User.BusinessAddress>) {
        source.collect { user ->
            user?.businessAddress?.let {
                collector.emit(it)
            }
        }
    }
}
