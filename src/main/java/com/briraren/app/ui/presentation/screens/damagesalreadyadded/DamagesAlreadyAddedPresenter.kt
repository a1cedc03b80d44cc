/*
 * Shows photos of the damages already recorded, then either leaves without adding the new damage
 * or records it as an extra damage.
 */
package com.briraren.app.ui.presentation.screens.damagesalreadyadded

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Damage Confirmation")
class DamagesAlreadyAddedPresenter(
    dataProvider: DamagesAlreadyAddedDataProvider,
    viewProxy: DamagesAlreadyAddedViewProxy
) : BasePresenter<DamagesAlreadyAddedDef.IDataProvider, Base.IView>(dataProvider, viewProxy),
    DamagesAlreadyAddedDef.IPresenter {

    init {
        // Keeps image_url values in list order and skips damages without one, so the photo list
        // can be shorter than previousDamages.
        val tmpPhotos = arrayListOf<String>()
        dataProvider.previousDamages.forEach { damage ->
            damage.image_url?.let {
                tmpPhotos.add(it)
            }
        }
        viewProxy.adapter.damages = tmpPhotos
        // If the recycler view has no adapter attached, this call is skipped and the new list is
        // not drawn.
        viewProxy.binding.damageRecyclerview.adapter?.notifyDataSetChanged()
    }

    /** The damage is not reported again. */
    override fun onCancelClicked() {
        activity.onBackPressed()
    }

    /** The damage is reported anyway, beside the ones already declared on this zone. */
    override fun onConfirmClicked() {
        val provider = dataProvider as DamagesAlreadyAddedDataProvider
        val checkInOutManager = provider.checkInOutManager.value
        // The damage goes into extraDamages rather than through updateDamages, and the screen then
        // closes the same way cancel does.
        checkInOutManager.extraDamages = checkInOutManager.extraDamages + provider.damage
        activity.onBackPressed()
    }
}
