/*
 * Handles the two buttons of the damages-added screen through the view's presenter. Mode 0 only
 * navigates back. Any other mode adds the data provider's damage to the check-in/out manager's
 * damages. It then navigates back and, when the host is a ContainerActivity, opens the damages
 * list.
 */
package app.click.damagesadded

import android.view.View
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedDataProvider
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedPresenter
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedViewProxy
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import unnamed.CommonUtils

class DamagesAddedClickListener(view: DamagesAddedViewProxy?, val mCardMode: Int) :
    View.OnClickListener {
    val _View: DamagesAddedViewProxy?
    override fun onClick(paramView: View) {
        when (mCardMode) {
            0 -> {
                // If _View is null, the cast of the null presenter to a non-null type throws
                // before any navigation happens.
                run {
                    (_View?.getPresenter() as BasePresenter<*, *>).getActivity().onBackPressed()
                }
            }

            else -> {
                run {
                    val presenter: DamagesAddedPresenter = _View?.getPresenter() as DamagesAddedPresenter
                    // The damage is joined to the existing damages with +. The combined result is
                    // handed to updateDamages, and nothing checks whether that damage is already
                    // present.
                    val dataProvider: DamagesAddedDataProvider =
                        presenter.dataProvider as DamagesAddedDataProvider
                    (dataProvider.checkInOutManager as CheckInOutManager).let { it.updateDamages(it.damages + dataProvider.damage) }
                    // The back press is requested first. The damages list is opened only when the
                    // activity is a ContainerActivity; for any other activity the back press is
                    // the only navigation.
                    presenter.getActivity().onBackPressed()
                    val containerActivity: ContainerActivity? =
                        presenter.getActivity() as? ContainerActivity
                    if (containerActivity != null) {
                        CommonUtils.navigateToActivity(
                            DamagesListFragment::class.java,
                            "getName(...)",
                            containerActivity
                        )
                    }
                }
            }
        }
    }

    init {
        _View = view
    }
}
