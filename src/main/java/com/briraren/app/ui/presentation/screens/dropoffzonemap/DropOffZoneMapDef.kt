package com.briraren.app.ui.presentation.screens.dropoffzonemap

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Base definition for the drop-off zone map screen.
 *
 * This class defines the interfaces between a view (UI component, fragment, activity, etc)
 * and a presenter, defining a common API that may be used on other and various platforms.
 *
 */
interface DropOffZoneMapDef {
    /**
     * Main view interface.
     */
    interface IView : Base.IView

    /**
     * Main presenter interface.
     */
    interface IPresenter : JetpackPresenter
}
