/*
 * Function object that renders a command result as text by calling its toString.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.CommandResult

object CommandResultToString : (CommandResult) -> String {
    override fun invoke(result: CommandResult) = result.toString()
}
