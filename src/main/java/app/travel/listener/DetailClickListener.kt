/*
 * On click, mode 0 opens a web address built from the payload with an ACTION_VIEW intent. The
 * other mode adds a stop: it hides the keyboard, leaves search mode and records the stop in the
 * data provider's stops. It then appends a view tagged with that stop to the drag layout and calls
 * computeMilage.
 */
package app.travel.listener

import android.content.Intent
import android.net.Uri
import android.view.View
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinDataProvider
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinPresenter
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinViewProxy
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailPresenter
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * The mode sets both the view proxy and the payload type. Mode 0 expects a
 * TravelPreparationDetailViewProxy with a String. Any other mode expects a BralaLinViewProxy
 * with a BralaLinStop. A mismatch throws ClassCastException on click.
 */
class DetailClickListener(
    private val viewProxy: BaseViewProxy<*>,
    private val payload: Any?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The statement-form cast throws on mismatch and otherwise smart-casts viewProxy
                // for the rest of the branch.
                viewProxy as TravelPreparationDetailViewProxy
                val s = payload as String

                (viewProxy.presenter as TravelPreparationDetailPresenter).apply {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://${s}")
                        )
                    )
                }
            }

            else -> {
                viewProxy as BralaLinViewProxy
                val stop = payload as SearchManager.BralaLinStop

                (viewProxy.presenter as BralaLinPresenter).apply {
                    AndroidUtil.hideKeyboard(activity)
                    viewProxy.setSearchMode(false)

                    (dataProvider as BralaLinDataProvider).apply {
                        // For a stop already in stops, return exits onClick itself, not only
                        // apply. No view is added and computeMilage is not called, though the
                        // keyboard and search mode were already changed.
                        if (!stops.contains(stop)) stops.add(stop) else return
                    }

                    val stopView = viewProxy.createStopView(stop)
                    stopView.tag = stop

                    viewProxy.binding.dragLinearLayout.addView(stopView)

                    (dataProvider as BralaLinDataProvider).computeMilage()
                }
            }
        }
    }
}
