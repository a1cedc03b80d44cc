package app.common

import android.view.View

/** Consumes taps on a view and does nothing with them; the index names the view it sits on. */
class NoOpClickListener(val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
