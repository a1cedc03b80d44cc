/*
 * Forwards the swipe-to-refresh gesture to forceRefresh on the ProfileDataProvider, reached
 * through casts on the proxy's presenter.
 */
package com.briraren.app.ui.presentation.screens.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ProfileRefreshListener constructor(private val proxy: ProfileViewProxy) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ((proxy.presenter as ProfilePresenter).dataProvider as ProfileDataProvider).forceRefresh()
    }
}
