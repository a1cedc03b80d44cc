/*
 * Links the key information layout to its presenter. The list shows rows through
 * KeyInformationAdapter, and the button calls onCtaClicked.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal

import com.briraren.app.databinding.BottomSheetKeyInformationBinding
import com.briraren.app.ui.presentation.screens.keyinformationmodal.information.KeyInformationAdapter
import com.briraren.presentation.viewproxy.BaseViewProxy

class KeyInformationModalViewProxy(
    viewBinding: BottomSheetKeyInformationBinding
) : BaseViewProxy<KeyInformationModalDef.IPresenter>(
    viewBinding
) {

    /**
     * Internal so the presenter can submit its item list here.
     */
    internal val adapter = KeyInformationAdapter(context = context)

    init {
        viewBinding.keyInformationRecyclerView.adapter = adapter

        viewBinding.cta.setOnClickListener {
            presenter.onCtaClicked()
        }
    }
}
