package app.ui.callbacks

import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.insurances.InsurancesPresenter

/**
 * Updates the presenter's [ContainerActivity], if any
 *
 * @constructor
 * Create a [InsurancesActivityRunnable]
 *
 * @param presenter a [InsurancesPresenter]
 * @param index selects the branch to run
 */
class InsurancesActivityRunnable(private val presenter: InsurancesPresenter, private val index: Int) : Runnable {
    /**
     * Just call [ContainerActivity.updateVisibility] with false
     */
    override fun run() {
        // Both branches do the same thing, so the index does not change the result. Nothing
        // happens if the activity is not a ContainerActivity.
        when (index) {
            0 -> {
                (presenter.getActivity() as? ContainerActivity)?.updateVisibility(false)
            }
            else -> {
                (presenter.getActivity() as? ContainerActivity)?.updateVisibility(false)
            }
        }
    }
}
