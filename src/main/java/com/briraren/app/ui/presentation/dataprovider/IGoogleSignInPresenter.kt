/*
 * Declares a presenter contract, extending JetpackPresenter, with one Throwable error callback.
 */
package com.briraren.app.ui.presentation.dataprovider

import com.briraren.presentation.definition.JetpackPresenter

interface IGoogleSignInPresenter : JetpackPresenter {
    fun onError(throwable: Throwable)
}
