/*
 * Drives the offset screen. On construction it reads the booking, fills in the header and CO2
 * texts and asks the provider for the project list, which then reaches setProjectList and is
 * diffed into the view's adapter. A project tap in the view proxy stores selectedProject and
 * starts the offset payment. The 3DS result comes back through onPaymentComplete, which refreshes
 * bookings, or through the error callbacks, which log a failure event.
 */
package com.briraren.app.ui.presentation.screens.sollalor

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.SollaLorProject
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.util.SimpleDiffUtilCallback
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import kotlin.math.roundToInt
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Carbon offset proposal")
class SollaLorPresenter(
    provider: SollaLorDataProvider,
    view: SollaLorViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : Base3DSPaymentPresenter<SollaLorDataProvider, SollaLorViewProxy>(provider, view), SollaLorDef.IPresenter {
    /**
     * Set by the list click handlers just before offsetWithProject runs for that project, and null
     * until a project is tapped.
     */
    var selectedProject: SollaLorProject? = null
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope



    /**
     * Resolved on first use from the "environmentScope" Koin scope, which is created if it doesn't
     * exist yet.
     */
    val analyticsManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>() }


    init {
        // Without a booking nothing is filled in and no projects are requested; the bottom bar
        // switches to the reservation category instead.
        provider.getBooking()?.let { bookingView ->
            val sollaLor = bookingView.getCo2Grams()
            val firstName = provider.userManager.user?.firstname ?: ""
            view.binding.apply {
                titleHeader.text = view.context.getString(R.string.carbon_offset_projects_title, firstName)
                VirtuoEmphasizeText.create(view.context).apply {
                    // Amounts of 1000 or more are shown in kilograms, rounded to a whole number:
                    // 1499 becomes 1.499 and shows as 1, and 2500 shows as 3. Smaller amounts show
                    // the raw gram count, for example 999.
                    if (sollaLor >= 1000) {
                        setFormattedResource(R.string.carbon_offset_projects_emissions_in_kilograms, (sollaLor / 1000.0).roundToInt().toString())
                    } else {
                        setFormattedResource(R.string.carbon_offset_projects_emissions, sollaLor.toString())
                    }
                    emphasisAppearance = R.style.TextAppearance_Phoenix_SollaLor_Amount
                }.applyTo(co2Amount)
                VirtuoEmphasizeText.create(view.context).apply {
                    setText(R.string.carbon_offset_projects_emissions_details)
                    emphasisAppearance = R.style.TextAppearance_Phoenix_SollaLor_EmissionSymbol_Equivalent
                }.applyTo(co2Symbol)
            }

            provider.retrieveProjectList()

            // Set back to false by setProjectList once the list arrives, or by onPaymentError.
            setNavigationVisible(true)
        } ?: run {
            selectBottomCategory(category = BottomBarable.Category.MAKE_RESERVATION)
        }
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(
            AnalyticsEvent("No_Interest_Offset")
        )

        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    fun setProjectList(projectList: List<SollaLorProject>) {
        this.setNavigationVisible(false)
        with(this@SollaLorPresenter.view as SollaLorViewProxy) {
            with(adapter) {
                // The diff is calculated while items still holds the current rows, before the list
                // is cleared and refilled, so the dispatched updates describe the change from the
                // old list to the new one.
                SimpleDiffUtilCallback(items, projectList).also { diffUtilCallback ->
                    val result = DiffUtil.calculateDiff(diffUtilCallback)
                    items.clear()
                    items.addAll(projectList)
                    result.dispatchUpdatesTo(this)
                }
            }
        }
    }
    /**
     * Also reached from the close button in the view proxy, so closing the screen refreshes
     * bookings as well.
     */
    override fun onPaymentComplete() {
        with(dataProvider as SollaLorDataProvider) {
            refreshBookings()
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        super.setNavigationVisible(visible)
    }

    override fun onPaymentError(t: Exception) {
        analyticsManager.trackEvent(
            AnalyticsEvent("Offset_Payment_Failed")
        )

        this.setNavigationVisible(false)
        handleError(t)
    }

    override fun onPaymentErrorWithMessage(t: Exception, message: String) {
        super.onPaymentErrorWithMessage(t, message)

        analyticsManager.trackEvent(
            AnalyticsEvent("Offset_Payment_Failed")
        )
    }

}
