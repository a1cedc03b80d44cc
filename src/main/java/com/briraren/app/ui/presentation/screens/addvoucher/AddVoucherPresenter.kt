/*
 * Drives voucher entry. searchVoucher clears the field error, hides the keyboard and resets the
 * provider's voucher state, then launches the provider's search on the main dispatcher. It passes
 * the user's email only when that email is not blank. Events from the shared RxBus feed
 * handleFlowState, which maps each VoucherFlowState to one reaction: a follow-up screen, an inline
 * error, a voucher burn, or a non-fatal log for states foreign to this screen. Construction
 * prefills a stored code and resumes a search pending sign-in; onDestroy disposes the bus
 * subscription.
 */
package com.briraren.app.ui.presentation.screens.addvoucher

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.TermAndConditionValidatedEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.isCurrent
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.prepareBookingDetail
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.refusedaccountvoucher.RefusedAccountVoucherFragment
import com.briraren.app.ui.presentation.screens.termsandconditions.TermsAndConditionsFragment
import com.briraren.app.ui.presentation.screens.voucherconfirmation.VoucherConfirmationFragment
import com.briraren.app.ui.presentation.screens.wrongemailvoucher.WrongEmailVoucherFragment
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.ComposeUtils
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Voucher enter code")
class AddVoucherPresenter(dataProvider: AddVoucherDataProvider,
                          view: AddVoucherViewProxy,
                          override val coroutineScope: LifecycleCoroutineScope)

    : BasePresenter<AddVoucherDef.IDataProvider, AddVoucherDef.IView>(dataProvider, view),
    AddVoucherDef.IPresenter {

    /**
     * Holds the bus subscription made in init; it is released only by dispose in onDestroy.
     */
    val disposables = CompositeDisposable()

    init {
        val rxBus: RxBus by inject()

        // A code kept by the voucher manager is restored into the field; it is searched right away
        // only when the provider awaits sign-in, otherwise the user must press confirm.
        val voucher = dataProvider.voucherManager.voucherCode
        if (voucher != null) {
            view.binding.voucherEditText.setText(voucher)
            if (dataProvider.awaitingSignin) {
                searchVoucher(voucher)
            }
        }

        // Bus flow states are acted on only while awaitingSignin is set; validated terms, on this
        // screen, go on with the Burn they wrapped; every other event type is ignored. The
        // subscription is disposed in onDestroy.
        disposables.add(
            rxBus.subject.subscribe {
                it?.apply {
                    when (this) {
                        is VoucherManager.VoucherFlowState -> {
                            if (dataProvider.awaitingSignin) {
                                handleFlowState(this)
                            }
                        }
                        is TermAndConditionValidatedEvent    -> if (isCurrent()) handleFlowState(VoucherManager.VoucherFlowState.Burn)
                        else                                 -> Unit
                    }
                }
            })
    }

    /**
     * Sets the provider's voucher state to true before answering; the answer is true only if this
     * instance is a SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        (dataProvider as AddVoucherDataProvider).updateVoucherState(true)

        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /**
     * Disposing here stops bus events from reaching handleFlowState once the screen is gone.
     */
    override fun onDestroy() {
        AndroidUtil.hideKeyboard(activity)
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Branches that open a screen return it so the single addFragment call at the end shows it;
     * the others navigate or display by other means and return null. Every branch except Burn
     * hides navigation.
     */
    fun handleFlowState(nextStep: VoucherManager.VoucherFlowState) {
        val fragment: BlurredFragment? = when (nextStep) {
            is VoucherManager.VoucherFlowState.ConfirmedBooking -> {
                setNavigationVisible(false)
                prepareBookingDetail()
                BookingDetailNavigation.showConfirmedBookingModal(activity, nextStep.booking)
                null
            }
            VoucherManager.VoucherFlowState.VoucherConfirmation -> {
                setNavigationVisible(false)
                (view as AddVoucherViewProxy).binding.voucherEditText.error = null

                val user = (dataProvider as AddVoucherDataProvider).userManager.user
                // Must be exactly true; a null user or a null flag leads to the normal
                // confirmation screen.
                if (user?.hasRejectedValidation == true) {
                    RefusedAccountVoucherFragment()
                }
                else {
                    VoucherConfirmationFragment()
                }
            }

            is VoucherManager.VoucherFlowState.TermsAndConditions -> {
                setNavigationVisible(false)
                val provider = dataProvider as AddVoucherDataProvider
                val context = (provider.presenter as BasePresenter<*, *>).context
                val conf = provider.configurationLoader
                val user = provider.userManager.user
                // The update title is chosen when no user is loaded or the user's version differs
                // from the cached rental terms version, a missing cache entry counting as null;
                // e.g. user version 3 against cached 4 gives the update title.
                val termsTitle = if (user == null || user.rentalTermVersion != conf.termsCacheMap["rental"]?.version) {
                    context?.getString(R.string.terms_update_title)
                }
                else {
                    context?.getString(R.string.terms_title)
                }
                // A missing context yields a null title, passed on as an empty string.
                TermsAndConditionsFragment.newInstance(termsTitle.orEmpty(), true, true)
            }

            is VoucherManager.VoucherFlowState.Error -> {
                val error = nextStep.throwable
                setNavigationVisible(false)
                // Only APIExceptions with a recognised voucher code are handled on this screen;
                // other API errors go to handleError, and a null throwable is replaced by a
                // generic exception.
                if (error is APIException) {
                    if (error.errorCode != null) {
                        when (error.errorCode) {
                            // Shown directly through showFragment rather than the shared
                            // addFragment at the end.
                            APIException.VOUCHER_WRONG_USER_EMAIL -> {
                                showFragment(WrongEmailVoucherFragment(), false, false)
                                null
                            }
                            // These three codes keep the user on this screen with the server
                            // message under the field, or an empty error if there is none.
                            APIException.VOUCHER_NOT_FOUND,
                            APIException.VOUCHER_INVALID_STATUS,
                            APIException.VOUCHER_OUT_OF_DATE      -> {
                                (view as AddVoucherViewProxy).binding.voucherEditText.error = error.message ?: ""
                                null
                            }
                            else                          -> {
                                handleError(error)
                                null
                            }
                        }
                    }
                    else {
                        handleError(error)
                        null
                    }
                }
                else {
                    handleError(error ?: Exception("Voucher flow error"))
                    null
                }
            }

            // Also reached when validated terms arrive on the bus while this screen is current;
            // navigation is shown while the provider burns the voucher.
            VoucherManager.VoucherFlowState.Burn -> {
                setNavigationVisible(true)
                (dataProvider as AddVoucherDataProvider).burnVoucher()
                null
            }

            // States from other steps of the voucher flow are not expected here; they are recorded
            // as non-fatal and otherwise ignored.
            VoucherManager.VoucherFlowState.MissingBusinessCard,
            VoucherManager.VoucherFlowState.Options,
            VoucherManager.VoucherFlowState.PaymentSelection,
            VoucherManager.VoucherFlowState.ProfileSelection,
            is VoucherManager.VoucherFlowState.Airport,
            VoucherManager.VoucherFlowState.BusinessProfileCreation,
            VoucherManager.VoucherFlowState.AddVoucher            -> {
                setNavigationVisible(false)
                ComposeUtils.recordNonFatal("Impossible state $nextStep")
                null
            }
        }

        if (fragment != null) {
            addFragment(fragment, false)
        }
    }

    fun searchVoucher(voucherCode: String) {
        (view as AddVoucherViewProxy).binding.voucherEditText.error = null
        AndroidUtil.hideKeyboard(activity)
        setNavigationVisible(true)
        val provider = dataProvider as AddVoucherDataProvider
        // Reset to false before each search; isSyveFenVerifyPictures sets it back to true.
        provider.updateVoucherState(false)

        // A missing or blank email becomes null, matching the search's optional second argument.
        val email = provider.userManager.user?.email.takeUnless {
            it.isNullOrBlank()
        }
        (provider.presenter as AddVoucherPresenter).coroutineScope.launch(Dispatchers.Main) {
            // Runs in the lifecycle scope of the provider's presenter, which the cast requires to
            // be an AddVoucherPresenter, so a search is cancelled with the fragment.
            provider.searchVoucher(voucherCode, email)
        }
    }
}
