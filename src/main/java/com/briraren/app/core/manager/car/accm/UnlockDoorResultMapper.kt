/*
 * Reduces an unlock command result to its toString text.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.CommandResult

object UnlockDoorResultMapper : (CommandResult) -> String {
    override fun invoke(result: CommandResult): String = result.toString()
}
