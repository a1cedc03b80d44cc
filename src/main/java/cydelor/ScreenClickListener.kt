/*
 * Routes a View click to one screen's action chosen by mode, with target cast to the view proxy
 * that mode expects. Each branch gets that proxy's presenter and acts through its activity. The
 * actions are opening the key screen, posting an edited travel reason and going back, confirming
 * an unpaid invoice, showing a USB dialog, tracking and advancing the voucher flow, or leaving the
 * wrong-email screen. A target of the wrong type fails with a ClassCastException only when the
 * click happens.
 */
package cydelor

import android.app.Activity
import android.text.Editable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ChangedTravelReason
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.presentation.screens.transfertbadgedcarlights.SolmeZaDCARLightsViewProxy
import com.briraren.app.ui.presentation.screens.travelreason.TravelReasonPresenter
import com.briraren.app.ui.presentation.screens.travelreason.TravelReasonViewProxy
import com.briraren.app.ui.presentation.screens.unpaidinvoice.UnpaidInvoiceViewProxy
import com.briraren.app.ui.presentation.screens.melrovo.MelroVoFragment
import com.briraren.app.ui.presentation.screens.usbhelp.USBHelpViewProxy
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationDataProvider
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationViewProxy
import com.briraren.app.ui.presentation.screens.wrongemailvoucher.WrongEmailVoucherPresenter
import com.briraren.app.ui.presentation.screens.wrongemailvoucher.WrongEmailVoucherViewProxy


import unnamed.CommonUtils

class ScreenClickListener(val target: Any?, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.mode) {
            0 -> {
                val presenter = (target as SolmeZaDCARLightsViewProxy).getPresenter()
                // The activity is cast to ContainerActivity, so this branch throws if the screen
                // is hosted in any other activity.
                CommonUtils.navigateToActivity(KeyFragment::class.java, "getName(...)", presenter.getActivity() as ContainerActivity)
            }
            1 -> {
                val proxy = target as TravelReasonViewProxy
                val presenter = proxy.getPresenter() as TravelReasonPresenter
                val text: Editable? = proxy.binding.note.text
                // An empty field gives a null Editable and so a null note, which is still posted
                // in the event.
                val note = text?.toString()
                // RxBus comes from the global Koin container on every click, so Koin must already
                // be started.
                val rxBus = org.koin.core.context.GlobalContext.get().get<RxBus>()
                // The event is published before the screen closes, so subscribers get the new
                // reason before back navigation.
                rxBus.subject.onNext(ChangedTravelReason(note))
                AndroidUtil.hideKeyboard(presenter.getActivity())
                val activity: Activity? = presenter.getActivity()
                // With no activity the event is still sent but nothing navigates back.
                activity?.onBackPressed()
            }
            2 -> (target as UnpaidInvoiceViewProxy).onConfirm()
            3 -> {
                val presenter = (target as USBHelpViewProxy).getPresenter()
                val fragment: DialogFragment = MelroVoFragment()
                val activity = presenter.getActivity() as AppCompatActivity
                // The dialog goes on the activity's support fragment manager under the tag
                // USB_CONFIRM, which needs an AppCompatActivity host.
                fragment.show(activity.supportFragmentManager, "USB_CONFIRM")
            }
            4 -> {
                val presenter = (target as VoucherConfirmationViewProxy).getPresenter()
                val analyticsManager = presenter.lazyAnalyticsManager.value as AnalyticsManager
                // The confirmation is tracked before the voucher manager resolves the step after
                // VoucherConfirmation.
                analyticsManager.trackEvent(AnalyticsEvent("Voucher added confirmation", "voucher_added_confirmation"))
                // The presenter then handles whatever flow state the manager resolves.
                presenter.handleFlowState(
                    (presenter.dataProvider as VoucherConfirmationDataProvider)
                        .getVoucherManager()
                        .resolveNextStep(VoucherManager.VoucherFlowState.VoucherConfirmation)
                )
            }
            // Goes back directly, with no keyboard hiding or bus event as in mode 1.
            5 -> ((target as WrongEmailVoucherViewProxy).getPresenter() as WrongEmailVoucherPresenter).getActivity().onBackPressed()
            // Modes 6 and up were Intercom's own click lambdas (carousel retry, article search) on its
            // private members; the served SDK runs its own and never builds this listener.
            else -> throw UnsupportedOperationException("Intercom-internal click, mode $mode")
        }
    }
}
