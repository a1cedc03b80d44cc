/*
 * Binds the accident screen: toolbar back and call actions, and the step button that asks
 * AccidentPresenter for the next step. The presenter calls showStep to render one step. showStep
 * fills in the progress text, progress bar and title, then swaps the matching sub-screen fragment
 * into fragment_container through the child fragment manager. It hands that fragment this proxy as
 * its process view.
 */
package com.briraren.app.ui.presentation.screens.accident

import com.briraren.app.ui.presentation.presenter.callPhoneNumber
import com.briraren.app.ui.presentation.presenter.BasePresenter
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.databinding.FragmentAccidentBinding
import com.briraren.app.ui.presentation.screens.accident.subscreens.badge.BadgeFragment
import com.briraren.app.ui.presentation.screens.accident.subscreens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.accident.subscreens.damages.DamagesFragment
import com.briraren.app.ui.presentation.screens.accident.subscreens.pictures.PicturesFragment
import com.briraren.app.ui.presentation.screens.accident.subscreens.report.ReportFragment
import com.briraren.app.ui.presentation.screens.accident.subscreens.whathappened.WhatHappenedFragment
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class AccidentViewProxy(
    viewBinding: FragmentAccidentBinding,
    childFragmentManager: FragmentManager
) : BaseViewProxy<AccidentDef.IPresenter>(viewBinding),
    AccidentDef.IView,
    AccidentDef.ProcessViewProxy {

    private val binding = viewBinding
    private val fragmentManager = childFragmentManager

    init {
        binding.matToolbar.setNavigationOnClickListener { (presenter as BasePresenter<*, *>).activity.onBackPressed() }

        binding.matToolbar.setOnMenuItemClickListener {

            when (it.itemId) {
                // The call action dials the number stored in the accident_toolbar_call string.
                R.id.action_callus -> (presenter as BasePresenter<*, *>).callPhoneNumber(context.getString(R.string.accident_toolbar_call))
            }
            // Every menu click is reported as handled, including items other than the call action.
            return@setOnMenuItemClickListener true
        }
        // Safe cast: if the presenter is not an AccidentPresenter, the click does nothing.
        binding.stepButton.setOnClickListener { (presenter as? AccidentPresenter)?.goToNextStep() }
    }

    /**
     * Reachable by sub-screens, which receive this proxy through setProcessView, to turn the step
     * button on or off.
     */
    fun setStepButtonEnabled(isEnabled: Boolean) {
        binding.stepButton.isEnabled = isEnabled
    }

    fun showStep(currentStep: AccidentManager.Step, startAt: Int, stepCount: Int) {
        binding.appbar.setExpanded(true, true)
        binding.progressTextview.text = context.getString(R.string.accident_title_step,
                                                           "$startAt/$stepCount")
        // Integer percentage: step 3 of 7 gives 300 / 7 = 42. stepCount must be above zero, since
        // integer division by zero throws.
        val progress = (startAt * 100 / stepCount)

        // The animated setProgress(Int, Boolean) overload exists only from API 24 (N). Older
        // devices set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(progress, true)
        }
        else {
            binding.progress.progress = progress
        }
        // Only the six steps with a sub-screen have a title. Any other step, such as SEND or END,
        // throws an Error here before a fragment is created.
        binding.title.text = context.getString(
                when (currentStep) {
                    AccidentManager.Step.BADGE         -> R.string.accident_cta_transfert_badge
                    AccidentManager.Step.WHAT_HAPPENED -> R.string.accident_type_comment
                    AccidentManager.Step.CAR_PICTURES      -> R.string.accident_cta_send_pictures
                    AccidentManager.Step.CAR_DAMAGES       -> R.string.accident_type_select_type
                    AccidentManager.Step.ACCIDENT_REPORT        -> R.string.accident_take_picture_report_title
                    AccidentManager.Step.CONTACT_ASSISTANCE   -> R.string.accident_assistance_title
                    else                               -> throw Error("Invalid step: $currentStep")
                })
        val subfragment = when (currentStep) {
            AccidentManager.Step.BADGE         -> BadgeFragment()
            AccidentManager.Step.WHAT_HAPPENED -> WhatHappenedFragment()
            AccidentManager.Step.CAR_PICTURES      -> PicturesFragment()
            AccidentManager.Step.CAR_DAMAGES       -> DamagesFragment()
            AccidentManager.Step.ACCIDENT_REPORT        -> ReportFragment()
            AccidentManager.Step.CONTACT_ASSISTANCE   -> ContactFragment()
            else                               -> throw Error("Invalid step: $currentStep")
        }
        subfragment.setProcessView(this)
        with(fragmentManager.beginTransaction()) {
            // replace removes whatever sub-screen was in the container, so one step fragment shows
            // at a time. commit schedules the transaction rather than running it immediately.
            replace(R.id.fragment_container, subfragment)
            commit()
        }
    }
}
