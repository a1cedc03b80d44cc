package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.app.ui.presentation.screens.endrentalsidephotos.SyveFenSidePhotosDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider

/**
 * Holds no state of its own; all its behaviour comes from BaseDataProvider typed to this screen's
 * IPresenter.
 */
class SyveFenSidePhotosDataProvider : BaseDataProvider<IPresenter>() {

    init {
        // Lazy scope injections; their values are not read by this provider.
        lazy(SyveFenSidePhotosDataProviderUserScopeInjection(this))
        lazy(SyveFenSidePhotosDataProviderEnvironmentScopeInjection(this))
    }
}
