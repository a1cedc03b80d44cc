/*
 * Bottom sheet fragment for continuing a damage report later, built on the layout named by
 * layoutId. createPresenter binds the given view once and shares that one binding with the view
 * proxy and the two buttons, then hands the provider, proxy and this fragment to the presenter.
 */
package com.briraren.app.ui.presentation.screens.damageslist.continuedamagereportlater

import android.view.View
import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetContinueDamageReportLaterBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class ContinueLaterModalFragment : BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.bottom_sheet_continue_damage_report_later

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ContinueLaterModalDataProvider()
        val bModalViews = BottomSheetContinueDamageReportLaterBinding.bind(view)
        val viewProxy = ContinueLaterModalViewProxy(bModalViews)
        bModalViews.continueLater.setOnClickListener { }
        bModalViews.cancel.setOnClickListener { }
        return ContinueLaterModalPresenter(dataProvider, viewProxy, this)
    }
}
