package ui.listeners

import android.view.View

// every index forwards to the function in the same way
class FunctionFocusChangeListener(val index: Int, val function : (v:View, hasFocus:Boolean)->Unit) : View.OnFocusChangeListener{
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Runs both when the view gains focus and when it loses it.
        function(v,hasFocus)
    }
}
