/*
 * Lets an accident sub-screen receive the shared process view proxy it drives.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens

import com.briraren.app.ui.presentation.screens.accident.AccidentViewProxy

interface AccidentSubFragment {
    fun setProcessView(processViewProxy: AccidentViewProxy)
}
