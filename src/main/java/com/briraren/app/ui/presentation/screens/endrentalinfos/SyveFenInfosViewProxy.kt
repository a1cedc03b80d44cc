/*
 * View proxy for the checklist, where four switches (damages, badge, car, charging items) restyle
 * their labels on every toggle and, once every required switch is on, the container moves to the
 * belongings fragment. The presenter sets damagesText and calls refreshChecklist once at
 * construction, and each toggle calls it again afterwards. The charging label uses Tesla wording
 * only when the active booking's vehicle is a Tesla in a GB agglomeration.
 */
package com.briraren.app.ui.presentation.screens.endrentalinfos

import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.databinding.FragmentSyveFenInfosBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.endrentalbelongings.SyveFenBelongingsFragment
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SyveFenInfosViewProxy(
    viewBinding: FragmentSyveFenInfosBinding
) : BaseViewProxy<SyveFenInfosDef.IPresenter>(viewBinding) {

    internal val binding: FragmentSyveFenInfosBinding = viewBinding

    /**
     * Set by the presenter before the first refreshChecklist and empty until then.
     */
    var damagesText: String = ""

    init {
        // hook clicks
        with(binding) {
            matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this@SyveFenInfosViewProxy, 18))
            subtitle.apply {
                VirtuoTypefaceUtils.setEmphasizedText(
                    this@SyveFenInfosViewProxy.context.getString(R.string.checkout_subtitle),
                    this
                )
            }
            // One listener serves all four switches, so any toggle restyles the whole checklist
            // and re-checks completion.
            val listener = CompoundButton.OnCheckedChangeListener { _, _ ->
                refreshChecklist()
                with(binding) {
                    // The charging switch counts only while its card is visible, e.g. for a
                    // non-electric booking the card is GONE, so damages, badge and car alone
                    // complete the list.
                    if (damagesSwitch.isChecked &&
                        badgeSwitch.isChecked &&
                        carSwitch.isChecked &&
                        (!chargingItemsCard.isVisible || chargingItemsSwitch.isChecked)
                    ) {
                        ((presenter as SyveFenInfosPresenter).activity as? ContainerActivity?)
                            ?.showFragment(SyveFenBelongingsFragment())
                    }
                }
            }
            damagesSwitch.setOnCheckedChangeListener(listener)
            badgeSwitch.setOnCheckedChangeListener(listener)
            carSwitch.setOnCheckedChangeListener(listener)
            chargingItemsSwitch.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * Uses the title color when the switch is on and the disabled color when it is off, then sets
     * the text with emphasis formatting.
     */
    fun applyToggleStyle(view: TextView, text: String, status: Boolean) {
        view.apply {
            setTextColor(
                ContextCompat.getColor(
                    this@SyveFenInfosViewProxy.context,
                    if (status) R.color.phoenix_content_title else R.color.phoenix_cta_text_disabled
                )
            )
            VirtuoTypefaceUtils.setEmphasizedText(text, this)
        }
    }

    fun refreshChecklist() {
        with(binding) {
            applyToggleStyle(damagesTextview, damagesText, damagesSwitch.isChecked)
            applyToggleStyle(
                badgeTextview,
                context.getString(R.string.badge_inside),
                badgeSwitch.isChecked
            )
            applyToggleStyle(
                carTextview,
                context.getString(R.string.car_ready),
                carSwitch.isChecked
            )
            // handle charging items
            val isTesla = ((presenter as SyveFenInfosPresenter).dataProvider as SyveFenInfosDataProvider).let { provider ->
                provider.bookings.value
                    .findActiveBooking()
                    ?.let { booking ->
                        if (Vehicle.isTeslaCode(booking.vehicleCode)) {
                            // in dropoff, the booking's deliveryZone must be used to retrieve
                            // country. In pickup, parkingId must be used
                            val agglomeration = if (booking.isDelivery)
                                provider.locations.value.findAgglomerationByDeliveryZone(booking.deliveryZoneId)
                            else
                                provider.locations.value.findAgglomerationByParkingId(booking.parkingId)
                            // return@let leaves the booking lambda with this comparison, so the
                            // trailing false only covers non-Tesla vehicles.
                            return@let agglomeration?.country == "GB"
                        }
                        false
                    }
            } ?: false
            // For example, a Tesla booking in a GB agglomeration gets the cables_in_tesla label,
            // and any other booking gets cables_in_car.
            applyToggleStyle(
                chargingItemTitle,
                context.getString(if (isTesla) R.string.cables_in_tesla else R.string.cables_in_car),
                chargingItemsSwitch.isChecked
            )
        }
    }
}
