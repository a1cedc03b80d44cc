/*
 * Wires the two confirmation buttons. Cancel goes back through the presenter's activity. Delete
 * shows navigation and starts the deletion in the data provider, which hides navigation again on
 * success or failure.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteconfirm

import com.briraren.app.databinding.FragmentProfileDeleteConfirmBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class ProfileDeleteConfirmViewProxy(viewBinding: FragmentProfileDeleteConfirmBinding) :
    BaseViewProxy<ProfileDeleteConfirmDef.IPresenter>(viewBinding) {

    init {
        viewBinding.apply {
            cancel.setOnClickListener { (presenter as BasePresenter<*, *>).activity.onBackPressed() }
            deleteAccount.setOnClickListener {
                val deletePresenter = presenter as ProfileDeleteConfirmPresenter
                deletePresenter.setNavigationVisible(true)
                (deletePresenter.dataProvider as ProfileDeleteConfirmDataProvider).deleteAccount()
            }
        }
    }
}
