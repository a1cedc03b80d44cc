package com.briraren.app.ui.presentation.screens.additionaldrivers

/**
 * Stops loading and reports an error when the contact lookup fails.
 */
class SendContactInfoFailure(private val mProvider: AdditionalDriversDataProvider) : (Throwable) -> Unit  {

  /**
   * Loading stops first, then the error is reported with null instead of the throwable.
   */
  override fun invoke(throwable: Throwable) {
    val presenter = (mProvider as AdditionalDriversDataProvider).presenter as AdditionalDriversPresenter
    presenter.setLoading(false)
    presenter.handleError(throwable);
  }
}
