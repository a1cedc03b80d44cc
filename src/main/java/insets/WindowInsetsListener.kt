package insets

import android.view.View
import android.view.WindowInsets

/** Lets the view apply the window insets itself, as its default handling does. */
class WindowInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets = view.onApplyWindowInsets(insets)
}
