/*
 * Routes callbacks from RxJava, OkHttp, AndroidX toolbars and swipe-to-refresh, Leanplum actions
 * and an OTA key SDK through a single class built from an untyped target and an integer kind. Each
 * interface method first casts target to the type it needs. accept, subscribe and onMenuItemClick
 * also branch on kind, while create, onActionExecuted, onKeySwitched and onRefresh ignore it. The
 * creator must therefore pair each kind with a target of the matching type, or the cast throws
 * ClassCastException only when the callback fires. Beyond these two immutable fields the class
 * keeps no state, so one instance can be reused for every event from its source.
 */
package app.callback

import com.briraren.app.ui.presentation.presenter.BasePresenter

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.briraren.app.core.bus.event.SelectCarFromConfirmChoiceEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.ota.OtaEnableEngineCallback
import com.briraren.app.core.manager.car.ota.OtaGetKeysCallback
import com.briraren.app.core.manager.car.ota.OtaLockDoorCallback
import com.briraren.app.core.manager.car.ota.OtaCarConnector
import com.briraren.app.core.manager.car.ota.OtaConnectionCallback
import com.briraren.app.core.manager.car.ota.OtaVehicleDataCallback
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem
import com.briraren.app.ui.presentation.screens.carresults.CarResultsPresenter
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailViewProxy
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationPresenter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationViewProxy
import com.briraren.app.ui.presentation.screens.searchnewaddress.SearchNewAddressPresenter
import com.briraren.app.ui.presentation.screens.searchnewaddress.SearchNewAddressViewProxy
import com.briraren.app.ui.presentation.screens.selectparking.RefreshParksCallback
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingDataProvider
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingViewProxy
import com.briraren.app.ui.presentation.screens.selectpayment.SelectPaymentViewProxy
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampDataProvider
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampPresenter
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampViewProxy
import com.briraren.app.ui.presentation.screens.signinmodal.SigninModalPresenter
import com.briraren.app.ui.presentation.screens.signinmodal.SigninModalViewProxy
import com.briraren.app.ui.presentation.screens.smarthelpcenter.answer.TalviZaCenterAnswerPresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.answer.TalviZaCenterAnswerViewProxy
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchPresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchViewProxy
import com.briraren.app.ui.presentation.screens.termsandconditions.TermsAndConditionsViewProxy
import com.briraren.app.ui.presentation.screens.threedsecure.ThreeDSecurePresenter
import com.briraren.app.ui.presentation.screens.threedsecure.ThreeDSecureViewProxy
import com.briraren.app.ui.presentation.screens.belvotor.BelvoTorViewProxy
import com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate.SolmeZaACCMActivateViewProxy
import com.briraren.app.ui.presentation.screens.transferbadgedcaractivate.SolmeZaDCARActivateViewProxy
import com.briraren.app.ui.presentation.screens.transferbadgeinversactivate.SolmeZaInversActivateViewProxy
import com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights.SolmeZaACCMLightsViewProxy
import com.briraren.app.ui.presentation.screens.transfertbadgedcarlights.SolmeZaDCARLightsViewProxy
import com.briraren.app.ui.presentation.screens.transfertbadgeinverslights.SolmeZaInversLightsViewProxy
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationViewProxy
import com.briraren.app.ui.presentation.screens.travelpreparationdetail.TravelPreparationDetailViewProxy
import com.briraren.app.ui.presentation.screens.unpaidinvoice.UnpaidInvoiceViewProxy
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmViewProxy
import com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos.VirtuoForBusinessAccountInfosPresenter
import com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos.VirtuoForBusinessAccountInfosViewProxy
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationDataProvider
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationPresenter
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationViewProxy
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionViewProxy
import com.briraren.app.ui.presentation.screens.webview.WebviewViewProxy
import com.leanplum.ActionContext
import com.leanplum.actions.internal.ActionDidExecute
import com.leanplum.actions.internal.c
import com.leanplum.internal.ActionManager
import com.callebex.sdk.service.core.callback.SwitchToKeyCallback
import com.callebex.sdk.service.`object`.response.OtaKey
import com.virtuo.customer.R

import app.ota.rx.ServiceReadyCallback

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

import okhttp3.Call
import okhttp3.EventListener

// One listener object shared by several lambda sites; kind selects which body runs
// and target holds the captured value of that site.
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : Consumer<Any>, ObservableOnSubscribe<Any>, SwitchToKeyCallback, Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener, ActionDidExecute, EventListener.Factory {
    // io.reactivex.functions.Consumer.accept
    override fun accept(value: Any) {
        // Kinds 0 and 1 run the same body: target is a one-argument function that receives value
        // unchanged. Every other kind, including negative ones, takes the else branch.
        when (kind) {
            0 -> {
                // At runtime the cast checks only Function1, because the Any type argument is
                // erased, so a function built for a narrower type fails with ClassCastException
                // inside invoke when value does not match.
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any, Unit>).invoke(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any, Unit>).invoke(value)
            }
            else -> {
                // Every kind other than 0 and 1 expects a CarResultsPresenter here, and any other
                // target fails this cast before value is even looked at.
                val p = target as CarResultsPresenter
                // Events arriving while the presenter is not resumed are dropped, and so is any
                // value that is not a SelectCarFromConfirmChoiceEvent; neither case raises an
                // error or signals the source.
                if (p.resumed && value is SelectCarFromConfirmChoiceEvent) {
                    // Only the event's searchResult is forwarded, together with the fixed
                    // arguments false, null and NearestResultsMode.None.
                    p.onResultSelected(value.searchResult, false, null, CarResultAdapterItem.NearestResultsMode.None)
                }
            }
        }
    }

    // io.reactivex.ObservableOnSubscribe.subscribe
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Each kind starts one operation on the connector's service and hands the emitter to a
        // callback object, which does all emitting; subscribe itself never calls onNext,
        // onComplete or onError. When service is null, the safe call skips the request, so from
        // here the stream receives no events at all.
        when (kind) {
            // Kind 0 connects with true as the first argument; the callback receives the emitter,
            // retyped to Boolean, and the connector.
            0 -> {
                (target as OtaCarConnector).otaConnectionHandler.service?.connect(
                    true,
                    OtaConnectionCallback(emitter as ObservableEmitter<Boolean>, (target as OtaCarConnector))
                )
            }
            // Kind 1 registers a listener on the handler itself rather than on service, so it
            // still runs when service is null; the emitter is retyped to carry nullable items.
            1 -> {
                (target as OtaCarConnector).otaConnectionHandler.setOnListenService(ServiceReadyCallback(emitter as ObservableEmitter<Any?>))
            }
            // Kind 2 requests vehicle data; this callback takes the connector first and the
            // emitter second, the reverse of kinds 0, 3 and 5.
            2 -> {
                (target as OtaCarConnector).otaConnectionHandler.service?.getVehicleData(OtaVehicleDataCallback((target as OtaCarConnector), emitter as ObservableEmitter<VehicleData>))
            }
            // Kind 3 locks the doors, again passing true first and handing the callback both the
            // Boolean emitter and the connector.
            3 -> {
                (target as OtaCarConnector).otaConnectionHandler.service?.lockDoors(
                    true,
                    OtaLockDoorCallback(emitter as ObservableEmitter<Boolean>, (target as OtaCarConnector))
                )
            }
            // Kind 4 fetches keys, and its callback receives only the emitter, not the connector;
            // every kind from 5 upward enables the engine.
            4 -> {
                (target as OtaCarConnector).otaConnectionHandler.service?.getKeys(OtaGetKeysCallback(emitter as ObservableEmitter<Boolean>))
            }
            else -> {
                (target as OtaCarConnector).otaConnectionHandler.service?.enableEngine(
                    true,
                    OtaEnableEngineCallback(emitter as ObservableEmitter<Boolean>, (target as OtaCarConnector))
                )
            }
        }
    }

    // okhttp3.EventListener.Factory.create
    override fun create(call: Call): EventListener {
        // Every Call gets the very same EventListener instance held in target, so whatever it
        // records is shared across all calls created through this factory; the call argument is
        // not read.
        return target as EventListener
    }

    // com.leanplum.actions.internal.ActionDidExecute.onActionExecuted
    override fun onActionExecuted(actionContext: ActionContext) {
        // Passes the action context and the target, cast to Leanplum's ActionManager, on to c;
        // kind plays no part.
        c(actionContext, (target as ActionManager))
    }

    // com.callebex.sdk.service.core.callback.SwitchToKeyCallback.onKeySwitched
    override fun onKeySwitched(key: OtaKey) {
        // Emits one Unit and then completes, so a subscriber sees exactly one item per switch; the
        // OtaKey argument and kind are ignored. onNext must come first, because an RxJava emitter
        // drops items sent after onComplete.
        @Suppress("UNCHECKED_CAST")
        (target as ObservableEmitter<Any>).onNext(Unit)
        // Once completed, the emitter ignores further signals, so a second key switch reaching the
        // same instance has no visible effect.
        @Suppress("UNCHECKED_CAST")
        (target as ObservableEmitter<Any>).onComplete()
    }

    // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener.onMenuItemClick
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Each branch returns true only for R.id.action_close and false for any other menu item,
        // leaving that click unhandled; kind selects which screen's close logic runs. Kind 3 has
        // no branch of its own, so like any kind above 25 it lands in the else branch.
        when (kind) {
            // The presenter is cast to the generic BasePresenter only to reach its activity
            // property, and leaving the screen is delegated to that activity's back handling.
            0 -> {
                // SearchFailViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as SearchFailViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            1 -> {
                // SearchLocationViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    // The first close press clears a non-empty query and keeps the screen open;
                    // only empty or blank text leaves the screen. For example, with text of two
                    // spaces isBlank is true, so isNative is set false and back is pressed.
                    val text = (target as SearchLocationViewProxy).binding.searchEditText.text
                    if (!(text == null || text.isBlank())) {
                        (target as SearchLocationViewProxy).binding.searchEditText.setText(null as CharSequence?)
                    } else {
                        ((target as SearchLocationViewProxy).presenter as SearchLocationPresenter).isNative = false
                        ((target as SearchLocationViewProxy).presenter as SearchLocationPresenter).getActivity().onBackPressed()
                    }
                    // True is returned in both sub-cases, because clearing the text also consumes
                    // the click.
                    return true
                } else {
                    return false
                }
            }
            2 -> {
                // SearchNewAddressViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    // Kind 2 follows the same clear-then-leave rule as kind 1, but writes no
                    // isNative flag before going back.
                    val text = (target as SearchNewAddressViewProxy).binding.searchEditText.text
                    if (!(text == null || text.isBlank())) {
                        (target as SearchNewAddressViewProxy).binding.searchEditText.setText(null as CharSequence?)
                    } else {
                        ((target as SearchNewAddressViewProxy).presenter as SearchNewAddressPresenter).getActivity().onBackPressed()
                    }
                    return true
                } else {
                    return false
                }
            }
            // Here presenter is used with its declared type and needs no cast before getActivity.
            4 -> {
                // SelectPaymentViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    (target as SelectPaymentViewProxy).presenter.getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            5 -> {
                // SelectProfileRevampViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    // Close does not press back on this screen: it tracks
                    // booking_stop_select_profile, clears the search manager's result and then
                    // moves the bottom bar to MAKE_RESERVATION.
                    val p = (target as SelectProfileRevampViewProxy).presenter as SelectProfileRevampPresenter
                    // The event is tracked first and the category switch comes last, so navigation
                    // happens only after the stored search result is gone.
                    p.analyticsManager.trackEvent(AnalyticsEvent("booking_stop_select_profile"))
                    (p.dataProvider as SelectProfileRevampDataProvider).getSearchManager().clearResult()
                    p.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                    return true
                } else {
                    return false
                }
            }
            // The sign-in modal resets no presenter state before going back.
            6 -> {
                // SigninModalViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as SigninModalViewProxy).presenter as SigninModalPresenter).getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            // isNative is set false before onBackPressed, so the flag already reads false while
            // back navigation runs; kind 8 does the same for TalviZaCenterSearchPresenter.
            7 -> {
                // TalviZaCenterAnswerViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as TalviZaCenterAnswerViewProxy).presenter as TalviZaCenterAnswerPresenter).isNative = false
                    ((target as TalviZaCenterAnswerViewProxy).presenter as TalviZaCenterAnswerPresenter).getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            8 -> {
                // TalviZaCenterSearchViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as TalviZaCenterSearchViewProxy).presenter as TalviZaCenterSearchPresenter).isNative = false
                    ((target as TalviZaCenterSearchViewProxy).presenter as TalviZaCenterSearchPresenter).getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            9 -> {
                // TermsAndConditionsViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as TermsAndConditionsViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            // confirmed is cleared before going back, so leaving through the toolbar always leaves
            // the presenter unconfirmed.
            10 -> {
                // ThreeDSecureViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as ThreeDSecureViewProxy).presenter as ThreeDSecurePresenter).confirmed = false
                    ((target as ThreeDSecureViewProxy).presenter as ThreeDSecurePresenter).getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            11 -> {
                // BelvoTorViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as BelvoTorViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            // Kinds 11 to 22, 24 and 25 only press back and differ in how they reach the activity:
            // some cast to BasePresenter and read activity, others call getActivity on the typed
            // presenter.
            12 -> {
                // SolmeZaACCMActivateViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    (target as SolmeZaACCMActivateViewProxy).presenter.getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            13 -> {
                // SolmeZaDCARActivateViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    (target as SolmeZaDCARActivateViewProxy).presenter.getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            14 -> {
                // SolmeZaInversActivateViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    (target as SolmeZaInversActivateViewProxy).presenter.getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            15 -> {
                // SolmeZaACCMLightsViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as SolmeZaACCMLightsViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            16 -> {
                // SolmeZaDCARLightsViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    (target as SolmeZaDCARLightsViewProxy).presenter.getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            17 -> {
                // SolmeZaInversLightsViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as SolmeZaInversLightsViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            18 -> {
                // TravelPreparationViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as TravelPreparationViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            19 -> {
                // TravelPreparationDetailViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as TravelPreparationDetailViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            20 -> {
                // UnpaidInvoiceViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as UnpaidInvoiceViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            21 -> {
                // UpdateBookingConfirmViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    (target as UpdateBookingConfirmViewProxy).presenter.getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            22 -> {
                // VirtuoForBusinessAccountInfosViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as VirtuoForBusinessAccountInfosViewProxy).presenter as VirtuoForBusinessAccountInfosPresenter).getActivity().onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            23 -> {
                // VoucherConfirmationViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    // Like kind 5, close stays in place: the voucher manager is reset with false,
                    // then the bottom bar moves to BOOKINGS, and back is never pressed.
                    val p = (target as VoucherConfirmationViewProxy).presenter as VoucherConfirmationPresenter
                    (p.dataProvider as VoucherConfirmationDataProvider).getVoucherManager().reset(false)
                    p.selectBottomCategory(BottomBarable.Category.BOOKINGS)
                    return true
                } else {
                    return false
                }
            }
            24 -> {
                // VoucherProfileSelectionViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as VoucherProfileSelectionViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            25 -> {
                // WebviewViewProxy
                if (menuItem?.itemId == R.id.action_close) {
                    ((target as WebviewViewProxy).presenter as BasePresenter<*, *>).activity.onBackPressed()
                    return true
                } else {
                    return false
                }
            }
            else -> {
                // close action supplied by the caller
                if (menuItem?.itemId == R.id.action_close) {
                    (target as Function0<*>).invoke()
                    // The caller's function runs only for the close item; whatever it returns is
                    // discarded and the click counts as handled.
                    return true
                } else {
                    return false
                }
            }
        }
    }

    // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener.onRefresh
    override fun onRefresh() {
        // SelectParkingViewProxy
        val proxy = target as SelectParkingViewProxy
        // onRefresh ignores kind and always expects a SelectParkingViewProxy; it reaches the data
        // provider through the presenter.
        val dataProvider = (proxy.presenter as SelectParkingPresenter).dataProvider as SelectParkingDataProvider
        // The !! throws NullPointerException when the provider's presenter has no context at
        // refresh time, before any request is built.
        val context = (dataProvider.presenter as BasePresenter<*, *>).context!!
        // The callback gets the provider and context so it can act on the provider once the result
        // arrives.
        val callback = RefreshParksCallback(dataProvider, context)
        // The request comes from withNoNetwork on the InitService that restServiceProvider builds.
        val call = dataProvider.restServiceProvider.getService(InitService::class.java).withNoNetwork()
        // pendingCall is assigned before enqueue, so the provider already holds the call when its
        // result can arrive; each refresh overwrites it with the newest call.
        dataProvider.pendingCall = call
        // The result is delivered to RefreshParksCallback and not returned here, so onRefresh
        // itself finishes right after starting the request.
        call.enqueue(callback)
    }
}
