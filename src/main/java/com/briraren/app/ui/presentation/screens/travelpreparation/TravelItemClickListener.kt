/*
 * Handles a tap on one tip row. For the Kona tip it first logs an analytics event, whose name
 * depends on whether the screen was opened from the key. It then pushes a detail fragment that is
 * told which tip to show by the type's name.
 */
package com.briraren.app.ui.presentation.screens.travelpreparation

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailFragment

class TravelItemClickListener(
    private val viewProxy: TravelPreparationViewProxy,
    private val travelType: TravelPreparationPresenter.TravelType,
    private val viewHolder: TravelPreparationViewProxy.TravelPreparationAdapter.TravelPreparationViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = viewProxy.presenter as TravelPreparationPresenter

        val imageview = viewHolder.binding.imageview
        val titleTextview = viewHolder.binding.titleTextview

        if (travelType == TravelPreparationPresenter.TravelType.KONA) {
            presenter.analyticsManager.trackEvent(
                AnalyticsEvent(if (presenter.fromKey) "tips_kona_key" else "tips_kona_home",
                    if (presenter.fromKey) "tips_kona_key" else "tips_kona_home"
                )
            )
        }

        val fragment = TravelPreparationDetailFragment()
        // The detail screen gets the enum name under travel_type_param, so renaming a TravelType
        // constant changes what it receives.
        fragment.arguments = bundleOf("travel_type_param" to travelType.name)
        presenter.addFragment(fragment, false)
    }
}
