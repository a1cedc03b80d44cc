/*
 * Supplies the what-happened step with the AccidentManager held in the Koin userScope scope.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.whathappened

import com.briraren.app.core.manager.AccidentManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class WhatHappenedDataProvider :
    BaseDataProvider<WhatHappenedDef.IPresenter>(), WhatHappenedDef.IDataProvider {
    /**
     * Resolved on first read. getOrCreateScope reuses an existing userScope scope, so this manager
     * is shared with other screens using that scope.
     */
    val accidentManager: AccidentManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AccidentManager>()
    }
}
