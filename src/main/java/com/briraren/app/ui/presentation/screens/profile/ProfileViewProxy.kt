package com.briraren.app.ui.presentation.screens.profile

import com.briraren.app.databinding.FragmentProfileBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class ProfileViewProxy(override val binding: FragmentProfileBinding) : BaseViewProxy<ProfileDef.IPresenter>(binding), ProfileDef.IView, ProfileViewInteraction {
    /**
     * This is resolved lazily from the Koin "environmentScope", which is created on first use if
     * absent.
     */
    private val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    /**
     * The adapter gets this proxy as its interaction, so item clicks come back to the two
     * callbacks below.
     */
    private val adapter = ProfileAdapter(context, this)

    init {
        binding.swipeRefreshLayout.setOnRefreshListener(ProfileRefreshListener(this))

        with(binding.recyclerView) {
            adapter = this@ProfileViewProxy.adapter
        }
    }

    /**
     * Both callbacks require a ProfilePresenter; any other presenter type throws
     * ClassCastException.
     */
    override fun onMenuItemSelected(data: ProfileAdapterItem.ProfileMenuItem) {
        (getPresenter() as ProfilePresenter).onMenuClick(data)
    }

    override fun onCardSelected(card: ProfileAdapterItem.ProfileCard) {
        (getPresenter() as ProfilePresenter).onCardClick(card)
    }
}
