/*
 * Handles the SolmeZa toolbar menu. The close item triggers the activity's back press and returns
 * true as handled. Every other item returns false, leaving it unhandled here.
 */
package app.solmeza.click

import com.briraren.app.ui.presentation.presenter.BasePresenter

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaViewProxy
import com.virtuo.customer.R

class SolmeZaMenuItemClickListener(val proxy: SolmeZaViewProxy) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_close) {
            (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
            return true
        }
        return false
    }
}
