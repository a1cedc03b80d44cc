/*
 * Builds the pre-check-in selfie screen by passing a new data provider, a view proxy over the
 * bound layout views, and the fragment's lifecycle scope to the presenter.
 */
package com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.CaptureSelfieBeforeCheckInBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class CaptureSelfieBeforeCheckInFragment : BaseFragment() {
	fun getTitleResId(): Int = R.string.rental_selfie_title
	override val layoutId: Int get() = R.layout.capture_selfie_before_check_in

	/**
	 * Binding the given view works only if it was inflated from layoutId, which must match
	 * CaptureSelfieBeforeCheckInBinding.
	 */
	override fun createPresenter(view: View): BasePresenter<*, *> {
		val dataProvider = CaptureSelfieBeforeCheckInDataProvider()
		val binding = CaptureSelfieBeforeCheckInBinding.bind(view)
		val viewProxy = CaptureSelfieBeforeCheckInViewProxy(CaptureSelfieBeforeCheckInViews(binding))

		return CaptureSelfieBeforeCheckInPresenter(dataProvider, viewProxy, lifecycleScope)
	}
}
