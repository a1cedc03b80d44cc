/*
 * Base for data providers paired with ITakePicturePresenter presenters, giving subclasses one
 * PicassoLoader taken lazily from the Koin "environmentScope" scope.
 */
package com.briraren.app.ui.presentation.presenter

import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

abstract class BasePictureDataProvider<P> :
    BaseDataProvider<P>(),
    ITakePictureDataProvider
    where P: Base.IPresenter, P: ITakePicturePresenter {

    // The lookup runs on first access, and getOrCreateScope reuses that scope if it already
    // exists.
    val pictureLoaderProvider: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
}
