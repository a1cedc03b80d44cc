package menulisteners

import com.briraren.presentation.viewproxy.BaseViewProxy

typealias InvoiceMenuClickListener = menu.InvoiceMenuClickListener

typealias ToolbarMenuItemClickListener = menu.ToolbarMenuItemClickListener

/** The close item of a key-connectivity screen's toolbar; the index names the screen. */
class ToolbarMenuListener(proxy: BaseViewProxy<*>, val screenIndex: Int) : menu.ToolbarMenuItemClickListener(proxy)
