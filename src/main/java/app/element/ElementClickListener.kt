/*
 * Passes a fixed element string to a callback when a view is clicked. Each value of `type` leads
 * to the same call.
 */
package app.element

import android.view.View

class ElementClickListener(
    private val clickListener: (element: String) -> Unit,
    private val element: String,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> clickListener.invoke(element)
            else -> clickListener.invoke(element)
        }
    }
}
