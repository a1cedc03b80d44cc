package app.ui.listeners

import android.view.View
import android.view.WindowInsets
import com.briraren.app.ui.activity.ContainerActivity

class ContainerInsetsListener(val activity: ContainerActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        var contentInsets = insets
        // When the bar is hidden, contentInsets stays equal to the incoming insets.
        if (activity.getBottomBar().visibility == View.VISIBLE) {
            val tmp = if (activity.getBottomBar().visibility == View.VISIBLE) 1 else 0
            var bottom = insets.systemWindowInsetBottom
            // For example, a system bottom inset of 48 plus a 56 px bar gives the content 104.
            if (tmp != 0) bottom += activity.getBottomBar().height
            contentInsets = insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, bottom)
        }
        // The helper gets the unmodified insets; only the content is padded for the bottom bar
        activity.insetsHelper.onApplyWindowInsets(insets)
        // Returns the content container's result, not the helper's.
        return activity.contentContainer.onApplyWindowInsets(contentInsets)
    }
}
