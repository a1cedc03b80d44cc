/*
 * Builds the ordered list of preparation tips shown for a booking and opens a detail screen when
 * one is tapped. At construction, the init block queries the data provider, and the FeatureManager
 * for the fuel-credit entry, to pick TravelType entries in a fixed display order, then hands that
 * list to the view once. Tapping a tip logs an analytics event for the KONA entry only, with a
 * name chosen by fromKey, then navigates to the detail fragment for that type. Both managers are
 * resolved lazily from the same Koin scope, created on first access if absent.
 */
package com.briraren.app.ui.presentation.screens.travelpreparation

import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.Feature
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailFragment
import com.virtuo.customer.R

import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "Tips")
class TravelPreparationPresenter(
    dataProvider: TravelPreparationDataProvider,
    view: TravelPreparationViewProxy,
    val fromKey: Boolean
) : BasePresenter<TravelPreparationDataProvider, TravelPreparationViewProxy>(
    dataProvider,
    view
), TravelPreparationDef.IPresenter {

    /**
     * Each entry pairs a title, a subtitle and an image resource; the NEW_A_CLASS variants reuse
     * the base title and description strings and differ only in their drawable.
     */
    enum class TravelType(@StringRes val titleRes: Int, @StringRes val subtitleRes: Int, @DrawableRes val drawableRes: Int) {
        BABY_SEAT(R.string.prepare_booking_babyseat_title, R.string.prepare_booking_babyseat_description, R.drawable.travel_preparation_baby),
        SNOW_CHAIN(R.string.prepare_booking_snowchain_title, R.string.prepare_booking_snowchain_description, R.drawable.travel_preparation_snowchain),
        ANDROID_AUTO(R.string.prepare_booking_androidauto_title, R.string.prepare_booking_androidauto_description, R.drawable.travel_preparation_androidauto),
        ANDROID_AUTO_NEW_A_CLASS(R.string.prepare_booking_androidauto_title, R.string.prepare_booking_androidauto_description, R.drawable.travel_preparation_newaclass_androidauto),
        COLLISION_ASSIST(R.string.prepare_booking_collision_title, R.string.prepare_booking_collision_description, R.drawable.travel_preparation_collision),
        BLUETOOTH(R.string.prepare_booking_bluetooth_title, R.string.prepare_booking_bluetooth_description, R.drawable.travel_preparation_bluetooth),
        BLUETOOTH_NEW_A_CLASS(R.string.prepare_booking_bluetooth_title, R.string.prepare_booking_bluetooth_description, R.drawable.travel_preparation_bluetooth_newaclass),
        BADGE(R.string.badge_title, R.string.badge_description, R.drawable.travel_preparation_badge),
        CONGESTION_CHARGE(R.string.prepare_booking_congestion_title, R.string.prepare_booking_congestion_description, R.drawable.travel_preparation_congestion_charge),
        GAS(R.string.prepare_booking_gas_title, R.string.prepare_booking_gas_description, R.drawable.travel_preparation_gas),
        KONA(R.string.prepare_booking_kona_title, R.string.prepare_booking_kona_description, R.drawable.travel_preparation_kona),
    }

    // Resolved from the shared environment scope
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<FeatureManager>()
    }
    /**
     * Unlike featureManager this is public, and in this class it is first read on a KONA click
     * rather than during construction.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    /**
     * Screen order equals insertion order, so moving these blocks reorders the list; for example,
     * a full preparation for an unrestricted, non-new-A-class vehicle with no optional extras
     * yields BADGE, ANDROID_AUTO, COLLISION_ASSIST, BLUETOOTH.
     */
    init {
        val travelTypes = arrayListOf<TravelType>()
        // We make a simple test, if user has a full preparation or not. If not, we just display the default
        if (dataProvider.hasFullPreparation()) {
            // Add fuel credit if the Fuel Credit feature is enabled and available
            if (featureManager.isEnabled(Feature.FuelCredit) && dataProvider.hasFuelCredit()) {
                travelTypes.add(TravelType.GAS)
            }
            // Add kona if available
            if (dataProvider.hasKona()) {
                travelTypes.add(TravelType.KONA)
            }
            // Add congestion charge if he needs it
            if (dataProvider.hasCongestionCharge()) {
                travelTypes.add(TravelType.CONGESTION_CHARGE)
            }
            // BADGE is added unconditionally in both branches.
            travelTypes.add(TravelType.BADGE)
            // Add baby seat if he needs it
            if (dataProvider.hasBabySeat()) {
                travelTypes.add(TravelType.BABY_SEAT)
            }
            // Read once and reused by both the Android Auto block and the collision/Bluetooth
            // block below; a restricted vehicle gets none of those entries.
            val isNewAClass = dataProvider.isNewAClass()
            val isRestricted = dataProvider.isRestrictedVehicle()
            // Add android auto if he needs it
            if (!isRestricted) {
                if (isNewAClass) {
                    travelTypes.add(TravelType.ANDROID_AUTO_NEW_A_CLASS)
                } else {
                    travelTypes.add(TravelType.ANDROID_AUTO)
                }
            }
            // Add snow chain if he needs it
            if (dataProvider.hasSnowChain()) {
                travelTypes.add(TravelType.SNOW_CHAIN)
            }
            // Add both if he needs it
            if (!isRestricted) {
                // A non-new-A-class vehicle gets two entries here, while a new A-class gets only
                // its own Bluetooth variant.
                if (!isNewAClass) {
                    travelTypes.add(TravelType.COLLISION_ASSIST)
                    travelTypes.add(TravelType.BLUETOOTH)
                } else {
                    travelTypes.add(TravelType.BLUETOOTH_NEW_A_CLASS)
                }
            }
        } else {
            // By default, travel types are badge AND android auto
            travelTypes.add(TravelType.BADGE)
            // The fallback does not check the vehicle model, so it always uses the base
            // ANDROID_AUTO variant.
            travelTypes.add(TravelType.ANDROID_AUTO)
        }
        (view as TravelPreparationViewProxy).showTravelTypes(travelTypes)
    }

    override fun onTravelTypeClick(travelType: TravelType, imageView: ImageView, titleTextView: TextView) {
        if (travelType == TravelType.KONA) {
            // With fromKey true the event is named tips_kona_key, otherwise tips_kona_home; the
            // same string is passed as both AnalyticsEvent arguments.
            val eventName = if (fromKey) "tips_kona_key" else "tips_kona_home"
            analyticsManager.logEvent(AnalyticsEvent(eventName, eventName))
        }
        // The two boolean flags are passed positionally to BasePresenter.navigateTo, which defines
        // what they control.
        navigateTo(
            TravelPreparationDetailFragment.newInstance(travelType),
            false,
            true
        )
    }
}
