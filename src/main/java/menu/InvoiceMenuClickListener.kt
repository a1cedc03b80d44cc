package menu

import com.briraren.presentation.viewproxy.BaseViewProxy

/** The close item of the subscription and booking screens' toolbars. */
class InvoiceMenuClickListener(proxy: BaseViewProxy<*>) : ToolbarMenuItemClickListener(proxy)
