/*
 * Passes the clicked view to target; every op, including 0 and 1, makes the same call.
 */
package app.ui.listeners

import android.view.View

class ContainerClickListener(private val target: (View?) -> Unit, val op: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(op) {
            0 -> target.invoke(view)
            1 -> target.invoke(view)
            else -> target.invoke(view)
        }
    }
}
