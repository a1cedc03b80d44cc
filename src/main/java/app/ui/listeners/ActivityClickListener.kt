/*
 * Dispatches a click by op: 0 invokes target as a no-argument function, and any other op calls
 * onBackPressed on the NfcActivity target.
 */
package app.ui.listeners

import android.view.View
import com.briraren.app.ui.activity.NfcActivity

class ActivityClickListener(val target: Any, val op: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(op) {
            0 -> {
                val func = target as () -> Any?
                func.invoke()
            }
            else -> (target as NfcActivity).onBackPressed()
        }
    }
}
