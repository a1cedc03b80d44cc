package com.briraren.app.ui.presentation.screens.melrovo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.briraren.app.databinding.DialogMelroVoBinding

/** Asks whether the USB step worked: yes leaves the USB help, no stays on it. */
class MelroVoFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogMelroVoBinding.inflate(inflater, container, false)
        binding.yesButton.setOnClickListener {
            dismiss()
            activity?.onBackPressed()
        }
        binding.noButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
