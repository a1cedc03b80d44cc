/*
 * Reacts to camera moves and toolbar taps on a confirm-map screen. A user gesture (reason 1) sets
 * the proxy's pendingRefresh flag, and API or developer animations (reasons 2 and 3) clear it. The
 * close menu item asks the presenter to show its loading state.
 */
package app.map.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.GoogleMap
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.virtuo.customer.R

class ConfirmMapListener(val proxy: BaseDnCConfirmMapViewProxy<*>) :
    Toolbar.OnMenuItemClickListener,
    GoogleMap.OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        if (reason != 1) {
            if (reason == 2 || reason == 3) {
                VLog.logClassName
                this.proxy.pendingRefresh = false
                return
            }
            // Any other reason leaves pendingRefresh as it was.
            return
        }
        VLog.logClassName
        this.proxy.pendingRefresh = true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.getItemId() != R.id.action_close) {
            // Returning false lets other handlers process menu items other than close.
            return false
        }
        this.proxy.presenter.showLoadingState()
        return true
    }
}
