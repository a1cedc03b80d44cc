/*
 * Drives the NFC connectivity screen. It keeps the yes/no answer that the view proxy writes into a
 * nullable flag, which is true only for a Yes answer. Back navigation pops the back stack to the
 * key screen, and the coroutine scope is read from the current fragment on each access.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.nfc

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.definition.Base

@AnalyticsLoggerAnnotation(tag = "Connection Issues - NFC")
class KeyConnectivityNfcPresenter(
    dataProvider: Base.IDataProvider,
    view: Base.IView,
) : BasePresenter<Base.IDataProvider, Base.IView>(dataProvider, view),
    KeyConnectivityNfcDef.IPresenter {


    /** The screen's coroutines live as long as its fragment. */
    override val coroutineScope: CoroutineScope
        get() = (currentFragment as Fragment).lifecycleScope

    // Tri-state flag, null until set
    var confirmed: Boolean? = null


    //region IPresenter implementation
    override fun onBackPressed(): Boolean {
        // Returns true so the press counts as handled; the confirm button also lands here, and the
        // stored answer is not read on this path.
        popBackStackTo(KeyFragment::class.java.name)
        return true
    }
    //endregion IPresenter implementation
}
