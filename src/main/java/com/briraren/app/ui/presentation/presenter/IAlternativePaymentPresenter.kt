package com.briraren.app.ui.presentation.presenter

/**
 * Declares no members of its own and reuses the payment callbacks unchanged.
 */
interface IAlternativePaymentPresenter : I3DSPaymentPresenter
