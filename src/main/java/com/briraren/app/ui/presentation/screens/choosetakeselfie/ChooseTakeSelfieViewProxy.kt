/*
 * Wires the selfie-choice layout once, in init, on the binding passed to the constructor. Toolbar
 * menu taps, toolbar navigation taps and take-selfie button taps each go to a listener bound to
 * this proxy. The button label and the explanation text are styled by VirtuoEmphasizeText from
 * string resources.
 */
package com.briraren.app.ui.presentation.screens.choosetakeselfie

import app.addcreditcard.ScreenActionListener
import app.ui.choosetakeselfie.ChooseTakeSelfieClickListener
import com.briraren.app.databinding.FragmentChooseTakeSelfieBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * Inherits from [BaseViewProxy]
 * creates ChooseTakeSelfie view proxy
 * @constructor Create empty ChooseTakeSelfieViewProxy
 * @property binding
 */
class ChooseTakeSelfieViewProxy(
    viewBinding: FragmentChooseTakeSelfieBinding
) : BaseViewProxy<ChooseTakeSelfieDef.IPresenter>(viewBinding) {

    /**
     * Exposed so the presenter can set the toolbar navigation icon directly.
     */
    val binding: FragmentChooseTakeSelfieBinding = viewBinding

    /**
     * @suppress
     */
    init {

        binding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 24))

        // Navigation taps and button taps use the same listener class, with different second
        // arguments.
        binding.matToolbar.setNavigationOnClickListener(ChooseTakeSelfieClickListener(this, 0))

        VirtuoEmphasizeText
            .create(binding.takeSelfieButton.context)
            .apply {
                setSentence(R.string.take_selfie_cta)
                // The button label is italic, while the explanation text below it is not.
                setItalic(true)
            }.applyTo(binding.takeSelfieButton)

        binding.takeSelfieButton.setOnClickListener(ChooseTakeSelfieClickListener(this, 1))

        VirtuoEmphasizeText
            .create(binding.explanationContent.context)
            .apply {
                setSentence(R.string.take_selfie_content)
                setItalic(false)
            }.applyTo(binding.explanationContent)
    }
}
