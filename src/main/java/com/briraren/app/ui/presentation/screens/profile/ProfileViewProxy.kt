/*
 * Wires the profile screen's views. The list uses a ProfileAdapter that reports back to this
 * proxy, and swipe-to-refresh goes through ProfileRefreshListener. Clicks from the list holders
 * arrive through ProfileViewInteraction and go to the presenter, cast to ProfilePresenter. Picture
 * clicks push the picture fragment, and name clicks push the profile editor.
 */
package com.briraren.app.ui.presentation.screens.profile

import com.briraren.app.databinding.FragmentProfileBinding
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileFragment
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePictureFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class ProfileViewProxy(val binding: FragmentProfileBinding) : BaseViewProxy<ProfileDef.IPresenter>(binding), ProfileDef.IView, ProfileViewInteraction {
    /**
     * The loader is taken from the Koin environment scope on first use. The scope is created if it
     * does not exist yet.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    val adapter = ProfileAdapter(context, this)

    init {
        binding.swipeRefreshLayout.setOnRefreshListener(ProfileRefreshListener(this))

        with(binding.recyclerView) {
            // The qualified name is needed because, inside with(recyclerView), a bare adapter
            // would mean the RecyclerView's own property.
            adapter = this@ProfileViewProxy.adapter
        }
    }

    override fun onMenuClick(data: ProfileAdapterItem.ProfileMenuItem) {
        (presenter as ProfilePresenter).onMenuClick(data)
    }

    override fun onCardClick(card: ProfileAdapterItem.ProfileCard) {
        (presenter as ProfilePresenter).onCardClick(card)
    }

    /** With a picture the user can change it, otherwise take one. */
    override fun onPictureClick(hasPicture: Boolean) {
        (presenter as ProfilePresenter).addFragment(
            ProfilePictureFragment.newInstance(
                if (hasPicture) ProfilePictureFragment.Mode.UPDATE else ProfilePictureFragment.Mode.CREATE
            ),
            false
        )
    }

    override fun onEditNameClick() {
        (presenter as ProfilePresenter).addFragment(EditProfileFragment(), false)
    }
}
