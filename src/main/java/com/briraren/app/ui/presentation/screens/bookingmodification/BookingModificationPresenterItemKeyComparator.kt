package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.core.model.server.Option

/**
 * Items match on equal code, whatever their other fields hold.
 */
internal val ITEM_KEY_COMPARATOR: (Option, Option) -> Boolean =
    { originalItem: Option, newItem: Option ->
        originalItem.code == newItem.code
    }
