/*
 * Exposes the damages layout binding and an inflater for building choice buttons.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.damages

import android.view.LayoutInflater

import com.briraren.app.databinding.FragmentAccidentDamagesBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class DamagesViewProxy(val binding: FragmentAccidentDamagesBinding) : BaseViewProxy<DamagesDef.IPresenter>(binding) {
    /**
     * Taken from the container's context, so inflated buttons share that context.
     */
    val inflater = LayoutInflater.from(binding.damagesContainer.context)
}
