/*
 * A click listener for one inbox row that marks its Leanplum message read (kind 0) or removes it
 * (any other kind). It then reaches the CreditPresenter's view through the row holder and passes
 * it the whole current inbox list, so the list is redrawn.
 */
package app.credit.ui

import android.view.View
import com.briraren.app.ui.presentation.screens.credit.CreditPresenter
import com.briraren.app.ui.presentation.screens.credit.CreditViewProxy
import com.briraren.app.ui.presentation.screens.credit.InboxAdapter
import com.leanplum.Leanplum
import com.leanplum.LeanplumInboxMessage

class InboxMessageClickListener(
    val message: LeanplumInboxMessage,
    val holder: InboxAdapter.InboxViewHolder,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> run {
                message.read()
                // This chain needs three things: the holder's interactionInterface is a
                // CreditViewProxy, its presenter is a CreditPresenter, and that presenter's view
                // is a CreditViewProxy. Any mismatch throws ClassCastException.
                val creditPresenter = (holder.interactionInterface as CreditViewProxy).presenter as CreditPresenter
                (creditPresenter.view as CreditViewProxy).updateInbox(Leanplum.getInbox().allMessages())
            }
            else -> run {
                message.remove()
                val creditPresenter = (holder.interactionInterface as CreditViewProxy).presenter as CreditPresenter
                (creditPresenter.view as CreditViewProxy).updateInbox(Leanplum.getInbox().allMessages())
            }
        }
    }
}
