/*
 * Drives the name step of account creation. On construction it marks the flow as started at the
 * NAME step and prefills the name fields, either from the invitation arguments or from voucher
 * info with the manager's saved names as fallback. onResume copies the typed names back into the
 * manager so a later visit can restore them. This stops once isSyveFenVerifyPictures sets
 * submitted and clears the manager. The presenter reaches the concrete data provider and view
 * proxy by casting.
 */
package com.briraren.app.ui.presentation.screens.createaccountname

import com.virtuo.customer.R
import androidx.appcompat.app.AlertDialog
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Sign Up Identity")
class CreateAccountNamePresenter(
    dataProvider: CreateAccountNameDataProvider,
    view: CreateAccountNameViewProxy,
    val invitationId: String?,
    val email: String?,
    firstName: String?,
    lastName: String?
) : BasePresenter<CreateAccountNameDef.IDataProvider, CreateAccountNameDef.IView>(dataProvider, view),
    CreateAccountNameDef.IPresenter {
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Once true, onResume stops saving field text, so the cleared manager is not filled again.
     */
    private var submitted: Boolean = false

    init {
        dataProvider.createAccountManager.isCreationStarted = true
        dataProvider.createAccountManager.currentStep = CreateAccountManager.Step.NAME
        // A non-empty invitation id takes the invitation path, where argument names stay editable
        // and null names leave their fields untouched.
        if (!invitationId.isNullOrEmpty() == true) {
            analyticsManager.trackEvent(AnalyticsEvent("create_account_from_invitation"))
            if (lastName != null) {
                view.setName(lastName, true)
            }
            if (firstName != null) {
                view.setFirstName(firstName, true)
            }
        } else {
            val voucherDataState = dataProvider.voucherManager.voucherInfo
            // The voucher name wins over the saved one: voucher lastname "Doe" with saved "Smith"
            // shows "Doe", greyed and disabled because hasVoucher is true.
            val lastname = voucherDataState?.lastname ?: dataProvider.createAccountManager.lastname
            if (!lastname.isNullOrBlank()) {
                view.setName(lastname, dataProvider.hasVoucher.not())
            }
            val firstname = voucherDataState?.firstname ?: dataProvider.createAccountManager.firstname
            if (!firstname.isNullOrBlank()) {
                view.setFirstName(firstname, dataProvider.hasVoucher.not())
            }
            dataProvider.createAccountManager.email?.isBlank()
        }
    }

    /** Asks whether to leave the sign-up; confirming backs out of the flow. */
    fun showCloseDialog() {
        // With no attached activity, the method returns and no dialog is shown.
        val activity = activity ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.create_account_close_dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.onBackPressed() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        submitted = true
        (dataProvider as CreateAccountNameDataProvider).createAccountManager.clear()
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun onResume() {
        // Saves the text even when it is empty, which overwrites earlier names with empty strings.
        if (!submitted) {
            (dataProvider as CreateAccountNameDataProvider).createAccountManager.lastname =
                (view as CreateAccountNameViewProxy).binding.nameEdittext.text.toString()
            (dataProvider as CreateAccountNameDataProvider).createAccountManager.firstname =
                (view as CreateAccountNameViewProxy).binding.firstNameEdittext.text.toString()
        }
    }
}
