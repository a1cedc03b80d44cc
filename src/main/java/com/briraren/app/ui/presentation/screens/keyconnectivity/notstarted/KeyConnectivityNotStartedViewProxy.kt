/*
 * Binds the not-started screen's controls to the presenter: the toolbar menu, the confirm button
 * and the help chip each call onBackPressed, so all three leave the screen the same way.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.notstarted

import com.briraren.app.databinding.FragmentKeyConnectivityNotStartedBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class KeyConnectivityNotStartedViewProxy(viewBinding: FragmentKeyConnectivityNotStartedBinding) :
    BaseViewProxy<KeyConnectivityNotStartedDef.IPresenter>(viewBinding), Base.IView {
    //region properties
    val binding: FragmentKeyConnectivityNotStartedBinding = viewBinding
    //endregion properties

    //region lifecycle
    init {
        // Returns false when no presenter is attached, so the menu click counts as unhandled.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter?.onBackPressed() ?: false
        }

        viewBinding.confirmButton.setOnClickListener {
            presenter?.onBackPressed()
        }

        viewBinding.helpChip.setOnClickListener {
            presenter?.onBackPressed()
        }
    }
    //endregion lifecycle


}
