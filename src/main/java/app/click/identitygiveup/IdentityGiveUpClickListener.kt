/*
 * Carries out one of two ways of abandoning identity verification, chosen by the integer mode.
 * Both paths clear the voucher code and reset account creation, then reselect the bottom tab. Mode
 * 0 also sends a Leanplum "account_in_progress" event and calls giveUp(true) on the identity
 * manager. Any other mode calls clear() instead. The view's presenter must be an
 * IdentityGiveUpPresenter whose data provider is an IdentityGiveUpDataProvider, or the casts
 * throw.
 */
package app.click.identitygiveup

import android.view.View
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpDataProvider
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpPresenter
import com.briraren.app.ui.presentation.screens.identitygiveup.IdentityGiveUpViewProxy
import com.leanplum.Leanplum

class IdentityGiveUpClickListener(view: IdentityGiveUpViewProxy?, val mCardMode: Int) :
    View.OnClickListener {
    val _View: IdentityGiveUpViewProxy?
    public override fun onClick(paramView: View) {
        when (mCardMode) {
            0 -> {
                run {
                    val presenter: IdentityGiveUpPresenter = _View?.getPresenter() as IdentityGiveUpPresenter
                    presenter.analyticsManager as AnalyticsManager
                    val tag: String = VLog.logClassName
                    // This tracking event is sent only on the mode 0 path.
                    Leanplum.track("account_in_progress")
                    val dataProvider: IdentityGiveUpDataProvider =
                        presenter.dataProvider as IdentityGiveUpDataProvider
                    (dataProvider.voucherManager as VoucherManager).voucherCode = null
                    (dataProvider.identityManager as IdentityManager).giveUp(true)
                    (dataProvider.createAccountManager as CreateAccountManager).reset()
                    // The tab is reselected last, after the voucher, identity and account-creation
                    // state have all been reset.
                    presenter.reselectBottomTab()
                }
            }

            else -> {
                run {
                    val presenter: IdentityGiveUpPresenter = _View?.getPresenter() as IdentityGiveUpPresenter
                    // This path matches mode 0 except that it sends no event and calls clear()
                    // rather than giveUp(true) on the identity manager.
                    val dataProvider: IdentityGiveUpDataProvider =
                        presenter.dataProvider as IdentityGiveUpDataProvider
                    (dataProvider.voucherManager as VoucherManager).voucherCode = null
                    (dataProvider.identityManager as IdentityManager).clear()
                    (dataProvider.createAccountManager as CreateAccountManager).reset()
                    presenter.reselectBottomTab()
                }
            }
        }
    }

    init {
        _View = view
    }
}
