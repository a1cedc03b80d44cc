/*
 * Handles a click on one country row. It stores the upper-cased code on the identity manager's
 * current document verification step, posts a SelectIdCountryEvent on the presenter's bus so
 * listeners can react, then hides the keyboard and closes the screen after a delay.
 */
package app.ui.countryselect

import android.os.Handler
import android.view.View
import com.briraren.app.core.bus.event.SelectIdCountryEvent
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryDataProvider
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryPresenter
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryViewProxy
import java.util.Locale

internal class CountrySelectClickListener(private val viewProxy: SelectIdCountryViewProxy, private val countryCode: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter: SelectIdCountryPresenter = viewProxy.presenter as SelectIdCountryPresenter

        // set current country on the document verification step
        val validatedCountryCode = countryCode.uppercase(Locale.US)
        // Logs the code as received, before upper-casing.
        CrashlyticsUtil.logDevOnlyAndLocal("Selected country=$countryCode")
        val identityManager = (presenter.dataProvider as SelectIdCountryDataProvider).identityManager
        // Only the license and identity type-and-country steps take the code. For any other step
        // nothing is stored, but the event is still posted and the screen still closes.
        when (val step = identityManager.currentDocumentVerificationStep()) {
            is IdentityManager.DocumentVerificationStep.TypeAndCountryLicense -> {
                step.countryCode = validatedCountryCode
            }
            is IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity -> {
                step.countryCode = validatedCountryCode
            }
            else -> {}
        }

        // broadcast through BUS
        presenter.rxBus.subject.onNext(SelectIdCountryEvent())

        // handle close
        presenter.activity?.let {
            // With no activity attached, the keyboard stays and the screen does not close.
            // Handler() binds to the looper of the clicking thread, which is the main thread.
            AndroidUtil.hideKeyboard(it)
            // The screen closes 200 ms after the keyboard is hidden, not at once, as its close button does.
            Handler().postDelayed({ it.onBackPressed() }, 200)
        }
    }
}
