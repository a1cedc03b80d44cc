/*
 * Sets up the boot screen's content and handles the two outcomes of a reconnect. Its init loads
 * the rear image of the current booking's vehicle. It pins a marker over the rear-trunk damage
 * zone and sets the timer running if time is left. showHelpContact is the failure path that the
 * data provider calls, and onMenuItemClicked handles the toolbar the view proxy wires up.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.boot

import com.briraren.presentation.definition.Base

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.virtuo.customer.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Vehicle.VehicleImages.VehicleImageType
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.contactcountry.ContactCountryFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation("Connection Issues - Boot")
class KeyConnectivityBootPresenter(
  provider: KeyConnectivityBootDataProvider,
  view: KeyConnectivityBootViewProxy,
  private val lifecycleCoroutineScope: LifecycleCoroutineScope,
) : BasePresenter<KeyConnectivityBootDef.IDataProvider, Base.IView>(
  provider, view
), KeyConnectivityBootDef.IPresenter {

  /**
   * Exposed so the data provider's reconnect coroutine follows this screen's lifecycle.
   */
  override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

  val analyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }

  init {
    val configurationLoader = provider.configurationLoader
    val booking = provider.bookings.currentBooking
    // If no vehicle is found, carModel is null and no rear image is loaded.
    val carModel = configurationLoader.findVehicle(booking?.vehicleCode)
    // Searches the zones of every group and uses the first with id "rear-trunk"; with none, no
    // marker is added.
    val rearTrunkDamageZone =
      provider.damages.zones.values.flatten().firstOrNull { it.id == "rear-trunk" }

    with(view.binding) {
      carModel?.let {
        view.rentalImageLoader.loadUrlWithOptionalPlaceholder(
          backImageview, it.getImageUrl(VehicleImageType.ReportExplodedRear), R.drawable.background_default
        )
      }

      rearTrunkDamageZone?.let {
        // The marker is added to content before its layoutParams are cast, because addView gives
        // it the parent's default params; the cast assumes content is a ConstraintLayout.
        ImageView(content.context).apply {
          tag = "tag_indicator"
          setImageResource(R.drawable.background_marker)
          content.addView(this)
        }.apply {
          // Constraining all four sides to backImageview centres the marker on the image, and the
          // biases then shift it. For example, zone x 25 and y 80 give horizontalBias 0.25 and
          // verticalBias 0.8.
          layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = backImageview.id
            endToEnd = backImageview.id
            topToTop = backImageview.id
            startToStart = backImageview.id
            horizontalBias = it.x.div(100f)
            verticalBias = it.y.div(100f)
          }
        }
      }

      // this code is used to make sure the timer is running
      timer.viewState.run {
        // A timer with no seconds left is not set running, so it is not restarted after it has
        // ended.
        if (remainingSeconds.value > 0) {
          isRunning.value = true
        }
      }
    }
  }

  fun showHelpContact() {
    showLoading(false)
    // Keeps only contacts with code "virtuo-help". If there are none, the contact screen still
    // opens with an empty list.
    val contact = (dataProvider as KeyConnectivityBootDataProvider).configurationLoader.contacts.filterTo(ArrayList()) {
      it.code == "virtuo-help"
    }

    showFragment(ContactCountryFragment.newInstance(contact), false, true)
  }

  /** The toolbar only holds the close action. */
  fun onMenuItemClicked(): Boolean {
    activity.onBackPressed()
    return true
  }
}
