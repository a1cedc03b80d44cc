/*
 * On each layout pass, flags the keyboard as visible when the gap below the visible frame exceeds
 * 15% of the root view height.
 */
package app.ui.listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.briraren.app.ui.activity.ContainerActivity

class KeyboardVisibilityListener(private val activity: ContainerActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        activity.rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = activity.rootView.rootView.height
        val keypadHeight = screenHeight - r.bottom
        // With a root height of 2000, a gap over 300 px counts as visible.
        activity.isKeyboardVisible = keypadHeight > screenHeight * 0.15
    }
}
