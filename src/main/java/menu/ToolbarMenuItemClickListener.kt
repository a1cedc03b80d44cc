package menu

import android.content.Context
import android.content.ContextWrapper
import android.view.MenuItem
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * The toolbar's close item leaves the screen as a back press does; other items are left unconsumed.
 */
open class ToolbarMenuItemClickListener(private val proxy: BaseViewProxy<*>) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_close) return false
        pressBack(proxy)
        return true
    }
}

/** Leaves the proxy's screen as the system back button does. */
fun pressBack(proxy: BaseViewProxy<*>) {
    var context: Context? = proxy.context
    while (context is ContextWrapper && context !is ComponentActivity) context = context.baseContext
    (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
}
