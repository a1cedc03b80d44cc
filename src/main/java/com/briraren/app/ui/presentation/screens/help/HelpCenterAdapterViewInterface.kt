/*
 * Adds a PicassoLoader to the adapter callbacks for view-side code.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.ui.util.PicassoLoader

interface HelpCenterAdapterViewInterface: HelpCenterAdapterInterface {
    val picassoLoader: PicassoLoader
}
