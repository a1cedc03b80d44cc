/*
 * Routes a toolbar menu click to the close behaviour of one screen, chosen by the integer
 * screenIndex given at construction together with that screen's view proxy. onMenuItemClick
 * switches on screenIndex, casts the stored proxy to the matching proxy type and then reaches its
 * presenter, so the caller must pair each index with the right proxy type or the cast throws
 * ClassCastException. Most screens close by calling onBackPressed on the presenter's activity,
 * which leaves the result to the activity's own back handling. The login, booking container, price
 * details, place autocomplete and receipt screens each run their own steps instead.
 */
package app.ui.callbacks

import com.briraren.app.ui.presentation.presenter.BasePresenter

import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.bookinggiveup.BookingGiveUpFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesDef
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesViewProxy
import com.briraren.app.ui.presentation.screens.invoices.InvoicesDef
import com.briraren.app.ui.presentation.screens.invoices.InvoicesViewProxy
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueDef
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueViewProxy
import com.briraren.app.ui.presentation.screens.keycontact.KeyContactDef
import com.briraren.app.ui.presentation.screens.keycontact.KeyContactViewProxy
import com.briraren.app.ui.presentation.screens.branevex.BraneVexDef
import com.briraren.app.ui.presentation.screens.branevex.BraneVexViewProxy
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingDef
import com.briraren.app.ui.presentation.screens.keymodifybooking.KeyModifyBookingViewProxy
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsDef
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsViewProxy
import com.briraren.app.ui.presentation.screens.localisationactivation.LocalisationActivationDef
import com.briraren.app.ui.presentation.screens.localisationactivation.LocalisationActivationViewProxy
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationDef
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationViewProxy
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Def
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12ViewProxy
import com.briraren.app.ui.presentation.screens.login.LoginPresenter
import com.briraren.app.ui.presentation.screens.login.LoginViewProxy
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerDataProvider
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerViewProxy
import com.briraren.app.ui.presentation.screens.options.OptionsDef
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.options.OptionsViewProxy
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikDef
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikViewProxy
import com.briraren.app.ui.presentation.screens.password499.Password499Def
import com.briraren.app.ui.presentation.screens.password499.Password499ViewProxy
import com.briraren.app.ui.presentation.screens.passwordfingerprint.PasswordFingerprintViewProxy
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewDef
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewViewProxy
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsPresenter
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsViewProxy
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteViewProxy
import com.briraren.app.ui.presentation.screens.placespaindetails.PlaceSpainDetailsDef
import com.briraren.app.ui.presentation.screens.placespaindetails.PlaceSpainDetailsViewProxy
import com.briraren.app.ui.presentation.screens.profileedit.EditProfilePresenter
import com.briraren.app.ui.presentation.screens.profileedit.EditProfileViewProxy
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePicturePresenter
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePictureViewProxy
import com.briraren.app.ui.presentation.screens.proprofile.ProProfilePresenter
import com.briraren.app.ui.presentation.screens.proprofile.ProProfileViewProxy
import com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification.ProProfileManualAddressModificationDef
import com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification.ProProfileManualAddressModificationViewProxy
import com.briraren.app.ui.presentation.screens.ratingissuedetails.RatingIssueDetailsDef
import com.briraren.app.ui.presentation.screens.ratingissuedetails.RatingIssueDetailsViewProxy
import com.briraren.app.ui.presentation.screens.ratingissuetopics.RatingIssueTopicsDef
import com.briraren.app.ui.presentation.screens.ratingissuetopics.RatingIssueTopicsViewProxy
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailPresenter
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailViewProxy
import com.briraren.app.ui.presentation.screens.rentalterms.RentalTermsDef
import com.briraren.app.ui.presentation.screens.rentalterms.RentalTermsViewProxy
import com.briraren.app.ui.presentation.screens.reopencar.ReopenDef
import com.briraren.app.ui.presentation.screens.reopencar.ReopenViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import com.willy.ratingbar.BaseRatingBar
import app.ui.dispatch.RunnableDispatcher

// Handles the toolbar close action of the screen selected by screenIndex.
class CloseMenuItemListener(val viewProxy: BaseViewProxy<*>, val screenIndex: Int) : Toolbar.OnMenuItemClickListener,
    BaseRatingBar.OnRatingChangeListener {
    /**
     * Returns true only when the clicked item is R.id.action_close, which tells the Toolbar the
     * click was consumed; every other item id returns false in every branch, so the Toolbar's
     * other click handling still applies. The work done for a close depends solely on screenIndex,
     * never on the item beyond its id check.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // screenIndex is read on every click rather than once at construction, but since it is a
        // val the chosen branch never changes for one listener instance. Any index with no branch
        // of its own falls through to the final else branch and is treated as the reopen screen.
        return when (screenIndex) {
            0 -> {
                // Precondition: for index 0 the proxy must really be an InsurancesViewProxy,
                // otherwise this cast throws before the item id is even looked at, so the
                // exception happens for any menu item, not just close.
                val view = (viewProxy as InsurancesViewProxy)
                when (item.itemId) {
                    // The presenter is cast to BasePresenter only to reach its activity;
                    // onBackPressed then lets the activity decide what closing means, for example
                    // popping the top fragment.
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            1 -> {
                // Same pattern as index 0: cast, then route close through the activity's back
                // press, for the invoices proxy.
                val view = (viewProxy as InvoicesViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            2 -> {
                // Each of these simple branches differs only in the proxy type it casts to; the
                // presenter access and back press are identical.
                val view = (viewProxy as KeyConnectionIssueViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            3 -> {
                val view = (viewProxy as KeyContactViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            4 -> {
                val view = (viewProxy as BraneVexViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            5 -> {
                val view = (viewProxy as KeyModifyBookingViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            6 -> {
                val view = (viewProxy as ListCreditCardsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            7 -> {
                val view = (viewProxy as LocalisationActivationViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            8 -> {
                val view = (viewProxy as LocalisationAuthorizationViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            9 -> {
                val view = (viewProxy as LocalisationAuthorizationAndroid12ViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            10 -> {
                // Login does not call onBackPressed here; it hides the keyboard and defers the
                // presenter work instead.
                val view = (viewProxy as LoginViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        val presenter = view.presenter as LoginPresenter
                        // The keyboard is hidden first and synchronously, so it is already
                        // dismissing before the delayed runnable starts.
                        AndroidUtil.hideKeyboard(presenter.activity)
                        // The no-argument Handler binds to the looper of the calling thread, which
                        // for a toolbar click is the main thread, so the RunnableDispatcher runs
                        // there no sooner than 200 milliseconds later. The integer passed with the
                        // presenter selects what the dispatcher does; true is returned at once,
                        // before that work has run.
                        Handler().postDelayed(RunnableDispatcher(presenter, 4), 200L)
                        true
                    }
                    else -> false
                }
            }
            11 -> {
                val view = (viewProxy as MakeBookingContainerViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        val presenter = view.presenter as MakeBookingContainerPresenter
                        // voucherMode selects between two ways of leaving the booking flow:
                        // modifying an existing booking versus a new reservation.
                        val isBookingModification = presenter.voucherMode
                        val dataProvider = presenter.dataProvider
                        val fragmentManager = presenter.childFragmentManager
                        if (isBookingModification) {
                            // Passing a null name with POP_BACK_STACK_INCLUSIVE removes every
                            // entry on the child back stack, and the Immediate variant does it
                            // synchronously, so the container is empty before the managers are
                            // reset below. The boolean result is ignored, so an already empty
                            // stack is not an error.
                            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            // The cast requires the presenter's dataProvider to be a
                            // MakeBookingContainerDataProvider; any other type throws here, after
                            // the back stack has already been popped.
                            val provider = dataProvider as MakeBookingContainerDataProvider
                            // Resets the voucher state, clears the search result and drops the
                            // pending booking request, so no data from the abandoned modification
                            // remains before the bottom bar switches to the bookings tab.
                            provider.voucherManager.reset(false)
                            provider.searchManager.clearResult()
                            provider.pendingBookingManager.setBookingRequest(null)
                            presenter.selectCategory(BottomBarable.Category.BOOKINGS)
                        } else {
                            // Looks up whichever fragment currently occupies the container view;
                            // null if none, in which case neither type check matches and the plain
                            // reset path below runs.
                            val fragment = fragmentManager.findFragmentById((presenter.view as MakeBookingContainerViewProxy).containerId)
                            // Only the options and insurances steps trigger the confirmation
                            // dialog; on any other fragment the flow is torn down without asking.
                            if (fragment is OptionsFragment || fragment is InsurancesFragment) {
                                // On the options or insurances step, show the give-up dialog instead of leaving directly.
                                val giveUpFragment = BookingGiveUpFragment()
                                // The dialog receives its mode as GIVE_UP_IN_PROGRESS and the
                                // booking id key with a null value; both keys must match what
                                // BookingGiveUpFragment reads.
                                giveUpFragment.arguments = bundleOf(
                                    "param_mode" to BookingGiveUpFragment.Mode.GIVE_UP_IN_PROGRESS,
                                    "param_booking_id" to null
                                )
                                // Nothing is popped or cleared on this path; the flow stays intact
                                // until the dialog itself acts.
                                presenter.displayFragment(giveUpFragment, true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
                            } else {
                                // Unlike the modification path, the search result and pending
                                // request are cleared before the pop, and the voucher manager is
                                // left untouched.
                                val provider = dataProvider as MakeBookingContainerDataProvider
                                provider.searchManager.clearResult()
                                provider.pendingBookingManager.setBookingRequest(null)
                                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                                // After the stack is emptied, the make-reservation tab is
                                // selected, so the user returns to the start of booking rather
                                // than to the bookings list.
                                presenter.selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                            }
                        }
                        // Returned for all three sub-paths, including the dialog case where the
                        // screen has not actually closed yet.
                        true
                    }
                    else -> false
                }
            }
            12 -> {
                val view = (viewProxy as OptionsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            13 -> {
                val view = (viewProxy as FennoVikViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            14 -> {
                val view = (viewProxy as Password499ViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            15 -> {
                val view = (viewProxy as PasswordFingerprintViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            16 -> {
                val view = (viewProxy as PdfViewViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            17 -> {
                val view = (viewProxy as PendingSearchPriceDetailsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as PendingSearchPriceDetailsPresenter).bottomSheet.dismiss()
                        true
                    }
                    else -> false
                }
            }
            18 -> {
                val view = (viewProxy as PlaceAutocompleteViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        // Close here calls activateSearch on the presenter, which is reached
                        // without a cast because the proxy's presenter is already typed; the
                        // screen is not left through a back press.
                        view.presenter.activateSearch()
                        true
                    }
                    else -> false
                }
            }
            19 -> {
                val view = (viewProxy as PlaceSpainDetailsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            20 -> {
                val view = (viewProxy as EditProfileViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as EditProfilePresenter).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            21 -> {
                val view = (viewProxy as ProfilePictureViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as ProfilePicturePresenter).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            22 -> {
                val view = (viewProxy as ProProfileViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as ProProfilePresenter).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            23 -> {
                // Back to the generic BasePresenter cast for the manual address screen.
                val view = (viewProxy as ProProfileManualAddressModificationViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            25 -> {
                // Rating issue details and topics share the generic back press behaviour.
                val view = (viewProxy as RatingIssueDetailsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            26 -> {
                val view = (viewProxy as RatingIssueTopicsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            27 -> {
                val view = (viewProxy as ReceiptDetailViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        val presenter = view.presenter as ReceiptDetailPresenter
                        // isNative is set to false before onBackPressed runs, so anything that
                        // reads the flag during the back handling already sees false.
                        presenter.isNative = false
                        presenter.activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            28 -> {
                val view = (viewProxy as RentalTermsViewProxy)
                when (item.itemId) {
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // The catch-all branch: whatever proxy arrives with an unmatched index must be a
                // ReopenViewProxy, or this cast throws.
                val view = (viewProxy as ReopenViewProxy)
                when (item.itemId) {
                    // Only this branch uses a safe call on activity: when it is null the back
                    // press is skipped, yet true is still returned, so the click counts as
                    // consumed without closing anything.
                    R.id.action_close -> {
                        (view.presenter as BasePresenter<*, *>).activity?.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
    }
}
