/*
 * Hides the loading indicator and then shows unlock success, in that order, on a presenter that
 * must be a KeyPresenter.
 */
package com.briraren.app.ui.presentation.screens.key

class UnlockDoorShowResult(private val provider: KeyDataProvider) : Function1<Unit, Unit> {
override fun invoke(unit: Unit) {
                    (provider.getPresenter() as KeyPresenter).hideLoading()
                    (provider.getPresenter() as KeyPresenter).showUnlockSuccess()
                } }
