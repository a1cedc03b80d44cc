/*
 * Function object that turns a command result into text through its toString.
 */
package com.briraren.app.core.manager.car.accm

import com.solraria.kaas.library.external.CommandResult

object CommandResultDescriber : (CommandResult) -> String {
    override fun invoke(result: CommandResult) = result.toString()
}
