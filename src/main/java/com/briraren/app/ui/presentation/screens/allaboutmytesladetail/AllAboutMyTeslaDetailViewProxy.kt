/*
 * Wraps the detail layout binding for the presenter, exposing that binding, a layout inflater
 * built from the proxy's context and a PicassoLoader taken lazily from the environment Koin scope
 * on first use.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesladetail

import android.view.LayoutInflater
import com.briraren.app.databinding.FragmentAllAboutMyTeslaDetailBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class AllAboutMyTeslaDetailViewProxy(
    viewBinding: FragmentAllAboutMyTeslaDetailBinding
) : BaseViewProxy<AllAboutMyTeslaDetailDef.IPresenter>(viewBinding) {

    internal val binding: FragmentAllAboutMyTeslaDetailBinding

    internal val picassoLoaderLazy: Lazy<PicassoLoader> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * Created when the proxy is constructed, so it uses the context that the base proxy holds at
     * that moment.
     */
    internal val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        this.binding = viewBinding
    }
}
