/*
 * Declares a single hook that hands an accident process view proxy to an implementer.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens

import com.briraren.app.ui.presentation.screens.accident.AccidentDef

interface AcidentSubFragment {
    fun bindProcessView(processViewProxy: AccidentDef.ProcessViewProxy)
}
