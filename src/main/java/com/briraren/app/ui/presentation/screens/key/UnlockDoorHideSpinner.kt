/*
 * Hides the presenter's loading indicator; the cast fails unless the presenter is a KeyPresenter.
 */
package com.briraren.app.ui.presentation.screens.key

class UnlockDoorHideSpinner(private val provider: KeyDataProvider) : Function1<Unit, Unit> {
override fun invoke(unit: Unit): Unit = (provider.getPresenter() as KeyPresenter).hideLoading()}
