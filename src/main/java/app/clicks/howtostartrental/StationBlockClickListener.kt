/*
 * Handles clicks on a station block in the start-my-rental list by opening the block's refund
 * claim through the holder's view proxy. Every action value takes the same path, whether it is
 * ACTION_OPEN_REFUND, 1 or anything else.
 */
package app.clicks.howtostartrental

import android.view.View
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalAdapterItem
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewHolder
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewProxy

class StationBlockClickListener(private val holder: HowToStartMyRentalViewHolder.StationViewHolder, private val block: HowToStartMyRentalAdapterItem.StationBlock, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every clickable view of the block opens the claim
        when (action) {
            ACTION_OPEN_REFUND -> {
                (holder.interaction as HowToStartMyRentalViewProxy).openRefundClaim(block.claim ?: return)
            }
            1 -> {
                (holder.interaction as HowToStartMyRentalViewProxy).openRefundClaim(block.claim ?: return)
            }
            else -> {
                (holder.interaction as HowToStartMyRentalViewProxy).openRefundClaim(block.claim ?: return)
            }
        }
    }

    companion object {

        /**
         * User clicked to open the claim of the block
         */
        const val ACTION_OPEN_REFUND = 0
    }
}
