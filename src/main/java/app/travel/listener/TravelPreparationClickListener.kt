/*
 * Opens an outside page chosen by mode, using ACTION_VIEW intents started from the presenter's
 * context. Mode 0 opens a store listing for a fixed package id. Mode 1 and any other mode each
 * open a different fixed web page. The presenter must be a TravelPreparationDetailPresenter or the
 * cast throws.
 */
package app.travel.listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailPresenter
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailViewProxy

class TravelPreparationClickListener (private val viewProxy: TravelPreparationDetailViewProxy, private val mode:Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (mode) {
            0-> {
                (viewProxy.presenter as TravelPreparationDetailPresenter).apply {
                    // The market: intent is tried first. If no installed activity handles it,
                    // ActivityNotFoundException falls back to the same package id on the store's
                    // web page.
                    try {
                        // Here a null context skips the launch silently. The other modes use !!
                        // and throw NullPointerException instead.
                        context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "market://details?id=com.google.android.projection.gearhead"
                                )
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "http://play.google.com/store/apps/details?id=com.google.android.projection.gearhead"
                                )
                            )
                        )
                    }
                }
            }
            1->
            {
                (viewProxy.presenter as TravelPreparationDetailPresenter).apply {
                    context!!.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://tfl.gov.uk/modes/driving/congestion-charge/congestion-charge-zone")
                        )
                    )
                }
            }
            else-> {
                (viewProxy.presenter as TravelPreparationDetailPresenter).apply {
                    context!!.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://tfl.gov.uk/modes/driving/paying-the-congestion-charge-select-vehicle-26283")
                        )
                    )
                }
            }
        }
    }
}
