/*
 * Handles the two buttons shown when a damage has already been recorded. Both paths pop the
 * current screen with onBackPressed and then open DamagesListFragment through
 * ContainerActivityNavigation. That call casts presenter.activity to ContainerActivity, so it
 * fails in any other activity. Only the non-zero path changes data, by adding the provider's
 * damage before navigating.
 */
package app.ui.damagesalreadyadded

import android.view.View
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.damagesalreadyadded.DamagesAlreadyAddedDataProvider
import com.briraren.app.ui.presentation.screens.damagesalreadyadded.DamagesAlreadyAddedPresenter
import com.briraren.app.ui.presentation.screens.damagesalreadyadded.DamagesAlreadyAddedViewProxy
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import unnamed.ContainerActivityNavigation

/**
 * identifier 0 goes back to the damages list, any other value adds the damage first.
 */
class DamagesAlreadyAddedClickListener(
    private val viewProxy: DamagesAlreadyAddedViewProxy,
    private val identifier: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (identifier) {
            0 -> {
                (viewProxy.presenter as DamagesAlreadyAddedPresenter).let { presenter ->
                    presenter.activity.onBackPressed()
                    ContainerActivityNavigation.navigateToActivity(DamagesListFragment::class.java, "getName(...)", presenter.activity as ContainerActivity)
                }
            }
            else -> {
                (viewProxy.presenter as DamagesAlreadyAddedPresenter).let { presenter ->
                    val dataProvider = presenter.dataProvider as DamagesAlreadyAddedDataProvider
                    // A new list is built from the manager's current damages plus the provider's
                    // damage and passed to updateDamages. This list is not checked for duplicates.
                    dataProvider.checkInOutManager.value.let { it.updateDamages(it.damages + dataProvider.damage) }
                    // The damages are updated before leaving, so the change is made by the time
                    // the list screen is opened.
                    presenter.activity.onBackPressed()
                    ContainerActivityNavigation.navigateToActivity(DamagesListFragment::class.java, "getName(...)", presenter.activity as ContainerActivity)
                }
            }
        }
    }
}
