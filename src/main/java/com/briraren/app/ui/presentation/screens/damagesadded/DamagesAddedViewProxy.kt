/*
 * Binds the confirmation layout, sets up the confirm button and its styled text, and passes back,
 * close and confirm actions to DamagesAddedPresenter, which calls back into this class for the
 * image loader and for navigation.
 */
package com.briraren.app.ui.presentation.screens.damagesadded

import android.view.MenuItem
import com.briraren.app.databinding.FragmentDamagesAddedBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class DamagesAddedViewProxy(
    val binding: FragmentDamagesAddedBinding
) : BaseViewProxy<DamagesAddedDef.IPresenter>(binding) {

    /**
     * Resolved from the environment scope the first time value is read.
     */
    val picassoLoader = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        binding.confirmButton.setOnClickListener { onConfirmClicked() }
        // Builds the emphasized label for the confirm button and applies it once.
        VirtuoEmphasizeText.create(binding.confirmButton.context).apply {
            setText(R.string.damage_add_cta)
            emphasisAppearance = R.style.TextAppearance_Phoenix_RoundedButton_Italic
        }.also {
            it.applyToButton(button = binding.confirmButton)
        }
    }

    /**
     * The cast runs on every access and throws if the attached presenter has another type.
     */
    private val presenterImpl: DamagesAddedPresenter get() = presenter as DamagesAddedPresenter

    fun onBackPressed() {
        presenterImpl.activity.onBackPressed()
    }

    /**
     * The close action: a damage already reported is simply closed, a damage being added is
     * dropped and the damages list is shown again.
     */
    fun onMenuItemClick(item: MenuItem, hasImage: Boolean): Boolean {
        // Other menu items return false, so they are not consumed here.
        if (item.itemId != R.id.action_close) return false
        if (hasImage) {
            onBackPressed()
        } else {
            presenterImpl.backToDamagesList()
        }
        return true
    }

    fun onConfirmClicked() {
        presenterImpl.onConfirmClicked()
    }
}
