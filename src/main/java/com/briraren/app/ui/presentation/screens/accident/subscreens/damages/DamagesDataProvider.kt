/*
 * Gives the damages step the accident manager from the Koin user scope, where the chosen causes
 * are stored.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.damages

import com.briraren.app.core.manager.AccidentManager
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class DamagesDataProvider : BaseDataProvider<DamagesDef.IPresenter>(), DamagesDef.IDataProvider {
    // Resolved lazily from the user scope
    val accidentManager : AccidentManager by lazy {
        // Resolved once on first access; the scope is created if absent.
        getKoin().getOrCreateScope("userScope", named("User")).get<AccidentManager>()
    }
}
