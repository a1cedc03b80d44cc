/*
 * Exposes options as a Kotlin Grouping keyed by their code, so all options with a null code fall
 * into one null-keyed group.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.core.model.server.Option

class BookingModificationPresenterOptionsGrouping(source: ArrayList<Option>) : Grouping<Option, String?> {

    private val source: Iterable<Option> = source

    override fun keyOf(element: Option): String? = element.code

    override fun sourceIterator(): Iterator<Option> {
        return source.iterator()
    }
}
