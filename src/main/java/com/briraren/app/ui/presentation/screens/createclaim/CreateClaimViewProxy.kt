/*
 * Connects the claim form's widgets to its presenter. The toolbar menu, the photo button and the
 * submit button each get a listener object built from this proxy and an integer. The claim text
 * and the parking amount fields both call the presenter's submitClaim(false) after every edit. The
 * amount is first parsed and stored on the presenter's viewModel. The listeners cast the presenter
 * to CreateClaimPresenter, so it must be that concrete type.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import android.text.Editable
import android.text.TextWatcher
import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.databinding.FragmentCreateClaimBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named
import viewlisteners.CreateClaimClickListener
import viewlisteners.EditorActionListener

class CreateClaimViewProxy(
    val binding: FragmentCreateClaimBinding
): BaseViewProxy<CreateClaimDef.IPresenter>(binding), CreateClaimDef.IView {
    /**
     * Resolved on first access from the Koin scope with id "environmentScope", which
     * getOrCreateScope creates if it does not exist yet.
     */
    val picassoLoader by lazy {
        this.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 3))
        binding.takeClaimPhoto.setOnClickListener(CreateClaimClickListener(this, 0))
        binding.createClaim.setOnClickListener(CreateClaimClickListener(this, 1))
        binding.claimText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val presenter = presenter as CreateClaimPresenter
                presenter.submitClaim(false)
            }
        })

        binding.parkingAmount.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // " 12,5 " is trimmed, its comma becomes a dot, and it parses to 12.5f; empty or
                // non-numeric text gives null, which clears the stored amount.
                val parkingAmount = s?.toString()?.trim()?.replace(",", ".")?.toFloatOrNull()
                val presenter = presenter as CreateClaimPresenter
                presenter.viewModel.parkingAmount = parkingAmount
                presenter.submitClaim(false)
            }
        })

        binding.parkingAmount.setOnEditorActionListener(EditorActionListener(this, 0))
    }
}
