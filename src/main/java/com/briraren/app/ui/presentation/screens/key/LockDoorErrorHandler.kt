package com.briraren.app.ui.presentation.screens.key

/**
 * Hide loader in case of failure.
 */
private class LockDoorErrorHandler(
        private val provider: KeyDataProvider,
) : (Throwable) -> Unit {
    /**
     * Only the loader is hidden; the failure is not reported.
     */
    override fun invoke(throwable: Throwable) = (provider.presenter as KeyPresenter).hideLoader()
}
