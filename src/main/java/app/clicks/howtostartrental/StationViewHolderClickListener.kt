/*
 * Handles clicks on the station card of the start-my-rental list by asking the screen's presenter
 * to open directions. The action code is stored, but every value runs the same call, whether it is
 * ACTION_OPEN_MAPS, 1 or any other.
 */
package app.clicks.howtostartrental

import android.view.View
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalPresenter
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewHolder
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewProxy

class StationViewHolderClickListener(private val holder: HowToStartMyRentalViewHolder.StationViewHolder, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every clickable view of the station opens the directions
        when(action) {
            ACTION_OPEN_MAPS -> {
                ((holder.interaction as HowToStartMyRentalViewProxy).presenter as HowToStartMyRentalPresenter).openDirections()
            }
            1 -> {
                ((holder.interaction as HowToStartMyRentalViewProxy).presenter as HowToStartMyRentalPresenter).openDirections()
            }
            else -> {
                ((holder.interaction as HowToStartMyRentalViewProxy).presenter as HowToStartMyRentalPresenter).openDirections()
            }
        }
    }

    companion object {

        /**
         * User clicked on "Open Maps"
         */
        const val ACTION_OPEN_MAPS = 0
    }
}
