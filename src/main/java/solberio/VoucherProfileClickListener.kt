/*
 * Routes a click on the voucher profile selection screen to its presenter, passing true to
 * onProfileSelected for kind 0 and false for every other kind.
 */
package solberio

import android.view.View
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionPresenter
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionViewProxy

class VoucherProfileClickListener(
    val proxy: VoucherProfileSelectionViewProxy,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // The cast throws ClassCastException if the proxy holds another presenter type.
            0 -> (proxy.presenter as VoucherProfileSelectionPresenter).onProfileSelected(true)
            else -> (proxy.presenter as VoucherProfileSelectionPresenter).onProfileSelected(false)
        }
    }
}
