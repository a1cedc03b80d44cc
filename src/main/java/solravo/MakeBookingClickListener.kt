/*
 * Handles clicks on the make-booking container by mode, always through its presenter. Mode 0
 * clears the native-flow flag and goes back, modes 1 to 3 all confirm, and any other mode shows
 * the pending-search price details in the presenter's child fragment manager.
 */
package solravo

import android.view.View

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerViewProxy
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsFragment

internal class MakeBookingClickListener(
    val viewProxy: MakeBookingContainerViewProxy,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.mode) {
            0 -> {
                val presenter = viewProxy.getPresenter() as MakeBookingContainerPresenter
                // The flag is cleared before onBackPressed, so code running during back navigation
                // already sees false.
                presenter.isNativeFlow.set(false)
                presenter.getActivity().onBackPressed()
            }
            1 -> (viewProxy.getPresenter() as MakeBookingContainerPresenter).onConfirm()
            2 -> (viewProxy.getPresenter() as MakeBookingContainerPresenter).onConfirm()
            3 -> (viewProxy.getPresenter() as MakeBookingContainerPresenter).onConfirm()
            else -> {
                val presenter = viewProxy.getPresenter() as MakeBookingContainerPresenter
                // showNow commits the fragment at once, so it is attached by the time onClick
                // returns.
                PendingSearchPriceDetailsFragment().showNow(presenter.childFragmentManager, "PendingSearchPriceDetailsFragment")
            }
        }
    }
}
