package com.briraren.app.core.bus.event

import com.briraren.app.core.model.server.SearchResult

/**
 * Happen when the user has made a choice of car at the 'confirmchoice' screen
 */
class SelectCarFromConfirmChoiceEvent(
        val searchResult: SearchResult.Result
)
