/*
 * Shows the profile header row with the user's name and picture. The picture is loaded through the
 * loader held by the interaction, or the placeholder is shown when there is neither a URL nor a
 * cached image. Picture taps report whether an image was available, and taps elsewhere on the row
 * ask to edit the name.
 */
package com.briraren.app.ui.presentation.screens.profile

import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.databinding.ItemProfileHeaderBinding
import com.virtuo.customer.R

class HeaderViewHolder(
    private val binding: ItemProfileHeaderBinding,
    val interaction: ProfileViewInteraction
) : BaseProfileViewHolder<ProfileAdapterItem.Header>(binding) {

    override fun bind(item: ProfileAdapterItem) {
        item as ProfileAdapterItem.Header

        // Missing name parts are dropped before joining: firstName "Ana" and lastName null gives
        // "Ana", and both null gives an empty string.
        binding.userName.text = listOfNotNull(item.firstName, item.lastName).joinToString(separator = " ")

        with(binding.userPicture) {
            val hasImageUrl = !item.pictureUrl.isNullOrBlank()
            // The cached image is only looked up when there is no image URL
            val clickable = hasImageUrl ||
                (interaction as ProfileViewProxy).picassoLoader.hasCachedImage(item.pictureKey)

            // Here the same flag decides between loading through PicassoLoader and showing the
            // placeholder.
            if (clickable) {
                PicassoLoader.loadDefault(
                    (interaction as ProfileViewProxy).picassoLoader,
                    this,
                    item.pictureUrl,
                    item.pictureKey,
                    true,
                    R.drawable.ic_profile_placeholder
                )
            } else {
                // No image URL nor file: display the placeholder
                setImageResource(R.drawable.ic_profile_placeholder)
            }

            // The flag is captured for this bind, so a later cache change is only seen after the
            // row is bound again.
            setOnClickListener {
                interaction.onPictureClick(clickable)
            }
        }

        // Set on the row root; taps the picture consumes go to its own listener instead.
        itemView.setOnClickListener { interaction.onEditNameClick() }
    }
}
